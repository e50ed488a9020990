package com.selmetix.init.config;

/**
 * Provider of one fixed value, as bindValue binds it.
 */
public class ValueProvider<T> implements Provider<T> {
    private final T value;

    public ValueProvider(T value) {
        this.value = value;
    }

    @Override
    public T provider() {
        return value;
    }
}
