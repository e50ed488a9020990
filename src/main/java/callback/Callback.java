package callback;

/**
 * Receives one value of T.
 */
public interface Callback<T> {
    void call(T t);
}
