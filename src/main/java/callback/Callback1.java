package callback;

/**
 * One value handed to the code that asked for it (a route's postcard, a jump's extras).
 */
public interface Callback1<T> {
    void fun1(T t);
}
