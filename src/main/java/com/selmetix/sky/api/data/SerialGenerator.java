package com.selmetix.sky.api.data;

/**
 * Request serials for the Java transport. Serials of synchronous requests are 1..4095, the ones a
 * waiter (SyncReplyWaiter) picks up; asynchronous ones are 4096..32767. Both wrap around.
 */
public class SerialGenerator {
    public static final int SYNC_LIMIT = 4096;

    private static final SerialGenerator INSTANCE = new SerialGenerator();

    private int async = SYNC_LIMIT - 1;
    private int sync = 0;

    public static SerialGenerator getInstance() {
        return INSTANCE;
    }

    public synchronized short nextAsync() {
        async = async >= Short.MAX_VALUE ? SYNC_LIMIT : async + 1;
        return (short) async;
    }

    public synchronized short nextSync() {
        sync = sync >= SYNC_LIMIT - 1 ? 1 : sync + 1;
        return (short) sync;
    }
}
