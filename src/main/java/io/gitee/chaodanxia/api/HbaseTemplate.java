/*
 * Wraps one HBase connection, built from HbaseProperties at construction with an optional Kerberos
 * keytab login, behind callback-style reads and writes. Every read goes through execute with a
 * TableCallback, which opens a Table per call and closes it afterwards. The find overloads build a
 * Scan and the get overloads build a Get, then each set funnels into one worker. Writes go through
 * execute with a MutatorCallback, which opens a BufferedMutator per call; closing it flushes the
 * buffered mutations, so saveOrUpdate has sent them when it returns. Checked exceptions from
 * callbacks escape unchecked via SneakyThrows.
 */
package io.gitee.chaodanxia.api;

import io.gitee.chaodanxia.conf.HbaseProperties;
import lombok.SneakyThrows;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.*;
import org.apache.hadoop.hbase.util.Bytes;
import org.apache.hadoop.security.UserGroupInformation;
import org.springframework.boot.context.properties.PropertyMapper;
import org.springframework.stereotype.Component;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * HbaseOperations的实现
 */
@Component
public class HbaseTemplate implements HbaseOperations {

    /**
     * Created once in the constructor and shared by every call; tables and mutators are taken from
     * it per call.
     */
    private final Connection connection;

    public HbaseTemplate(HbaseProperties properties) throws IOException {
        Configuration conf = HBaseConfiguration.create();
        // Null properties are skipped, leaving whatever HBaseConfiguration.create already loaded
        // for that key.
        PropertyMapper map = PropertyMapper.get().alwaysApplyingWhenNonNull();
        map.from(properties::getQuorum).to(v -> conf.set("hbase.zookeeper.quorum", v));
        map.from(properties::getZkPort).to(v -> conf.set("hbase.zookeeper.property.clientPort", v));
        map.from(properties::getRootDir).to(v -> conf.set("hbase.rootdir", v));
        map.from(properties::getNodeParent).to(v -> conf.set("zookeeper.znode.parent", v));
        // Order matters here: the krb5 file and the kerberos setting must reach
        // UserGroupInformation before the keytab login.
        if (properties.isKrb5Enabled()) {
            System.setProperty("java.security.krb5.conf", properties.getKrb5Conf());
            conf.set("hadoop.security.authentication", "kerberos");
            conf.set("hbase.security.authentication", "kerberos");
            UserGroupInformation.setConfiguration(conf);
            UserGroupInformation.loginUserFromKeytab(properties.getPrincipal(), properties.getKeytab());
        }
        // Built after the optional login, so it connects as the logged-in user.
        connection = ConnectionFactory.createConnection(conf);
    }

    @Override
    @SneakyThrows
    public <T> T execute(String tableName, TableCallback<T> action) {
        // The Table is closed as soon as the callback returns or throws, so callbacks must not
        // keep it.
        try (Table table = connection.getTable(TableName.valueOf(tableName))) {
            return action.doInTable(table);
        }
    }

    @Override
    public <T> List<T> find(String tableName, String family, RowMapper<T> rowMapper) {
        return find(tableName, new Scan().addFamily(Bytes.toBytes(family)), rowMapper);
    }

    @Override
    public <T> List<T> find(String tableName, String family, String qualifier, RowMapper<T> rowMapper) {
        return find(tableName, new Scan().addColumn(Bytes.toBytes(family), Bytes.toBytes(qualifier)), rowMapper);
    }

    @Override
    public <T> List<T> find(String tableName, Scan scan, RowMapper<T> rowMapper) {
        return execute(tableName, table -> {
            List<T> rows = new ArrayList<>();
            try (ResultScanner scanner = table.getScanner(scan)) {
                for (Result result : scanner) {
                    // rowNum is the list size before adding, a zero-based index: the first scanned
                    // row gets 0, the second 1.
                    rows.add(rowMapper.mapRow(result, rows.size()));
                }
            }
            return rows;
        });
    }

    @Override
    public <T> T get(String tableName, String rowName, RowMapper<T> rowMapper) {
        return get(tableName, new Get(Bytes.toBytes(rowName)), rowMapper);
    }

    @Override
    public <T> T get(String tableName, String rowName, String familyName, RowMapper<T> rowMapper) {
        return get(tableName, new Get(Bytes.toBytes(rowName)).addFamily(Bytes.toBytes(familyName)), rowMapper);
    }

    @Override
    public <T> T get(String tableName, String rowName, String familyName, String qualifier, RowMapper<T> rowMapper) {
        return get(tableName, new Get(Bytes.toBytes(rowName)).addColumn(Bytes.toBytes(familyName), Bytes.toBytes(qualifier)), rowMapper);
    }

    private <T> T get(String tableName, Get get, RowMapper<T> rowMapper) {
        // The cast picks the TableCallback overload, since the lambda would also fit
        // MutatorCallback. Single gets always pass rowNum 0, and a missing row still reaches the
        // mapper as an empty Result.
        return execute(tableName, (TableCallback<T>) table -> rowMapper.mapRow(table.get(get), 0));
    }

    @Override
    @SneakyThrows
    public void execute(String tableName, MutatorCallback action) {
        try (BufferedMutator mutator = connection.getBufferedMutator(TableName.valueOf(tableName))) {
            action.doInMutator(mutator);
        }
    }

    @Override
    public void saveOrUpdate(String tableName, Mutation mutation) {
        // Cast for the same overload reason; mutate only buffers, and the close in execute sends
        // it.
        execute(tableName, (MutatorCallback) mutator -> mutator.mutate(mutation));
    }

    @Override
    public void saveOrUpdate(String tableName, List<Mutation> mutationsList) {
        execute(tableName, (MutatorCallback) mutator -> mutator.mutate(mutationsList));
    }
}
