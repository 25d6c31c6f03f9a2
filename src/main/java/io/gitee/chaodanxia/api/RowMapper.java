/*
 * Maps one HBase Result, with its row index, to a value.
 */
package io.gitee.chaodanxia.api;

import org.apache.hadoop.hbase.client.Result;

/**
 * 将一行结果映射为对象
 */
public interface RowMapper<T> {

    T mapRow(Result result, int rowNum) throws Exception;
}
