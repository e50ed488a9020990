package windinfo.android.common.model;

/**
 * A Sky reply that carries a list of T.
 */
public class SkyDefaultList<T> {
}
