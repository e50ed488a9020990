package app.strings;

import cn.com.selmetix.alice.R;

/**
 * Layout ids, read from the app's R so they match the packaged resources.
 */
public final class LayoutRes2 {

    public static final int layout_multiply_trend = R.layout.layout_multiply_trend;

    private LayoutRes2() {
    }
}
