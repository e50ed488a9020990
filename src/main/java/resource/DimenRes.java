/*
 * Re-exports a fixed set of app dimension ids under the same names as in R.dimen, each constant
 * equal to its R.dimen value.
 */
package resource;

import cn.com.selmetix.alice.R;

/**
 * Dimension ids, read from the app's R so they match the packaged resources.
 */
public final class DimenRes {

    public static final int default_component_lr_padding = R.dimen.default_component_lr_padding;
    public static final int dp_50 = R.dimen.dp_50;
    public static final int import_content_font_size = R.dimen.import_content_font_size;
    public static final int middle_content_font_size = R.dimen.middle_content_font_size;
    public static final int normal_content_font_size = R.dimen.normal_content_font_size;
    public static final int padding_2 = R.dimen.padding_2;
    public static final int text_size_17_l = R.dimen.text_size_17_l;

    /**
     * No instances can be made; the class holds only constants.
     */
    private DimenRes() {
    }
}
