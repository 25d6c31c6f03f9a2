/*
 * Receives a BufferedMutator that the caller opens and closes around it.
 */
package io.gitee.chaodanxia.api;

import org.apache.hadoop.hbase.client.BufferedMutator;

/**
 * 操作BufferedMutator的回调
 */
public interface MutatorCallback {

    void doInMutator(BufferedMutator mutator) throws Throwable;
}
