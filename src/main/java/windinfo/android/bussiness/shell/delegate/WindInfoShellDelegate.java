/*
 * Exposes native app functions to the JavaScript running in a ShellWebView, with each action
 * tagged by @JSBridge and dispatched from an args map the page fills with keys such as "jsonData"
 * and "callback". Results go back to the page by loading a "javascript:" URL that calls the page's
 * callback with a JSON argument, and that name is first checked against a dotted-identifier
 * pattern. The three request bridges (HTTP, Cloud, Sky) share one map of cancel times, so a page
 * can silence a late answer by id. Other actions route navigation, sharing, image saving, payment,
 * theme and stored account flags through the hosting Activity.
 */
package windinfo.android.bussiness.shell.delegate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selmetix.explorer.DirType;
import com.selmetix.init.component.ComponentLoader;
import com.selmetix.init.config.AppSwitches;
import com.selmetix.init.config.CommonValue;
import com.selmetix.log.log1.Logger;
import com.selmetix.shell.ShellWebView;
import com.selmetix.shell.constant.ParamsKey;
import com.selmetix.shell.delegate.AnnotationDelegate;
import callback.Callback;
import com.selmetix.shell.jsintf.JSBridge;
import com.selmetix.shell.model.ShareInfo;
import com.selmetix.shell.model.UrlInfo;
import com.selmetix.sky.ServerConfig2;
import com.selmetix.sky.SkyLog;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.business.SkyFund;
import com.selmetix.sky.listener.ISkyDataListenerEx;
import com.selmetix.sky.protocol.model.HugeString;
import com.selmetix.sky.protocol.processor.IRequestCall;
import com.selmetix.sky.protocol.processor.RequestBundle;

import kotlin.Unit;

import app.common.AppResources;
import app.common.CollectionUtils;
import app.common.ConvertUtils2;
import app.common.JsonUtils;
import app.common.PrefsHelper;
import com.blankj.utilcode.util.RegexUtils;
import app.common.ThreadHelper;
import app.common.ToastHelper;
import app.filepicker.ImageSaver;
import app.filepicker.ResultCallback;
import app.jump.FunctionJumper;
import app.jump.RouteJumper;
import app.jump.JumpCacheManager;
import app.resources.StringIds;
import app.netinfo.NetworkUtils2;
import app.skin.ThemeUtils;
import app.wxpay.WxPayManager;
import share.impl.ShareHelper;

import sharedialog.DialogPlugin;
import skydata.ResponseData;

import event.EventHelper;

import weibo.WeiboShareUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import account.AccountKeys;

import okhttp3.Call;

import http.HttpCallbacks;
import http.HttpClient;

import windinfo.android.WindInfoInit;
import windinfo.android.bussiness.alice.info.AliceInfoActivity;
import windinfo.android.bussiness.alice.navigation.AliceNativeMenuRouter;
import windinfo.android.bussiness.alice.navigation.AlicePageRequest;
import windinfo.android.bussiness.shell.ConfigSettingActivity;
import windinfo.android.bussiness.shell.model.WebIndexMyFund;

/**
 * Holds the hosting Activity and its web view; every bridge that starts an activity, finishes the
 * page or answers JavaScript goes through these two fields.
 */
public class WindInfoShellDelegate extends AnnotationDelegate {

    /**
     * Target for every javascript: callback; the bridges that call back need it to be set.
     */
    public ShellWebView webView;
    public Activity activity;

    /**
     * Accepts only dotted JavaScript identifiers, e.g. "app.onResult" or "$cb_1", and rejects
     * "f()" or "a;b", so a callback name can be pasted into a javascript: URL and only names a
     * function.
     */
    private static final Pattern JS_CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    private static boolean isCallbackName(String name) {
        // A null name fails this check, so a missing callback stops the bridges that use it.
        return name != null && JS_CALLBACK_NAME.matcher(name).matches();
    }

    // 带回跳标志
    public static void putBackToMainLaunch(Bundle bundle) {
        // Routes opened through openWebShellPage read this flag.
        bundle.putBoolean("backToMainLaunch", true);
    }

    public static void putBackToMainLaunchExtra(Bundle bundle) {
        // Writes the same key and value as putBackToMainLaunch; it is handed to the "pagejumpnew"
        // route in jumpPage.
        bundle.putBoolean("backToMainLaunch", true);
    }

