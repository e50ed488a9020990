/*
 * Provides a vertical panel that starts hidden and stands in for empty content. It inflates a
 * layout holding one inner view, fills that view with the no-data string and a themed background,
 * and later shows or hides the panel and the inner view together. Every change after construction,
 * including the background color, is wrapped in a runnable handed to ThreadHelper.runOnUiThread
 * rather than applied directly.
 */
package ui.wui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selmetix.log.log1.Logger;

import app.strings.ColorRes2;
import app.resources.DrawableRes2;
import app.strings.ViewIds;
import app.strings.LayoutRes2;
import app.strings.StringIds;

import app.common.AppResources;
import app.common.ThreadHelper;

public class CommonEmptyView extends LinearLayout {
    /**
     * Inner view from the inflated layout; initLayout casts it to TextView, and both show methods
     * also set a top drawable on it.
     */
    private View emptyView;
    /**
     * Last requested visibility; the posted runnables read this field when they run, not when they
     * are posted, so the latest request wins.
     */
    private boolean isShow = false;

    public CommonEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public CommonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(@NonNull Context context) {
        try {
            // Starts hidden, so nothing shows until showEmptyView(true) is called.
            setVisibility(GONE);
            setOrientation(LinearLayout.VERTICAL);  //设置垂直方向
            LayoutInflater.from(context).inflate(LayoutRes2.common_view_empty, this, true);
            emptyView = findViewById(ViewIds.empty_view);
            ((TextView) emptyView).setText(AppResources.getString(StringIds.no_data));
            // The inner view and the panel get the same themed color, and setBgColor later keeps
            // the two matched.
            emptyView.setBackgroundColor(AppResources.getThemeColor(ColorRes2.windinfo_toolbar_bg, ColorRes2.windinfo_toolbar_bg_w));
            this.setBackgroundColor(AppResources.getThemeColor(ColorRes2.windinfo_toolbar_bg, ColorRes2.windinfo_toolbar_bg_w));
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonEmptyView", e);
        }

    }

    public void setBgColor(int color) {
        try {
            ThreadHelper.runOnUiThread(() -> {
                try {
                    emptyView.setBackgroundColor(color);
                    this.setBackgroundColor(color);
                } catch (Throwable e) {
                    Logger.getInstance().tryCatchLog("ui.wui.weight.CommonEmptyView", e);
                }
            });
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonEmptyView", e);
        }

    }

    public void showEmptyView(boolean show) {
        try {
            this.isShow = show;
            ThreadHelper.runOnUiThread(() -> {
                try {
                    setVisibility(isShow ? View.VISIBLE : View.GONE);
                    emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    // The top drawable is set on every call, whether showing or hiding.
                    if (emptyView instanceof TextView) {
                        ((TextView) emptyView).setCompoundDrawablesWithIntrinsicBounds(null, AppResources.getDrawable(DrawableRes2.ic_list_empty), null, null);
                    }
                } catch (Throwable e) {
                    Logger.getInstance().tryCatchLog("ui.wui.weight.CommonEmptyView", e);
                }
            });
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonEmptyView", e);
        }
    }

    public void showEmptyView(boolean show, int bottomMargin) {
        try {
            this.isShow = show;
            ThreadHelper.runOnUiThread(() -> {
                try {
                    setVisibility(isShow ? View.VISIBLE : View.GONE);
                    emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    if (emptyView instanceof TextView) {
                        ((TextView) emptyView).setCompoundDrawablesWithIntrinsicBounds(null, AppResources.getDrawable(DrawableRes2.ic_list_empty), null, null);
                        // The value named bottomMargin is applied as bottom padding of the inner
                        // view, with the other three paddings reset to zero; e.g. 40 gives padding
                        // (0, 0, 0, 40).
                        emptyView.setPadding(0, 0, 0, bottomMargin);
                    }
                } catch (Throwable e) {
                    Logger.getInstance().tryCatchLog("ui.wui.weight.CommonEmptyView", e);
                }
            });
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.CommonEmptyView", e);
        }


    }
}
