package app.base;

import app.store.PluginStore;

/**
 * A PluginStore that carries a fixed key.
 */
public abstract class KeyedHolder<K,E> extends PluginStore<E>{
    /**
     * Set once in the constructor and never reassigned. A null key is accepted without a check.
     */
    public final K key;

    public KeyedHolder(K key) {
        this.key = key;
    }
}
