package callback;

/**
 * One value of T, or an error code with its message.
 */
public interface ValueCallback2<T> {
    void call(T t);

    default void onError(int code, String message) {
    }
}
