/*
 * Receives an open Table, which the caller closes after this returns.
 */
package io.gitee.chaodanxia.api;

import org.apache.hadoop.hbase.client.Table;

/**
 * 操作Table的回调
 */
public interface TableCallback<T> {

    T doInTable(Table table) throws Throwable;
}
