package io.gitee.chaodanxia.api;

import java.util.List;

import org.apache.hadoop.hbase.client.Mutation;
import org.apache.hadoop.hbase.client.Scan;

/**
 * 执行hbase操作接口
 */
public interface HbaseOperations {

    /**
     * 当hbaseTemplate无以满足特殊的需求时，可用此方法直接操作HTableInterface
     *
     * @param tableName HTable
     * @param action    {@link TableCallback}
     * @param <T>       泛型
     * @return T
     */
    <T> T execute(String tableName, TableCallback<T> action);

    /**
     * 查询指定列簇多个rowKey命中的结果集
     *
     * @param tableName  HTable
     * @param family     列簇
     * @param rowMapper  {@link RowMapper}
     * @param <T>        泛型
     * @return List<T>
     * @throws Exception exception
     */
    <T> List<T> find(String tableName, String family, final RowMapper<T> rowMapper) throws Exception;

    /**
     * 查询指定列簇多个rowKey命中的结果集
     *
     * @param tableName  HTable
     * @param family     列簇
     * @param qualifier  字段
     * @param rowMapper  {@link RowMapper}
     * @param <T>        泛型
     * @return List<T>
     * @throws Exception exception
     */
    <T> List<T> find(String tableName, String family, String qualifier, final RowMapper<T> rowMapper) throws Exception;

    /**
     * 查询指定scan多个rowKey命中的结果集
     *
     * @param tableName  HTable
     * @param scan       scan
     * @param rowMapper  RowMapper
     * @param <T>        泛型
     * @return List<T>
     * @throws Exception exception
     */
    <T> List<T> find(String tableName, final Scan scan, final RowMapper<T> rowMapper) throws Exception;

    /**
     * 根据指定的rowKey查询
     *
     * @param tableName  HTable
     * @param rowName    rowKey
     * @param rowMapper  RowMapper
     * @param <T>        泛型
     * @return T
     * @throws Exception exception
     */
    <T> T get(String tableName, String rowName, final RowMapper<T> rowMapper) throws Exception;

    /**
     * 根据指定列簇的rowKey查询
     *
     * @param tableName  HTable
     * @param rowName    rowKey
     * @param familyName 列簇
     * @param rowMapper  RowMapper
     * @param <T>        泛型
     * @return T
     * @throws Exception exception
     */
    <T> T get(String tableName, String rowName, String familyName, final RowMapper<T> rowMapper) throws Exception;

    /**
     * 根据指定列簇的rowKey查询
     *
     * @param tableName  HTable
     * @param rowName    rowKey
     * @param familyName 列簇
     * @param qualifier  列
     * @param rowMapper  RowMapper
     * @param <T>        泛型
     * @return T
     * @throws Exception exception
     */
    <T> T get(String tableName, String rowName, String familyName, String qualifier, final RowMapper<T> rowMapper) throws Exception;

    /**
     * 为execute方法提供创建BufferedMutator的功能
     *
     * @param tableName HTable
     * @param action    {@link MutatorCallback}
     */
    void execute(String tableName, MutatorCallback action);

    /**
     * 保存或更新数据
     *
     * @param tableName HTable
     * @param mutation  Put Delete封装类
     * @throws Exception exception
     */
    void saveOrUpdate(String tableName, Mutation mutation) throws Exception;

    /**
     * 保存或更新数据
     *
     * @param tableName      HTable
     * @param mutationsList List<Put Delete封装类>
     * @throws Exception exception
     */
    void saveOrUpdate(String tableName, List<Mutation> mutationsList) throws Exception;
}
