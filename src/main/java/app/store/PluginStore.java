package app.store;

/**
 * The base of a holder of plugin items of type E (KeyedHolder adds a key). No first-commit file
 * calls a member of it, so it has none.
 */
public abstract class PluginStore<E> {
}
