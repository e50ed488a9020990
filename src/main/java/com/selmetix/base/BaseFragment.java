/*
 * Base fragment that inflates a shared layout and, once the activity exists, binds the navigation
 * bar, body container, host toolbar and empty view. Style colours are applied during setup and
 * again on each resume, using the global style type. One loading dialog is created lazily and
 * shown or dismissed on the UI thread. Hidden-state changes drive simulated pause and resume, and
 * resume logs the page name only while the page is visible.
 */
package com.selmetix.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.selmetix.init.config.CommonValue;
import com.selmetix.log.log1.Logger;

import app.common.AppStateHelper;
import app.strings.ColorRes2;
import app.strings.LayoutRes2;
import app.resources.StyleIds;
import app.strings.ViewIds;

import ui.LoadingDialog;
import ui.UINavigationBar;
import ui.UIToolBarView;

import handler.MainHandlers;

public class BaseFragment extends RootFragment implements MainHandlers.ExitListener,
        UINavigationBar.OnBackListener {
    /**
     * 根据传进来的style确定背景色
     * 但是导航条内容由各个自定
     */
    public boolean hidden;
    public UINavigationBar navigationBar;
    /**
     * Set in onActivityCreated only when the navigation bar is found; setBodyView needs it to be
     * non-null.
     */
    public ViewGroup bodyContainer;
    /**
     * Created on the first showLoadingDialog call and reused after that; it stays null until then.
     */
    public Dialog loadingDialog;
    public View emptyView;
    public UIToolBarView toolBar;
    public View toolBarDivider;


    /**
     * Reads the global CommonValue.styleType; a null result matches neither branch in applyStyle.
     */
    @Nullable
    public CommonValue.StyleType getStyleType() {
        return CommonValue.styleType;
    }

    //设置导航栏隐藏/显示(默认不隐藏)
    public void setNavigationBarVisible(boolean visible) {
        if (visible)
            navigationBar.setVisibility(View.GONE);
        else
            navigationBar.setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏统一的LoadingDialog
     */
    public void dismissLoadingDialog() {
        // Nothing is done when no dialog was ever created or the fragment is detached.
        if (loadingDialog != null) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Checked again inside the posted task because the dialog may be dismissed
                        // before the task runs.
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                    }
                });
            }
        }
    }

    //隐藏软键盘
    public void hideSoftKeyboard() {
        // A null activity throws here and is caught, so the call only logs and returns.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            // With no focused view there is no window token to hide the keyboard from.
            if (getActivity().getCurrentFocus() == null) {
                return;
            }
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(getClass().getName(), e);
        }
    }

    public void setToolbarVisible(boolean visible) {
        if (visible) {
            toolBar.setVisibility(View.GONE);
            toolBarDivider.setVisibility(View.GONE);
        } else {
            toolBar.setVisibility(View.VISIBLE);
            toolBarDivider.setVisibility(View.VISIBLE);
        }
    }

    public void setDarkToolbarBackground() {
        if (navigationBar != null)
            navigationBar.setBackGroundColor(getResources().getColor(ColorRes2.windinfo_toolbar_bg));
    }

    public void setLightToolbarBackground() {
        if (navigationBar != null)
            navigationBar.setBackGroundColor(getResources().getColor(ColorRes2.windinfo_toolbar_bg_w));
    }

    public boolean shouldSetStatusBarColor() {
        //若需请重写本方法
        return false;
    }

    /**
     * Calls the lifecycle methods directly, so onResume here reapplies the style and may write the
     * visibility log outside the normal lifecycle.
     */
    public void setPaused(boolean isPause) {
        try {
            if (isPause)
                this.onPause();
            else
                this.onResume();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(getClass().getName(), e);
        }

    }

    public void setBodyView(View v) {
        // Clears the container first so it holds exactly the given view.
        bodyContainer.removeAllViews();
        bodyContainer.addView(v);
    }

    public void applyStyle() {
        // Other style types, including null, leave the bar colour unchanged.
        if (getStyleType() == CommonValue.StyleType.STYLE_BLACK) {
            setDarkToolbarBackground();
        } else if (getStyleType() == CommonValue.StyleType.STYLE_WHITE) {
            setLightToolbarBackground();
        }
        if (shouldSetStatusBarColor()) {
            FragmentActivity act = getActivity();
            // The status bar is recoloured only when the subclass opts in, the host is a
            // RootWindActivity and the app state check passes.
            if (act instanceof RootWindActivity && AppStateHelper.isStatusOne()) {
                ((RootWindActivity) act).setWindInfoStatusBarColor();
            }
        }
    }

    //显示统一的LoadingDialog
    public void showLoadingDialog() {
        if (getActivity() != null) {
            // A finishing activity gets no new dialog.
            if (!getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(getActivity(), StyleIds.CustomProgressDialog);
                        }
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These id lookups rely on base_layout from onCreateView, or on a subclass layout that
        // uses the same ids.
        navigationBar = getView().findViewById(ViewIds.navigationBar);
        if (navigationBar != null) {
            // In other states the bar is coloured only by applyStyle on resume.
            if (AppStateHelper.isStatusZeroOrFour()) {
                if (getStyleType() == CommonValue.StyleType.STYLE_BLACK) {
                    navigationBar.setBackGroundColor(ContextCompat.getColor(getContext(), ColorRes2.windinfo_toolbar_bg));
                } else {
                    navigationBar.setBackGroundColor(ContextCompat.getColor(getContext(), ColorRes2.windinfo_toolbar_bg_w));
                }
            }
            // Back presses on the navigation bar reach this fragment's onBack.
            navigationBar.setOnBackListener(this);
            bodyContainer = getView().findViewById(ViewIds.main_body);
            setNavigationBarVisible(false);
            // The toolbar and its divider belong to the host activity, so they are bound only
            // under MainUIActivity; otherwise they stay null.
            if (getActivity() instanceof MainUIActivity) {
                toolBar = ((MainUIActivity) getActivity()).toolbar;
                toolBarDivider = ((MainUIActivity) getActivity()).line;
                setToolbarVisible(false);
            }
        }
        // Starts visible, so the first onResume writes its log.
        hidden = false;
        emptyView = getView().findViewById(ViewIds.emptyLayout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the ids looked up in onActivityCreated come from this layout.
        return View.inflate(getActivity(), LayoutRes2.base_layout, null);
    }

    /**
     * Empty by default; subclasses override it to react to the navigation bar's back action.
     */
    @Override
    public void onBack() {
    }

    @Override
    public void onExit() {
    }

    @Override
    @Deprecated
    public void onHiddenChanged(boolean hidden) {
        try {
            super.onHiddenChanged(hidden);
            // 显示时先清除hidden, 隐藏时在暂停之后再置位, 使onResume只在可见时记录日志
            if (!hidden) {
                this.hidden = hidden;
            }
            setPaused(hidden);
            if (hidden) {
                this.hidden = hidden;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(getClass().getName(), e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The style is reapplied on every resume, so a changed global style takes effect when the
        // page comes back.
        applyStyle();
        if (!hidden) {
            Logger.getInstance().writeLog_new("Log", "timer", "当前页面 -- " + this.getClass().getSimpleName() + "-----onResume-----System.time=" + System.currentTimeMillis());
        }
    }

}
