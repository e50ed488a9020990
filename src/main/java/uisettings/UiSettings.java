package uisettings;

import com.geetest.onelogin.OneLoginHelper;

/**
 * The one-tap login page's settings. reset() puts the page back to its start: the agreement box
 * unchecked.
 */
public final class UiSettings {
    private static final UiSettings INSTANCE = new UiSettings();

    private UiSettings() {
    }

    public static UiSettings getInstance() {
        return INSTANCE;
    }

    public void reset() {
        OneLoginHelper.with().setProtocolCheckState(false);
    }
}
