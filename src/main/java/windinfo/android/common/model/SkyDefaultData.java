package windinfo.android.common.model;

/**
 * A Sky reply that carries one value of type T.
 */
public class SkyDefaultData<T> {
}
