package app.resource;

/**
 * Font ids; both are blank finals set below to consecutive values.
 */
public final class FontIds {

	public static final int harmonyos_sans_sc_medium;

	public static final int harmonyos_sans_sc_regular;

	// Assigned here rather than inline so these ids are not compile-time constants
	static {
		harmonyos_sans_sc_medium=2131296256;
		harmonyos_sans_sc_regular=2131296257;
	}
}
