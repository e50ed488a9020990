/*
 * Gives style and theme ids a home outside R, each constant copying the R field of the same name.
 * ThemeHelper.defaultTheme picks AppTheme_black or AppTheme_white from here by the global style.
 */
package app.resources;

import cn.com.selmetix.alice.R;

/**
 * Style and theme ids, read from the app's R so they match the packaged resources.
 */
public final class StyleIds {

    public static final int AliceFloatingActivityTheme = R.style.AliceFloatingActivityTheme;
    public static final int AliceFullScreenOverlayDialog = R.style.AliceFullScreenOverlayDialog;
    public static final int AlicePrivacyDialog = R.style.AlicePrivacyDialog;
    public static final int AppTheme_adf_black2 = R.style.AppTheme_adf_black2;
    public static final int AppTheme_adf_white2 = R.style.AppTheme_adf_white2;
    public static final int AppTheme_black = R.style.AppTheme_black;
    public static final int AppTheme_white = R.style.AppTheme_white;
    public static final int BottomSheetDialogTheme = R.style.BottomSheetDialogTheme;
    public static final int CustomProgressDialog = R.style.CustomProgressDialog;
    public static final int DiskDialogStyle = R.style.DiskDialogStyle;
    public static final int Theme_Design_BottomSheetDialog = R.style.Theme_Design_BottomSheetDialog;
    public static final int common_dialog_style = R.style.common_dialog_style;
    public static final int translucent = R.style.translucent;

    private StyleIds() {
    }
}
