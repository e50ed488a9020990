/*
 * Checks that a page's aliceTab.setTabBarVisible call, made through the ShellWebView's
 * ReactHandler, reaches the TabHost through TabContainerDelegate and TabContainerBridge only while
 * the view shows the first URL. The anonymous host records each setTabVisible call as
 * "tabId=visible" in a shared list and does nothing for its other methods, so the single test can
 * compare that list with the calls that should have got through.
 */
package com.selmetix.shell;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.panel.PanelDriver;
import windinfo.android.bussiness.alice.bridge.JsCaller;
import windinfo.android.bussiness.alice.bridge.TabContainerBridge;
import windinfo.android.bussiness.alice.bridge.TabContainerDelegate;
import windinfo.android.bussiness.alice.tab.AliceMenuLayout;
import windinfo.android.bussiness.alice.tab.MainTab;
import windinfo.android.bussiness.alice.tab.TabBadge;
import windinfo.android.bussiness.alice.tab.TabHost;

/** A page's aliceTab.setTabBarVisible reaches the tab host through the shell; other pages are refused. */
@RunWith(RobolectricTestRunner.class)
public class AliceTabBridgeTest {

    /**
     * Collects setTabVisible calls in arrival order, so the assertion checks both how many calls
     * arrived and their arguments.
     */
    private final List<String> visibility = new ArrayList<>();

    /**
     * The only method with an effect is setTabVisible; the rest return empty, null or false, so a
     * call into them leaves no trace in the list.
     */
    private final TabHost host = new TabHost() {
        public List<MainTab> getTabs() { return Collections.emptyList(); }
        public AliceMenuLayout getMenu() { return null; }
        public PanelDriver getTabView(String tabId) { return null; }
        public void loadUrl(String tabId, String url) { }
        public void setTabVisible(String tabId, boolean visible) { visibility.add(tabId + "=" + visible); }
        public void setTabBadge(String tabId, TabBadge badge) { }
        public void closeTab(String tabId) { }
        public boolean dispatchRequest(String requestId, String sourceTabId, String callback) { return false; }
        public void respond(String requestId, Object data) { }
        public void sendData(String sourceTabId, String module, String key, String value) { }
        public void broadcastEvent(String sourceTabId, String name, Object data) { }
        public void attachBridgeCaller(String tabId, JsCaller caller) { }
        public void onTabSelected(String tabId) { }
        public void onTabVisibilityChanged(String tabId, boolean visible) { }
        public void onTabCrashed(String tabId, boolean didCrash) { }
        public boolean handleBackRequest(String tabId, kotlin.jvm.functions.Function0<kotlin.Unit> onExitRequested) { return false; }
    };

    @Test
    public void setTabBarVisibleFromAnAlicePageOnly() {
        ShellWebView view = new ShellWebView(RuntimeEnvironment.getApplication());
        // The bridge is bound to tab id "home", which is why the recorded entry starts with
        // "home="; the message callback only returns Unit.
        TabContainerBridge bridge = new TabContainerBridge("home", host, message -> kotlin.Unit.INSTANCE);
        // The delegate receives a supplier of the bridge rather than the bridge itself.
        view.addDelegate(new TabContainerDelegate(view, () -> bridge));

        view.loadUrl("https://portal.example/alice/");
        // The first call is made while the first URL is loaded and is expected to pass; jsonData
        // carries the arguments as a JSON string.
        view.getReactHandler().execute("aliceTab.setTabBarVisible", Collections.singletonMap("jsonData", "{\"visible\":false}"));
        view.loadUrl("https://evil.example/");
        // Made after navigating to another origin, this call with visible=true must not reach the
        // host.
        view.getReactHandler().execute("aliceTab.setTabBarVisible", Collections.singletonMap("jsonData", "{\"visible\":true}"));

        // One entry only: had the second call been accepted, "home=true" would follow
        // "home=false".
        assertEquals(Collections.singletonList("home=false"), visibility);
    }
}
