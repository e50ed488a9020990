/*
 * An activity base class that applies one of two app themes before the platform sets up the
 * activity. It logs any error from onCreate or setContentView instead of throwing it.
 */
package windinfo.android.common;

import android.os.Bundle;

import app.resources.StyleIds;

import com.selmetix.base.BaseActivity;
import com.selmetix.log.log1.Logger;

import app.skin.ThemeHelper;

public class BaseActivity4WindInfo extends BaseActivity {

    /**
     * 必须要在super.onCreate(); 之前改变主题才能生效
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            ThemeHelper.applyTheme(this, StyleIds.AppTheme_black, StyleIds.AppTheme_white);
            // If applyTheme throws, the catch below logs the error and super.onCreate is never
            // reached.
            super.onCreate(savedInstanceState);
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.common.BaseActivity4WindInfo", t);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        try {
            super.setContentView(layoutResID);
        } catch (Throwable t) {
            Logger.getInstance().tryCatchLog("windinfo.android.common.BaseActivity4WindInfo", t);
        }
    }

}
