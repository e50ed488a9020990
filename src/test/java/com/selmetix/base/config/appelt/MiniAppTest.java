package com.selmetix.base.config.appelt;

import static host.Screens.consentGivenEarlier;
import static host.Screens.find;
import static host.Screens.findView;
import static host.Screens.idle;
import static host.Screens.mainScreen;
import static host.Screens.mineTab;
import static host.Screens.startOwnSky;
import static host.Screens.startSky;
import static host.Screens.toastText;
import static host.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmetix.base.BaseInit;
import com.selmetix.init.component.ComponentManager;
import com.selmetix.base.config.myapp.manager.AppConfigManager;
import com.selmetix.base.config.myapp.model.MyAppModel;
import com.selmetix.base.config.netmonitor.view.NetWorkTipsView;
import com.selmetix.base.config.whitepage.AccountDataCallback;
import com.selmetix.base.config.whitepage.WhitePageUserModel;
import com.selmetix.shell.ShellWebView;
import com.selmetix.shell.constant.ParamsKey;
import com.selmetix.sky.SkyLog;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.business.MyAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.resources.StringIds;
import app.resources.ViewIds;
import server.RequestService;
import sky.client.ReconnectController;
import standin.SkyStandIn;
import web.base.AppletWebActivity;
import web.base.RemoteProcessInit;
import windinfo.android.bussiness.alice.IndexActivity;
import windinfo.android.bussiness.login.AliceLocalAgreementActivity;
import windinfo.android.bussiness.shell.ConfigSettingActivity;

