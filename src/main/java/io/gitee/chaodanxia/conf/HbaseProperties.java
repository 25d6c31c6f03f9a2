/*
 * Spring Boot binds the spring.data.hbase properties onto this component through the setters
 * Lombok generates.
 */
package io.gitee.chaodanxia.conf;

import lombok.Data;
import lombok.ToString;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Hbase参数配置
 */
@Data
@ToString
@Component
@ConfigurationProperties(prefix = "spring.data.hbase")
public class HbaseProperties {

    private String quorum;

    private String zkPort;

    private String rootDir;

    private String nodeParent;

    /**
     * Stays false when the property is not set.
     */
    private boolean krb5Enabled;

    private String krb5Conf;

    private String keytab;

    private String principal;

    /**
     * Keeps "CDP" unless the property is set.
     */
    private String isCDHorCDP = "CDP";
}
