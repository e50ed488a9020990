package com.selmetix.sky.protocol.processor;

/**
 * The result of a RequestBundle: call2 gets the decoded reply with its serial (by default it passes
 * the reply on to call), error gets the error code (-9999 for a timeout) and the serial.
 */
public interface IRequestCall<T> {
    default void call(T t) {
    }

    default void call2(T t, int serialNum) {
        call(t);
    }

    default void error(int errorCode, int serialNum) {
    }
}