    public static void putJumpFromWebShell(Bundle bundle) {
        // Marks the target page's bundle as opened from the web shell for the plain "pagejump"
        // route.
        bundle.putString("jumpFrom", "webshell");
    }

    /**
     * Both references are stored as given; bridges use them later without re-checking, except
     * where a null check is shown.
     */
    public WindInfoShellDelegate(Activity activity, ShellWebView webView) {
        super();
        this.activity = activity;
        this.webView = webView;
    }

    @JSBridge(action = "addStocks")
    public void addStocks(@NonNull Map<String, String> args) {
        // Delegates to addStock, which is also bound to the lowercase "addstocks" action, so both
        // spellings share one path.
        addStock(args);
    }

    // serviceId为"shellTerminalInfo"时，additional为True。
    @JSBridge(action = "shellTerminalInfo", isAdditional = true)
    public void getTerminalInfo(Map<String, String> args) {
        String js = args.get("callback");
        if (webView == null || !isCallbackName(js)) return;
        TerminalInfo terminalInfo = new TerminalInfo();
        // The channel is lowercased so the page gets one fixed case whatever the config holds.
        terminalInfo.channel = WindInfoInit.getConfig().getChannel().toLowerCase();
        // Serialises the TerminalInfo bean, so the page receives an object like {channel: "..."}.
        String strParam = JsonUtils.toJsArg(terminalInfo);
        if (webView == null) return;
        webView.loadUrl("javascript:" + js + "(" + strParam + ")");
    }

