package com.selmetix.messagechannel.util;

/**
 * The thread a receiver method gets its events on: the poster's own, or the main thread.
 */
public enum ThreadType {
    POSTING,
    MAIN
}
