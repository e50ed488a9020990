package callback;

/**
 * 一次异步操作的结果：成功时给出值，失败时给出错误码与说明；失败默认不处理。
 */
public interface ValueCallback2<T> {

    void call(T value);

    default void onError(int code, String message) {
    }
}
