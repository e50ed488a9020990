/*
 * Wraps a small popup whose layout has a close button, built completely in the constructor.
 * Callers show the popup themselves and can call dismissPopup, which the close button also calls.
 */
package com.selmetix.base.config.appelt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.strings.LayoutRes2;
import app.strings.ViewIds;

public class AppeltFloatingHint
{
    public Context context;
    public PopupWindow popupWindow;
    public View contentView;

    public AppeltFloatingHint(Context context)
    {
        this.context = context;
        initPopup();
    }

    public final void initPopup()
    {
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(null);
        // Not focusable, so the page underneath keeps key input; touches outside do not dismiss
        // it.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.update();

        // Inflated with no parent because the popup window becomes its container.
        contentView = LayoutInflater.from(context).inflate(LayoutRes2.adf_view_appelt_floating_hint, null);
        contentView.findViewById(ViewIds.close).setOnClickListener(v -> onCloseClick(v));

        popupWindow.setContentView(contentView);
    }

    public final void onCloseClick(View v)
    {
        dismissPopup();
    }

    /**
     * Safe to call when the popup is not showing; it only guards against a null window.
     */
    public void dismissPopup()
    {
        if (popupWindow != null)
        {
            popupWindow.dismiss();
        }
    }

}
