/*
 * Supplies a value of type T each time provider() is called.
 */
package com.selmetix.init.config;

public interface Provider<T> {
    T provider();
}
