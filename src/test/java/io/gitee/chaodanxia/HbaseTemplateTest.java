/*
 * Runs a local HBase mini cluster and points a Spring-built HbaseTemplate at it. The test writes a
 * Put and then a mixed Put and Delete batch, and checks a single get and a one-column scan.
 */
package io.gitee.chaodanxia;

import io.gitee.chaodanxia.api.HbaseTemplate;
import org.apache.hadoop.hbase.HBaseTestingUtility;
import org.apache.hadoop.hbase.TableName;
import org.apache.hadoop.hbase.client.Delete;
import org.apache.hadoop.hbase.client.Put;
import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

@EnableAutoConfiguration
class HbaseTemplateTest {

    @Test
    void savesGetsAndFinds() throws Exception {
        HBaseTestingUtility hbase = new HBaseTestingUtility();
        hbase.startMiniCluster();
        hbase.createTable(TableName.valueOf("t"), "f");
        // The zk port is the mini cluster's own client port, passed as a command-line property.
        HbaseTemplate template = SpringApplication.run(HbaseTemplateTest.class, "--spring.data.hbase.quorum=localhost",
                "--spring.data.hbase.zk-port=" + hbase.getZkCluster().getClientPort()).getBean(HbaseTemplate.class);
        byte[] f = "f".getBytes(), q = "q".getBytes(), r = "r".getBytes();
        template.saveOrUpdate("t", new Put("a".getBytes()).addColumn(f, q, "1".getBytes()).addColumn(f, r, "2".getBytes()));
        template.saveOrUpdate("t", List.of(new Put("b".getBytes()).addColumn(f, q, "3".getBytes()), new Delete("a".getBytes()).addColumns(f, r)));
        // Deleting f:r left row a with only f:q, so one cell.
        assertEquals(1, (int) template.get("t", "a", (result, n) -> result.size()));
        // Trace: row a is index 0 with value 1, giving a01; row b is index 1 with value 3, giving
        // b13.
        assertEquals(List.of("a01", "b13"), template.find("t", "f", "q", (result, n) -> new String(result.getRow()) + n + new String(result.value())));
        hbase.shutdownMiniCluster();
    }
}
