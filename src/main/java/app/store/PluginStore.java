package app.store;

/**
 * The base of a store that a plug-in keeps its items of type E in.
 */
public abstract class PluginStore<E> {
}
