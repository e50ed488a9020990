package com.selmetix.login.ui.fragement;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;

import com.selmetix.login.constant.model.ThemeConfig;

import com.selmetix.login.ui.BaseLoginProxy;
import com.selmetix.login.ui.LoginJumpParam;
import com.selmetix.login.ui.viewmodel.LoginViewModel;

import app.loginhost.LoginHost;

/**
 * 登录页里的一个登录方式页面。页面通过 getLoginHost() 切换页面、显示加载、关闭登录页；
 * 视图建好后 initViews 被调用。
 */
public abstract class LoginBaseFragment extends Fragment {
    private LoginJumpParam loginConfig;

    /**
     * 1 SMS code, 2 one-tap, 5 password; 0 for pages that are no login method.
     */
    public int getLoginType() {
        return 0;
    }

    /**
     * A login from this page is in flight.
     */
    public boolean isLoading() {
        return false;
    }

    /**
     * The login page this page lives in.
     */
    public LoginHost getLoginHost() {
        return BaseLoginProxy.hostOf(requireActivity());
    }

    /**
     * The login page itself (its proxy): the host the page's helpers work with.
     */
    public BaseLoginProxy getHostViewModel() {
        return BaseLoginProxy.hostOf(requireActivity());
    }

    /**
     * The page's background and the status bar in the login theme's colour, with dark status bar
     * icons on a light theme.
     */
    protected void initStatusBar() {
        View view = getView();
        if (view != null) {
            view.setBackgroundColor(ThemeConfig.backgroundColor());
        }
        Window window = requireActivity().getWindow();
        window.setStatusBarColor(ThemeConfig.backgroundColor());
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(ThemeConfig.isLightTheme());
    }

    /**
     * The login page's view model, shared by its pages.
     */
    public LoginViewModel getLoginViewModel() {
        return getLoginHost().getLoginViewModel();
    }

    /**
     * The parameters this page was opened with.
     */
    public LoginJumpParam getLoginConfig() {
        if (loginConfig == null) {
            loginConfig = LoginJumpParam.fromArguments(getArguments());
        }
        return loginConfig;
    }

    public void setLoginConfig(LoginJumpParam loginConfig) {
        this.loginConfig = loginConfig;
    }

    /**
     * The login page's loading indicator.
     */
    public LoadingIndicator loadingIndicator() {
        final BaseLoginProxy proxy = BaseLoginProxy.hostOf(requireActivity());
        return new LoadingIndicator() {
            @Override
            public void show() {
                proxy.showLoading();
            }

            @Override
            public void hide() {
                proxy.hideLoading();
            }
        };
    }

    /**
     * Back pressed while this page is on top; true when the page handled it.
     */
    public boolean onBackKey() {
        return false;
    }

    protected void initViews(@NonNull View rootView) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public interface LoadingIndicator {
        void show();

        void hide();
    }
}