    /** 键盘输入弹窗（DialogPlugin 插件）：输入的文字以 callback(text) 交回页面。 */
    @JSBridge(action = "showKeyboardInput")
    public void showKeyboardInput(Map<String, String> args) {
        // The callback name is checked before any dialog is shown, and the dialog must load as a
        // component and the activity must be a FragmentActivity to host it.
        String js = args.get("callback");
        DialogPlugin dialog = ComponentLoader.load(DialogPlugin.class);
        if (webView == null || !isCallbackName(js) || dialog == null || !(activity instanceof FragmentActivity)) return;
        // The listener is set before show so text typed into the dialog is passed, JSON-escaped,
        // to the page callback.
        dialog.setInputListener(text -> webView.loadUrl("javascript:" + js + "(" + JsonUtils.toJsArg(text) + ")"));
        // Dialog transactions must run on the UI thread; "keyboardInput" is the fragment tag.
        ThreadHelper.runOnUiThread(() -> dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "keyboardInput"));
    }

    // shellTerminalInfo 回给网页的终端信息
    public static class TerminalInfo {
        /**
         * Public field so the JSON serialiser writes it as the "channel" key.
         */
        public String channel;
    }

    @JSBridge(action = "shellBack")
    public void back() {
        // Closes the hosting page; "popvc" does the same.
        activity.finish();
    }

    @JSBridge(action = "setWebViewHeight")
    private void setWebViewHeight(Map<String, String> args) {
        String jsonData = args.get("jsonData");
        // jsonData holds a bare number in dp, e.g. "200"; on a density-3 screen SizeUtils turns it
        // into 600 px.
        int height = ConvertUtils2.parseInt(jsonData);
        // Width is the full screen width in pixels; the height replaces any earlier layout height.
        webView.setLayoutParams(new LinearLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, SizeUtils.dp2px(height)));
    }

    @JSBridge(action = "getSkin")
    private String getSkinType() {
        // Any style other than STYLE_WHITE reports "black".
        return CommonValue.styleType== CommonValue.StyleType.STYLE_WHITE?"white":"black";
    }

    @JSBridge(action = "popvc", isAdditional = true)
    private void finishPage() {
        activity.finish();
    }

    @JSBridge(action = "refreshSession")
    private void pefreshSession() {
        // Refreshes the shared Sky session used by the Sky-based requests.
        SkyProcessor.getInstance().refreshSession();
    }

    @JSBridge(action = "refreshFundPosition")
    private void refreshFundPosition() {
        // Only posts a WebIndexMyFund event; whatever subscribes to it does the refresh.
        EventHelper.getDefault().post(new WebIndexMyFund());
    }

    @JSBridge(action = "openurl")
    private void openUrl(Map<String, String> args) {
        String jsonData = args.get("jsonData");
        // The raw JSON is logged before the theme rewrite, so the log shows what the page sent.
        Logger.getInstance().writeLog("JumpUrl", "open url json=" + jsonData);
        // Runs before parsing so the theme rewrite reaches the UrlInfo that openUrl uses.
        jsonData = adjustUrlTheme(jsonData);
        UrlInfo urlInfo = JsonUtils.parseBean(jsonData, UrlInfo.class);
        openUrl(urlInfo);
    }

    /**
     * 适配网页黑白主题
     */
    public final String adjustUrlTheme(String jsonData) {
        // Empty or null input is returned unchanged.
        if (!TextUtils.isEmpty(jsonData)) {
            JSONObject jsonObject = JSON.parseObject(jsonData);
            String url = (String) jsonObject.get("url");
            // Only the white theme rewrites; under other styles the JSON is returned as given.
            if (CommonValue.styleType==CommonValue.StyleType.STYLE_WHITE) {
                //白色主题
                if (url != null && url.contains("black")) {
                    // String.replace changes every occurrence, e.g.
                    // ".../black/index.html?skin=black" becomes ".../white/index.html?skin=white".
                    url = url.replace("black", "white");
                    jsonObject.put("url", url);
                    // The JSON is re-serialised only when the URL changed, so other input keeps
                    // its exact text.
                    jsonData = jsonObject.toJSONString();
                }
            }
        }
        return jsonData;
    }


    @JSBridge(action = "presenturl")
    private void resentUrl(Map<String, String> args) {
        String jsonData = args.get("jsonData");
        try {
            // Only "url" from the payload feeds the page that opens; the presentation is fixed
            // below.
            JSONObject jsonObject = JsonUtils.parseObject(jsonData);
            if (jsonObject != null) {
                String id = jsonObject.getString("id");
                String url = jsonObject.getString("url");
                UrlInfo urlInfo = new UrlInfo();
                // A presented page is embedded, with a title bar, no search button and the
                // back-to-main flag, so openUrl takes its in-app branch.
                urlInfo.setHastitlebar(true);
                urlInfo.setIsembed(true);
                urlInfo.setUrl(url);
                urlInfo.setHassearchbtn(false);
                urlInfo.setBackToMainLaunch(true);
                openUrl(urlInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(getClass().getName(), e);
        }
    }

    @JSBridge(action = "shellJumpPage")
    public void jumpPage(Map<String, String> args) {
        String jsonData = args.get(ParamsKey.key(2));
        // Routing is tried in order: Alice info page from the raw JSON, native menu by
        // "functionid", then the generic jumpers; the first handler that accepts stops the chain.
        if (AliceInfoActivity.openFromRaw(activity, jsonData, false)) {
            return;
        }
        if (!TextUtils.isEmpty(jsonData)) {
            JSONObject jsonObject = JsonUtils.parseObject(jsonData);
            if (jsonObject == null) return;
            if (AliceNativeMenuRouter.routeFunction(activity, jsonObject.getString("functionid"), jsonData)) {
                return;
            }
            String presentType = jsonObject.getString("presentType");
            // Both "contentType" and "presentType" must be present to use the newer "pagejumpnew"
            // route with the back-to-main flag.
            if (jsonObject.getString("contentType") != null && presentType != null) {
                String str = "{\"operate\":\"pagejumpnew\", \"data\":" + jsonData + "}";
                // Cached jump state is cleared before the new route so it cannot leak into this
                // jump.
                JumpCacheManager.INSTANCE.clear();
                RouteJumper.INSTANCE.jumpByFunctionStrWithCallback(activity, str, "wftapp", (bundle) -> putBackToMainLaunchExtra(bundle));
            } else {
                // Fallback wraps the page JSON as {"operate":"pagejump","data":...} and tags the
                // bundle as coming from the web shell.
                FunctionJumper.INSTANCE.jumpByFunctionStrWithCallback(activity, "{\"operate\":\"pagejump\", \"data\":" + jsonData + "}", "webshell", (bundle)-> putJumpFromWebShell(bundle));
            }
        }
    }

    public final void navigateAliceMenu(String jsonData) {
        // Menu routing only happens while the web view shows a live meeting page; elsewhere the
        // request is ignored.
        if (AlicePageRequest.Companion.isLiveMeetingUrl(webView.getUrl())) {
            AliceNativeMenuRouter.route(activity, jsonData);
        }
    }

    @JSBridge(action = "openAliceMenuItem")
    public void openAliceMenuOperation(Map<String, String> args) {
        String jsonData = args.get("jsonData");
        // Posted to the UI thread because navigateAliceMenu reads webView.getUrl(), and WebView
        // methods must be called on the UI thread.
        ThreadHelper.runOnUiThread(() -> navigateAliceMenu(jsonData));
    }

    /**
     * Maps a request id to the time its cancel arrived; HTTP counter ids and Sky/Cloud serial
     * numbers share this one map.
     */
    public Map<Integer, Long> cancelRequestTimes = new HashMap<>();

    @JSBridge(action = "cancelRequest")
    public void cancelRequest(Map<String, String> args) {
        String jsonData = args.get("jsonData");
        JSONObject jsonObject = JsonUtils.parseObject(jsonData);
        if (jsonObject == null) return;
        int requestId = jsonObject.getIntValue("requestId");
        // A missing or negative requestId is not recorded, though the cancel is still logged.
        if (jsonObject.containsKey("requestId") && requestId >= 0) {
            cancelRequestTimes.put(requestId, System.currentTimeMillis());
        }
        logBridge("取消请求 requestId = " + requestId);
    }

    private void logBridge(String msg) {
        Logger.getInstance().writeLog("JsBridge", msg);
    }

    public final boolean isCancelRequest(int requestId) {
        // An id counts as cancelled for 30 s after its cancel: cancelled at t, a reply at t+12 s
        // is dropped but one at t+31 s is delivered; Math.abs also covers a clock moved backwards.
        if (cancelRequestTimes.containsKey(requestId)) {
            long startTime = cancelRequestTimes.get(requestId);
            long millis = System.currentTimeMillis() - startTime;
            return Math.abs(millis) < 30000;
        }
        return false;
    }

    /**
     * Sequence for HTTP request ids, starting at 0; the id is taken and the counter incremented
     * before the request is sent.
     */
    public int requestCounter = 0;


    @JSBridge(action = "requestHttp")
    public int requestHttp(@NonNull Map<String, String> args) {
        // Each validation failure returns -1, which the page can tell apart from a real id, since
        // ids start at 0.
        JSONObject http_request = JsonUtils.parseObject(args.get("jsonData"));
        if (http_request == null) {
            logBridge("http请求参数不能为空");
            return -1;
        }
        String js = args.get("callback");
        if (TextUtils.isEmpty(js)) {
            logBridge("http请求回调方法名不能为空");
            return -1;
        }
        if (!isCallbackName(js)) {
            logBridge("http请求回调方法名无效");
            return -1;
        }
        String url = http_request.getString("url");
        if (TextUtils.isEmpty(url)) {
            logBridge("http请求,url不能为空");
            return -1;
        }
        if (url.startsWith("http")) {
            url = url.replace("://", "");
            int slash = url.indexOf("/");
            url = slash >= 0 ? url.substring(slash) : "";
        }
        if (!url.startsWith("/")) {
            url = "/" + url;
        }
        // The host always comes from ServerConfig2, whatever host the page gave.
        String fullUrl = ServerConfig2.getConfig().getUrl(ServerConfig2.KEY_HTTP_HOST) + url;
        final int requestId = requestCounter;
        requestCounter++;
        HttpCallbacks.HttpCallback callback = new HttpCallbacks.HttpCallback() {

            @Override
            public void onFailure(Call call, Exception e) {
                // A cancelled request is dropped silently, with no callback.
                if (isCancelRequest(requestId)) return;
                logBridge("请求失败 requestId = " + requestId);
                // Failure calls the callback with no argument, so the page tells error from
                // success by the missing argument.
                webView.loadUrl("javascript:" + js + "()");
            }

            @Override
            public void onResponse(String data) {
                if (isCancelRequest(requestId)) return;
                webView.loadUrl("javascript:" + js + "(" + JsonUtils.toJsArg(data) + ")");
            }
        };
        // Only a method equal to "get", ignoring case, uses GET; any other value, including none,
        // sends a POST.
        if (ConvertUtils2.isSameTextIgnoreCase(http_request.getString("method"), "get")) {
            HttpClient.request(fullUrl, callback);
        } else {// post
            // A "form" object is sent as form fields; otherwise the raw "data" string is posted as
            // the body.
            if (http_request.containsKey("form")) {
                Map<String, String> parameterMap = http_request.getObject("form", new TypeReference<Map<String, String>>() {
                });
                HttpClient.post(fullUrl, parameterMap, callback);
            } else {
                HttpClient.post(fullUrl, http_request.getString("data"), callback);
            }
        }
        return requestId;
    }

    @JSBridge(action = "requestCloud")
    public int requestCloud(Map<String, String> args) {
        JSONObject cloud_request = JsonUtils.parseObject(args.get("jsonData"));
        if (cloud_request == null) {
            logBridge("Cloud请求参数不能为空");
            return -1;
        }
        String js = args.get("callback");
        if (TextUtils.isEmpty(js)) {
            // Uses the HTTP message text, though this is the Cloud bridge.
            logBridge("http请求回调方法名不能为空");
            return -1;
        }
        if (!isCallbackName(js)) {
            logBridge("Cloud请求回调方法名无效");
            return -1;
        }
        String cmd = cloud_request.getString("command");
        if (TextUtils.isEmpty(cmd)) {
            logBridge("Cloud请求命令不能为空");
            return -1;
        }

        String description = cloud_request.getString("description");
        if (TextUtils.isEmpty(description)) {
            description = "WebCloud请求";
        }
        // The returned id comes from SkyFund, and the page passes it to cancelRequest to silence
        // this request.
        return SkyFund.requestByCommand(cmd, new SkyLog(description), new ISkyDataListenerEx() {

            @Override
            public void OnSkyCallback(ResponseData response) {
                logBridge("请求 requestId = " + response.serialNum);
                // Cancellation is checked against the response's serial number, which serves as
                // the request id here.
                if (isCancelRequest(response.serialNum)) return;
                JSONArray result = new JSONArray();
                try {
                    int count = response.rows.size();
                    Set<String> keys = response.columnIndexes.keySet();
                    // Rows become objects keyed by column name: with columnIndexes {code:0,
                    // name:1}, row ["600000","X"] becomes {"code":"600000","name":"X"}.
                    for (int i = 0; i < count; i++) {
                        List<Object> row = CollectionUtils.getItem(response.rows, i);
                        JSONObject object = new JSONObject();
                        for (String key : keys) {
                            int index = response.columnIndexes.get(key);
                            Object item = CollectionUtils.getItem(row, index);
                            object.put(key, item);
                        }
                        result.add(object);
                    }
                } catch (Exception e) {
                    // On a conversion error the rows built so far are still sent to the page.
                    Logger.getInstance().saveThrowableLog(e);
                }
                // The page callback is invoked on the UI thread, as WebView calls require.
                ThreadHelper.runOnUiThread(() -> callbackWithArray(js, result));
            }

            @Override
            public void OnSkyError(int error, int requestId) {
                if (isCancelRequest(requestId)) return;
                logBridge("Cloud请求失败 requestId = " + requestId);
                ThreadHelper.runOnUiThread(() -> callbackNoArgs(js));
            }

            private void callbackWithArray(String callback, JSONArray result) {
                String strParam = JsonUtils.toJsArg(result.toString());
                webView.loadUrl("javascript:" + callback + "(" + strParam + ")");
            }

            private void callbackNoArgs(String callback) {
                webView.loadUrl("javascript:" + callback + "()");
            }
        });
    }

    @JSBridge(action = "requestSky")
    public int requestSky(Map<String, String> args) {
        String jsonData = args.get("jsonData");
        JSONObject sky_request = JsonUtils.parseObject(jsonData);
        if (sky_request == null) {
            logBridge("sky请求参数不能为空");
            return -1;
        }
        String callback = args.get("callback");
        if (TextUtils.isEmpty(callback)) {
            logBridge("sky请求回调方法名不能为空");
            return -1;
        }
        if (!isCallbackName(callback)) {
            logBridge("sky请求回调方法名无效");
            return -1;
        }
        int appId = sky_request.getIntValue("appId");
        int cmdId = sky_request.getIntValue("cmdId");
        // getIntValue gives 0 for a missing key, so absent or zero appId/cmdId are both rejected.
        if (appId == 0 || cmdId == 0) {
            logBridge("sky请求异常 appId = " + appId + " cmdId = " + cmdId);
            return -1;
        }

        String paramsJson = sky_request.getString("params");
        Map<String, String> params = JsonUtils.parseType(paramsJson, new TypeReference<Map<String, String>>() {
        });
        // Only the first element of the params values array is sent, as the single request-data
        // item; with no params it is null.
        String key = params == null ? null : (String) CollectionUtils.getArrayItem(params.values().toArray(new String[0]), 0);
        Object[] requestData = new Object[]{key};
        String description1 = sky_request.getString("description");
        if (TextUtils.isEmpty(description1)) {
            description1 = "webSky请求";
        }
        final String description2 = description1;
        // The anonymous RequestBundle subclass carries the HugeString type argument at runtime,
        // and setOnMainThread(true) lets the listener call the web view directly.
        return new RequestBundle<HugeString>() {
        }.setAppClass(appId)
                .setCommandId(cmdId).setRequestData(requestData).setListener(new IRequestCall<HugeString>() {
                    @Override
                    public void call2(HugeString data, int requestId) {
                        logBridge("请求 requestId = " + requestId);
                        if (isCancelRequest(requestId)) return;
                        JSONObject result = new JSONObject();
                        // The payload is wrapped as {"result": value} and passed to the callback
                        // as a JSON-escaped string.
                        result.put("result", data.getValue());
                        String resultJson = result.toJSONString();
                        webView.loadUrl("javascript:" + callback + "(" + JsonUtils.toJsArg(resultJson) + ")");
                    }

                    @Override
                    public void error(int error, int requestId) {
                        if (isCancelRequest(requestId)) return;
                        logBridge("sky请求失败 requestId = " + requestId);
                        webView.loadUrl("javascript:" + callback + "()");
                    }
                }).setSkyLog(new SkyLog(description2)).setOnMainThread(true).isListResponse(false).postRequest();
    }

    // 微信支付：网页给出支付参数（jsonData），WxPayManager 的支付结果交回网页的 callback。
    @JSBridge(action = "callPayResult")
    public void callPayResult(Map<String, String> args) {
        String callback = args.get("callback");
        // "jsonData" wins when present, even with a null value; otherwise positional key 0 is
        // used, and null becomes "".
        String params = args.containsKey("jsonData") ? args.get("jsonData") : args.get(ParamsKey.key(0));
        WxPayManager.startPay(params == null ? "" : params, result -> {
            // The callback name is checked only when the payment result arrives; an invalid name
            // means the page hears nothing, though payment still runs.
            if (isCallbackName(callback)) {
                webView.loadUrl("javascript:" + callback + "(" + JsonUtils.toJsArg(result) + ")");
            }
            // Returns Unit because the result listener is a Kotlin function type.
            return Unit.INSTANCE;
        });
    }

    // 显示消息详情。
    @JSBridge(action = "shellNoticeDetail")
    public void showNoticeDetail(Map<String, String> args) {
        String newsId = args.get(ParamsKey.key(1));
        String newsTitle = args.get(ParamsKey.key(2));
        String newsFrom = args.get(ParamsKey.key(3));
        // Only the news id decides which notice opens.
        AliceInfoActivity.openNoticeById(activity, newsId);
    }

    @JSBridge(action = "shellOpenImageBrowser")
    public void openImageBrowser(Map<String, String> args) {
    }

    @JSBridge(action = "addstocks")
    private void addStock(Map<String, String> arg) {
        try {
            String jsonData = arg.get("jsonData");
            // Without a network the add fails at once with a toast and no request.
            if (!NetworkUtils2.hasNetwork()) {
                //无网络情况下，提示添加自选股失败
                ToastHelper.showTextDuration(AppResources.getString(StringIds.add_stock_error_toast), Toast.LENGTH_SHORT);
                return;
            }
            addStockItems(jsonData);
        } catch (Throwable e) {
            // Any Throwable is logged so a failure cannot escape the bridge call.
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.shell.delegate.WindInfoShellDelegate", e);
        }
    }

    public void addStockItems(String jsonData) {
    }

    @JSBridge(action = "delStocks")
    public void delStocks(Map<String, String> args) {
        String jsonData = args.get("jsonData");
        // Offline deletes show a failure toast and stop.
        if (!NetworkUtils2.hasNetwork()) {
            ToastHelper.showTextDuration(AppResources.getString(StringIds.deleted_failure), Toast.LENGTH_SHORT);
            return;
        }
    }

    @JSBridge(action = "getUpDownColorSetting")
    public String getUpDownColorSetting() {
        // "0" means red for rise and green for decline; "1" is the reverse scheme.
        if (ThemeUtils.isRedRiseGreenDecline()) {
            return "0";
        } else {
            return "1";
        }
    }

    @JSBridge(action = "gettoken")
    public String getToken() {
        // Returns "" when no token is stored.
        return PrefsHelper.getInstance().getString(AccountKeys.tokenKey(), "");
    }

    @JSBridge(action = "settoken")
    public void setToken(Map<String, String> args) {
        String jsonData = args.get(ParamsKey.key(0));
        // Stores the positional argument as given, including null.
        PrefsHelper.getInstance().putString(AccountKeys.tokenKey(), jsonData);
    }

    @JSBridge(action = "setOpenFundStatus")
    public void setFundOpenStatus(Map<String, String> args) {
        String isOpenFundStr = args.get(ParamsKey.key(0));
        // Stored as text; only "1" later reads as open.
        PrefsHelper.getInstance().putString(AccountKeys.fundOpenKey(), isOpenFundStr);
    }

    @JSBridge(action = "getOpenFundStatus")
    public boolean getFundOpenStatus() {
        // Defaults to "0", so an unset flag reads false.
        return PrefsHelper.getInstance().getString(AccountKeys.fundOpenKey(), "0").equals("1");
    }

    @JSBridge(action = "setFundAuthStatus")
    public void setFundAuthStatus(Map<String, String> args) {
        String isAuthFundStr = args.get(ParamsKey.key(0));
        PrefsHelper.getInstance().putString(AccountKeys.fundAuthKey(), isAuthFundStr);
    }

    @JSBridge(action = "getFundAuthStatus")
    public boolean getFundAuthStatus() {
        // Same rule as the open status: only the text "1" is true.
        return PrefsHelper.getInstance().getString(AccountKeys.fundAuthKey(), "0").equals("1");
    }

    @JSBridge(action = "sharepms")
    private void sharePMS(Map<String, String> args) {
        String jsonData = args.get("jsonData");
        // No completion callback is passed, so a type-0 share just returns.
        shareContent(JsonUtils.parseBean(jsonData, ShareInfo.class), null);
    }

    @JSBridge(action = "savePicToThumb")
    public void savePicToThumb(Map<String, String> args) {
        String jsonData = args.get(ParamsKey.key(0));
        if (!TextUtils.isEmpty(jsonData)) {
            // The look-behind takes the text after "base64," in a data URI, e.g.
            // "data:image/png;base64,ABC" yields "ABC", ending at the last word boundary.
            if (!RegexUtils.getMatches("(?<=base64,).*\\b", jsonData).isEmpty()) {
                String firstMatch = RegexUtils.getMatches("(?<=base64,).*\\b", jsonData).get(0);
                Bitmap bitmap = decodeBase64Bitmap(firstMatch);
                // Nothing is saved when the activity is gone.
                if (activity != null) {
                    String tip = AppResources.getString(StringIds.tip_permission_storage);
                    // ImageSaver handles the storage permission with the tip text; denial and
                    // result are each reported by toast.
                    ImageSaver.INSTANCE.saveBitmap(activity, bitmap, DirType.SHARED, tip, new ResultCallback() {
                        @Override
                        public void onDenied(@NonNull List<String> denied, @NonNull List<String> deniedForever) {
                            ToastHelper.showText(AppResources.getString(StringIds.need_storage_perssion));
                        }

                        @Override
                        public void onResult(@NonNull String picPath) {
                            // An empty path means the save failed.
                            if (TextUtils.isEmpty(picPath)) {
                                ToastUtils.showShort(AppResources.getString(StringIds.save2album_failed));
                            } else {
                                ToastUtils.showShort(AppResources.getString(StringIds.success_save2album));
                            }
                        }
                    });
                }
            }
        }
    }

    public static Bitmap decodeBase64Bitmap(String base64Bitmap) {
        Bitmap bitmap = null;
        try {
            // Bad base64 throws IllegalArgumentException, which is caught; bytes that are not an
            // image make decodeByteArray return null, so null is returned in both cases.
            byte[] bitmapArray = Base64.decode(base64Bitmap, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public boolean openWebShellPage(final String url, String funcationId) {
        // Known server URLs, or function id "922601750003", open in the web shell; others return
        // false so the caller picks another path.
        if (ServerConfig2.isWindUrl(url) || "922601750003".equals(funcationId)) {
            // The URL is put into the route JSON by replacing the "finalurl" placeholder in the
            // template.
            String str = "{\"operate\":\"openurl\",\"data\":{\"url\":\"finalurl\",\"functionid\":922601750003}}".replace("finalurl", url);
            return RouteJumper.INSTANCE.jumpByFunctionStrWithCallback(activity, str, "webshell", (bundle -> putBackToMainLaunch(bundle)));
        }
        return false;
    }

    public void openUrl(final UrlInfo urlInfo) {
        // A null info or empty URL does nothing.
        if (urlInfo == null || TextUtils.isEmpty(urlInfo.getUrl())) {
            return;
        }
        try {
            String url = urlInfo.getUrl();
            Logger.getInstance().writeLog("JumpUrl", "jump url" + url);
            // URLs under this fixed bulletin prefix have their host replaced by the configured
            // mobile host, and the UrlInfo is updated so later steps see the new URL.
            if (url.startsWith("https://t.portal.example/Mob.WFT.Web")) {
                Logger.getInstance().writeLog("JumpUrl", "jump url bulletin=" + url);
                url = url.replace("https://t.portal.example", ServerConfig2.getConfig().getUrl(ServerConfig2.KEY_MOB_HOST));
                urlInfo.setUrl(url);
            }
            // Monkey-test runs are kept in-app as if embedded.
            if (urlInfo.isIsembed() || AppSwitches.isMonkeyTest) {
                // The web shell route is tried first; ConfigSettingActivity is the in-app
                // fallback, getting the page options as extras.
                if (openWebShellPage(urlInfo.getUrl(), urlInfo.getFunctionid())) {
                    return;
                }
                Intent intent = new Intent(activity, ConfigSettingActivity.class);
                intent.putExtra("stock_commom_url", urlInfo.getUrl());
                intent.putExtra("hastitlebar", urlInfo.isHastitlebar());
                intent.putExtra("hassearchbtn", urlInfo.isHassearchbtn());
                intent.putExtra("title", urlInfo.getTitle());
                intent.putExtra("backToMainLaunch", urlInfo.isBackToMainLaunch());
                intent.putExtra("isshare", urlInfo.getIsshare());
                activity.startActivity(intent);
            } else {
                // Non-embedded URLs go to any app that handles ACTION_VIEW; a launch failure is
                // caught and logged below.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urlInfo.getUrl()));
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().saveThrowableLog(getClass().getName(), e);
        }
    }

    public void shareContent(final ShareInfo shareInfo, Callback<Boolean> callback) {
        if (shareInfo == null) {
            return;
        }
        int shareType = shareInfo.getShareType();
        // Types 4, 5 and 3 share to WeChat, Moments and Weibo; Weibo gets one text built from
        // title, text and URL.
        if (shareType == 4) {
            ShareHelper.shareWebToWeChat(activity, shareInfo.getTitle(), shareInfo.getText(), shareInfo.getUrl());
        }
        if (shareType == 5) {
            ShareHelper.shareWebToMoments(activity, shareInfo.getTitle(), shareInfo.getText(), shareInfo.getUrl());
        }
        if (shareType == 3) {
            String shareContent = activity.getResources().getString(StringIds.share_news_sinaweibo,
                    shareInfo.getTitle(), shareInfo.getText(), shareInfo.getUrl());
            WeiboShareUtils.shareText(activity, shareContent);
        }
        // Type 0 reports false to the callback and returns; other shares never call it.
        if (shareType == 0) {
            if (callback != null) {
                callback.call(false);
            }
            return;
        }
        // Type 1 shares by mail; types not listed here do nothing.
        if (shareType == 1) {
            ShareHelper.shareMail(activity, shareInfo.getTitle(), shareInfo.getText(), null);
        }
    }


}