/**
 * Mini-apps as the program runs them after a login against the Sky stand-in: a page's function
 * jump through the interceptors, the mini-app page in its own process asking the main process.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppTest {
    private static SkyStandIn sky;
    private Application app;

    @Before
    public void setUp() throws Exception {
        sky = startSky(sky);
        app = RuntimeEnvironment.getApplication();
        // each test is a new process: it has no pages yet, what keeps the application it first saw gets
        // this one, and ARouter starts again
        ((java.util.Map<?, ?>) ReflectionHelpers.getField(ComponentManager.getInstance(), "activities")).clear();
        BaseInit.setContext(app);
        RemoteProcessInit.setContext(app);
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        ReflectionHelpers.callStaticMethod(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear");
        consentGivenEarlier();
    }

    @After
    public void tearDown() {
        new AccountDataCallback().call(accountOfType("0"));
        SkyProcessor.getInstance().logout(0, 0);
    }

    @Test
    public void aFunctionWithoutPermissionOpensItsAuthPageInTheWebProcessWhichAsksTheMainProcess() throws Exception {
        IndexActivity index = loginToMainScreen();
        jump(index, "922601751135");
        // the interceptor sends it to the page the OpenAuthConfig names, on the page route
        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals(AppletWebActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("https://web.example/openauth/research.html", route.getStringExtra("stock_commom_url"));

        AppletWebActivity page = startInWebProcess(route);
        // the page loads once it has its state from the main process
        assertEquals("https://web.example/openauth/research.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("922601750110", page.getFunctionId());

        // its "more" menu asks the main process what the app is to the account: in the catalogue, not in my apps
        page.navigationWidget.moreButton.performClick();
        idle();
        List<String> items = texts(shadowOf(app).getLatestPopupWindow().getContentView());
        assertTrue(items.toString(), items.contains(app.getString(StringIds.add_to_myapp)));
        assertFalse(items.contains(app.getString(StringIds.move_from_myapp)));
    }

    @Test
    public void aMiniAppsShareClosesItsProgressOnceTheCodeIsMade() throws Exception {
        IndexActivity index = loginToMainScreen();
        jump(index, "922601751135");
        AppletWebActivity page = startInWebProcess(shadowOf(app).getNextStartedActivity());
        page.navigationWidget.moreButton.performClick();
        idle();
        find(shadowOf(app).getLatestPopupWindow().getContentView(), app.getString(StringIds.share_to_others)).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // the code for the app is made (from the short link, else the bundled one) and the progress goes
        waitFor(() -> !progress.isShowing());
    }

    @Test
    public void aRestrictedFunctionIsStoppedWithATipUntilTheRestrictionIsLifted() throws Exception {
        IndexActivity index = loginToMainScreen();
        // the server restricted the minutes app for this account
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putStringSet("RESTRICTED_APPS", Collections.singleton("922601750101")).commit();
        MyAppModel.getInstance().reloadConfig();
        ShadowToast.reset();
        jump(index, "922601750101");
        assertEquals(app.getString(StringIds.account_function_restricted_tip), toastText());
        assertNull(shadowOf(app).getNextStartedActivity());

        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("RESTRICTED_APPS").commit();
        MyAppModel.getInstance().reloadConfig();
        ShadowToast.reset();
        jump(index, "922601750101");
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aConfigReloadLeavesTheUsersHomeAppsAsTheyWere() throws Exception {
        loginToMainScreen();
        int before = MyAppModel.getInstance().getHomeAppList().size();
        // a language switch has the config read again; the configured apps stay out of the user's list
        MyAppModel.getInstance().reloadConfig();
        assertEquals(before, MyAppModel.getInstance().getHomeAppList().size());
    }

    @Test
    public void theMiniAppsRecentAppsPopupListsTheAppsUsedLastFirst() throws Exception {
        IndexActivity index = loginToMainScreen();
        // an earlier run used the minutes app
        int account = SkyProcessor.getInstance().getAccountId();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("RECENT_USE_APP" + account, "[\"922601750101\"]").commit();
        jump(index, "922601751135");
        AppletWebActivity page = startInWebProcess(shadowOf(app).getNextStartedActivity());

        page.navigationWidget.closeButton.performLongClick();
        idle();
        assertEquals(Collections.singletonList(name("922601750101")),
                texts(shadowOf(app).getLatestPopupWindow().getContentView()));

        // the page reports the research app used: it comes first, and the list is kept for the account
        com.selmetix.eagle.useraction.UserActionReporter.report("922601751135");
        page.navigationWidget.closeButton.performLongClick();
        idle();
        assertEquals(java.util.Arrays.asList(name("922601751135"), name("922601750101")),
                texts(shadowOf(app).getLatestPopupWindow().getContentView()));
        assertEquals("[\"922601751135\",\"922601750101\"]", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("RECENT_USE_APP" + account, ""));
    }

    @Test
    public void aRestrictedAccountsLimitedPageIsHeldBackWithItsDialogAndAGroupAccountOpensOnlyTheWhitePages() throws Exception {
        IndexActivity index = loginToMainScreen();
        // the account's type arrives: "2", a restricted account, which may not open the pages WFTAuthAndroid names
        new AccountDataCallback().call(accountOfType("2"));
        index.startActivity(new Intent(index, ConfigSettingActivity.class));
        assertNull(shadowOf(index).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("demo", ((TextView) dialog.findViewById(ViewIds.tv_account)).getText().toString());

        // a group account ("1") opens only the pages white_page.json lists
        new AccountDataCallback().call(accountOfType("1"));
        ShadowToast.reset();
        index.startActivity(new Intent(index, ConfigSettingActivity.class));
        assertNull(shadowOf(index).getNextStartedActivity());
        assertEquals(app.getString(StringIds.white_page_tip), toastText());
        index.startActivity(new Intent(index, AliceLocalAgreementActivity.class));
        assertEquals(AliceLocalAgreementActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNetworkBannerShowsWhenTheNetworkDropsUnderAnUnansweredRequest() throws Exception {
        IndexActivity index = loginToMainScreen();
        NetWorkTipsView banner = findView(index.getWindow().getDecorView(), NetWorkTipsView.class);
        assertEquals(View.GONE, banner.getVisibility());
        // the network drops while a request waits for its reply
        sky.setReplyDelay(60000);
        try {
            MyAccount.GetUserDataRequest("mobile_server_cache_my_app_key", new SkyLog("下载我的应用"), null);
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            Thread.sleep(ReconnectController.STALE_REQUEST + 500);
            // the next request finds it unanswered: the connection is tested and the network is gone
            MyAccount.GetUserDataRequest("mobile_server_cache_my_app_key", new SkyLog("下载我的应用"), null);
            waitFor(() -> banner.getVisibility() == View.VISIBLE);
        } finally {
            sky.setReplyDelay(0);
        }
        // the Sky channel did not answer in time; a tap asks it to reconnect
        assertEquals("Sky响应超时，是否手动重连", ((TextView) banner.findViewById(ViewIds.wind_net_tips)).getText().toString());
    }

    @Test
    public void theBannerTellsOfRepeatedFailuresWhileTheSkyServerStaysGoneAndHidesOnceItIsBack() throws Exception {
        SkyStandIn own = startOwnSky();
        try {
            IndexActivity index = loginToMainScreen();
            NetWorkTipsView banner = findView(index.getWindow().getDecorView(), NetWorkTipsView.class);
            int port = own.getPort();
            own.stop();
            // each reconnect is refused; the failures count and, within a minute of the app's clock, are reported
            for (int second = 0; second < 60 && banner.getVisibility() != View.VISIBLE; second++) {
                idle(1);
                Thread.sleep(100);
            }
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertEquals("Sky多次重连失败，是否手动重试", ((TextView) banner.findViewById(ViewIds.wind_net_tips)).getText().toString());

            own.start(port);
            for (int second = 0; second < 60 && banner.getVisibility() == View.VISIBLE; second++) {
                idle(1);
                Thread.sleep(100);
            }
            assertEquals(View.GONE, banner.getVisibility());
        } finally {
            own.stop();
        }
    }

    private static WhitePageUserModel accountOfType(String type) {
        WhitePageUserModel model = new WhitePageUserModel();
        model.setValues(Collections.singletonList(type));
        return model;
    }

    /**
     * Logs in as an earlier run left it (the account cached), starts the program, which logs in by
     * itself and opens the main screen, and waits for the server's app config.
     */
    private IndexActivity loginToMainScreen() throws Exception {
        IndexActivity index = mainScreen();
        waitFor(() -> !TextUtils.isEmpty(AppConfigManager.getInstance().getConfig("OpenAuthConfig")));
        return index;
    }

    /**
     * The "mine" tab's page asks for the function, as its shellJumpPage call does.
     */
    private void jump(IndexActivity index, String functionId) {
        ShellWebView page = mineTab(index).getWebView();
        page.getReactHandler().execute("shellJumpPage",
                Collections.singletonMap(ParamsKey.key(2), "{\"functionid\":\"" + functionId + "\"}"));
        idle();
    }

    /**
     * What the system does for a page of the :webProcess process: it starts the process (the
     * application starts there, and its RemoteProcessInit binds the main process's request service,
     * which the system creates), then the page.
     */
    private AppletWebActivity startInWebProcess(Intent route) {
        RequestService service = Robolectric.setupService(RequestService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RequestService.class),
                service.onBind(null));
        ShadowApplication.setProcessName(app.getPackageName() + ":webProcess");
        app.onCreate();
        idle();
        AppletWebActivity page = Robolectric.buildActivity(AppletWebActivity.class, route).setup().get();
        idle();
        return page;
    }

    private static String name(String appId) {
        return MyAppModel.getInstance().getAppById(appId).getName();
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
