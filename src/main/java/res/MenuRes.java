package res;

import cn.com.selmetix.alice.R;

/**
 * Menu ids, read from the app's R so they match the packaged resources.
 */
public final class MenuRes {

    public static final int menu = R.menu.menu;

    private MenuRes() {
    }
}
