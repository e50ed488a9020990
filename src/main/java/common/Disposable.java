package common;

/**
 * Something that holds resources until dispose() lets them go.
 */
public interface Disposable {
    void dispose();
}
