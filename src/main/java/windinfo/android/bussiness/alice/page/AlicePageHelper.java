/*
 * An empty final class with no fields or methods.
 */
package windinfo.android.bussiness.alice.page;

public final class AlicePageHelper {
}
