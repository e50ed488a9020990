package windinfo.android.bussiness.netdisk.httpserver;

/**
 * Result of a net-disk request: call with the parsed reply, or onError with a code
 * (-1 network or parse failure, -2 the server refused) and the server's message.
 */
public interface DiskErrorCallback<T> {
    default void call(T t) {
    }

    default void onError(int code, String msg) {
    }
}
