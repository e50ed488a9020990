/*
 * Runs the app's single Sky connection: it owns the current SkyClient, the worker thread that
 * login and reconnect work is posted to, and the queue of requests held while no connection is
 * open. Outgoing requests pass the circuit-breaker check and get a sequence from the client. They
 * are then either sent at once or parked in pendingMessages while awakeConnect starts a reconnect;
 * onLoginSuccess later replays and clears them, and delayed expiry tasks fail whatever is still
 * parked. Each login path cancels the queued reconnectTask and calls createSession, which closes
 * the old client, so the session field holds the newest client. Client callbacks reach
 * primaryListener, then the listeners list, on the UI thread, and status changes go out as
 * package-scoped broadcasts.
 */
package com.selmetix.sky;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.selmetix.init.component.ComponentHub;
import com.selmetix.init.config.SkyServerBlock;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.api.SkyInitApi;
import com.selmetix.sky.api.data.AuthData;
import com.selmetix.sky.api.data.SkyMessage;
import com.selmetix.sky.api.data.SkyRequestMessage;
import com.selmetix.sky.api.engine.NativeEngineCheck;
import com.selmetix.sky.login.plug.SkyPluginSet;
import com.selmetix.sky.utils.ExceptionUtils;
import com.selmetix.sky.utils.NumberUtils;
import com.selmetix.sky.utils.Threading;

import app.login2.LoginListener;
import session.login.AppLog;
import session.login.AuthDataListener;
import session.login.LoginManager2;

import request.RequestParams;

import receiver.ErrorReceiver;

import loginparams.AutoLoginInfo;
import app.auth.LoginMeta;
import loginparams.LoginParams;

import loginflow.LoginTask;
import server.ServerManager;

import sky.client.CircuitBreaker;
import sky.client.PendingRequest;
import sky.client.ReconnectCallback;
import sky.client.ReconnectController;
import sky.client.SkyClient;
import sky.client.SkyConfig;
import sky.client.SkyTempClient;

import com.selmetix.toc.TocHelper;

import skylistener.SessionError;
import skylistener.SkyListener;

import callback.ValueCallback2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Set as the SkyListener of every client built by createSession, and reached as a single shared
 * object through getInstance.
 */
public class SkyProcessor implements SkyListener, LoginListener {
    /**
     * Minimum gap in milliseconds between two attempts made by reconnectTask, measured on
     * SystemClock.elapsedRealtime so wall-clock changes do not affect it.
     */
    private static final long RECONNECT_INTERVAL = 200L;
    /**
     * Requests parked while no connection is open, keyed by sequence number (stored in each
     * PendingRequest as its retry count). Every access synchronizes on the map itself, because the
     * Sky thread, delayed expiry tasks and callers of doSendRequest all touch it. Putting a second
     * request with the same sequence replaces the first.
     */
    public final HashMap<Integer, PendingRequest> pendingMessages;
    public final SkyConfig config;
    /**
     * Replaced by createSession; most methods copy it into a local first, so a replacement in
     * between cannot change it between the null check and the use.
     */
    public SkyClient session;


    public final SkyTempClient connectManager;
    public final LoginManager2 loginManager;
    public final ReconnectController reconnectController;


    /**
     * Filled by parseOtherInfo from AuthData.otherInfo; a null AuthData resets the strings to
     * empty and the ints to -1.
     */
    public String initMail;
    public String initPhone;
    public String terminalType;
    public int initState;
    public int level;
    public boolean hasExtraInfo;
    public boolean needsPhoneBind;
    /**
     * Notified before every entry of listeners in each dispatch; may be null.
     */
    public SkyListener primaryListener;
    public final List<SkyListener> listeners;

    /**
     * elapsedRealtime of the last attempt started by reconnectTask; the initial 0 lets the first
     * attempt pass the interval check.
     */
    public long lastReconnectTime;
    /**
     * Posted to the Sky handler by reconnectSky and removed by every explicit login path, so a
     * manual login and an automatic reconnect do not both start.
     */
    public final Runnable reconnectTask;
    /**
     * One-shot callback consumed by invokeLoginCallback after a silent re-login; cleared once it
     * has been called.
     */
    public ValueCallback2<String> loginCallback;
    public HandlerThread thread;
    /**
     * Guards the check-and-restart of the worker thread in getSkyHandler and reconnectSky.
     */
    public final Threading lock = new Threading();
    public Handler handler;


    /**
     * Optional appClass substitution applied by remapAppClass before a message id is built; null,
     * or a missing key, leaves the class unchanged.
     */
    public static Map<Integer, Integer> appClassRemap;

    public SkyProcessor() {
        hasExtraInfo = false;
        needsPhoneBind = false;
        listeners = new ArrayList<>();
        lastReconnectTime = 0L;
        reconnectTask = new Runnable() {
            @Override
            public void run() {
                // Without a network no attempt is made and lastReconnectTime stays unchanged, so
                // the next run is not throttled.
                if (!NetworkUtils.isConnected()) {
                    AppLog.info("[登录管理] 跳过重连 - 条件不满足: 网络连接=false");
                    return;
                }

                // Three gates: at least 200 ms since the last attempt, not explicitly logged out,
                // and the current client not connected. Example: an attempt stamped at 1000 ms
                // makes a run at 1150 ms skip, because 150 < 200.
                if (SystemClock.elapsedRealtime() - lastReconnectTime >= RECONNECT_INTERVAL
                        && !loginManager.isLoggedOut()
                        && !isConnected2()
                ) {

                    // Stamped before the login starts, so the next run measures its gap from the
                    // start of this attempt.
                    lastReconnectTime = SystemClock.elapsedRealtime();
                    final LoginTask task = new LoginTask().begin();
                    // Requests of the old client are moved into pendingMessages before
                    // createSession closes it, so they can be replayed once the new login
                    // succeeds.
                    registerPendingMessages();
                    AppLog.info("[登录管理] resumeConnect 发起重连登录....");
                    int recode = loginManager.reconnectLogin(createSession());
                    // A zero result removes any further copies of this task still queued; a
                    // positive one is handled as a kick-out with source 2, which disconnects and
                    // resets; a negative one leaves queued retries in place.
                    if (recode == 0) {
                        handler.removeCallbacks(reconnectTask);
                    } else if (recode > 0) {
                        onKickedOut(2, recode);
                    }
                    task.finish(recode);

                } else {
                    AppLog.info("[登录管理] 跳过重连 - 条件不满足: 时间间隔=" + (SystemClock.elapsedRealtime() - lastReconnectTime) + "ms, 已登出=" + loginManager.isLoggedOut() + ", 已连接=" + isConnected2());
                }
            }
        };


        pendingMessages = new HashMap<>();
        // Read once here; a null SkyInitApi.instance would make construction of the shared
        // instance fail.
        config = SkyInitApi.instance.getConfig();

        // The worker thread and handler are created before this object is handed to LoginManager2
        // and SkyTempClient, so handler is already non-null from then on.
        startWorkerThread();
        loginManager = new LoginManager2(this);
        connectManager = new SkyTempClient(this);

        // The controller drives automatic reconnection through these hooks: onReconnect reconnects
        // when the client is down and otherwise probes the live client with testNetWork, while
        // canReconnect refuses when the awake switch is off or a safe login is in progress.
        reconnectController = new ReconnectController(new ReconnectCallback() {
            @Override
            public void onReconnect() {
                if (!isConnected2()) {
                    awakeConnect();
                } else {
                    session.testNetWork();
                }
            }

            @Override
            public boolean canReconnect() {
                boolean isAwakeSwitchOn = loginManager.isAwakeSwitchOn();
                if (!isAwakeSwitchOn) {
                    AppLog.info("[重连管理]-SKY不符合自动重登录条件(未登录)");
                    return false;
                }
                boolean isLoggingIn = loginManager.isSafeLogging();
                if (isLoggingIn) {
                    AppLog.info("[重连管理]-SKY不符合自动重登录条件(正在登录)");
                    return false;
                }
                return true;
            }

            @Override
            public boolean isConnected() {
                return isConnected2();
            }

            @Override
            public void reconnect() {
                awakeConnect();
            }

            // terminate only closes the client; unlike disconnectAndReset it does not clear login
            // state or cancel reconnectTask.
            @Override
            public void terminate() {
                closeSession();
            }
        });
    }

    @MainThread
    @Override
    public void onKickedOut(final int kickedFrom, final int recode) {
        // The client is captured at call time, before the hop to the UI thread, so listeners get
        // the client that was current at the kick-out even if createSession replaces it meanwhile.
        final SkyClient p = this.session;
        ThreadUtils.runOnUiThread(() -> onKickedOutInternal(kickedFrom, recode, p));
    }

    @Override
    public void onSessionExpiring(final SkyClient p) {
        ThreadUtils.runOnUiThread(() -> onSessionWillUpdate(p));
    }

    @Override
    public void onSessionError(final SessionError error) {
        ThreadUtils.runOnUiThread(() -> onNetworkErrorInternal(error));
    }


    @Override
    public void onStatusChanged() {
    }

    @Override
    public void onNetworkError() {
        broadcastNetStatus(-1003, null);
    }

    @Override
    @MainThread
    public void onSessionInvalid(SkyClient p, int code) {
        // Reports from clients that have already been replaced are ignored; only the current
        // client triggers a silent re-login on the Sky thread.
        if (p != this.session) {
            return;
        }
        postOnSkyThread(() -> onUpdateSessionExpired());
    }

    @Override
    public void onRequestsPending(@NonNull List<PendingRequest> list) {
        // Only requests already sent are parked. Each fails through notifyError after 3 seconds
        // unless a login success replays it first, because onLoginSuccess clears the map and the
        // later removal then finds nothing.
        for (PendingRequest request : list) {
            if (request.isSent()) {
                synchronized (pendingMessages) {
                    pendingMessages.put(request.getRetryCount(), request);
                }
                handler.postDelayed(() -> removePendingItem(request), 3000L);
            }
        }
    }

    @Override
    public void onLoginSuccess(boolean isLogin, final AuthData session, final LoginMeta request) {
        // When isLogin is true the result goes out through broadcastLoginStatus with status 0 and
        // TocHelper is reset; otherwise status 0 goes out through broadcastNetStatus.
        if (isLogin) {
            broadcastLoginStatus(0, request);
            // Toc服务重连登录成功
            TocHelper.instance.reset();
        } else {
            broadcastNetStatus(0, null);
        }
        reconnectController.setLoggedIn(isLogin);

        // Plugins are attached to the new client first. Then every parked request that has a
        // message is added to the client and posted again with a 10000 timeout and its original
        // sequence, and the map is emptied so the pending expiry tasks find nothing to fail.
        final SkyClient client = this.session;
        if (client != null) {
            // 向Sky线程附着到新的会话上去
            SkyPluginSet.getInstance().attachSession(getSkyHandler(), getCurrentToken(), client);
            synchronized (pendingMessages) {
                // 登录成功时重发挂起的请求
                for (Map.Entry<Integer, PendingRequest> requestEntry : pendingMessages.entrySet()) {
                    final PendingRequest pendingRequest = requestEntry.getValue();

                    if (pendingRequest != null && requestEntry.getValue().getMessage() != null) {
                        client.addPendingRequest(pendingRequest);
                        client.postRequest(pendingRequest.getMessage(), pendingRequest.isTimedOut(),
                                10000, pendingRequest.getRetryCount());
                    }
                }
                pendingMessages.clear();
            }
        }
    }

    @Override
    public void onLoginError(boolean isLogin, int recode, final LoginMeta request) {
        if (isLogin) {
            broadcastLoginStatus(recode, request);
        } else {
            //登录失败的话需要通知断开了，如果登录成功，app在登录结果那里收到，这里不用通知
            reconnectController.reset();
            broadcastNetStatus(-1, null);
        }
    }

    @Override
    public void onLogout() {
        broadcastNetStatus(-1, null);
    }

    /**
     * Created lazily on first call through the holder class; every later call returns the same
     * object.
     */
    public static SkyProcessor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 中断当前登录：通知监听器后断开连接，清除会话 <br>
     *
     * @param reason 中断来源
     * @param code   登录结果码
     */
    public void interruptLogin(int reason, int code) {
        AppLog.info("[登录管理] interruptLogin reason=" + reason + " code=" + code);
        // Takes the same UI-thread path as a server kick-out, so listeners are notified before
        // disconnectAndReset runs.
        onKickedOut(reason, code);
    }

    /**
     * 退出登录：清除缓存账号与会话，断开连接，不再重连 <br>
     */
    public void logout(int reason, int code) {
        AppLog.info("[登录管理] logout reason=" + reason + " code=" + code);
        // Unlike interruptLogin, listeners are not notified: stored login state is cleared first,
        // then the connection is torn down and reconnectTask cancelled.
        loginManager.logout();
        disconnectAndReset();
    }

    /**
     * 使用缓存账号刷新会话 <br>
     */
    public void refreshSession() {
        resetConnectionWithCachedAccount();
    }

    public String getSkyIp() {
        final SkyClient session = this.session;
        // Gives "ip:port" of the current client, or an empty string when no client exists yet.
        return session == null ? "" : session.getServerIp() + ":" + session.getPort();
    }

    public int getUserId() {
        // Returns getLinkStatus: the client's positive user id, otherwise the value kept in the
        // session store.
        return getLinkStatus();
    }

    public String getSessionID() {
        AuthData data = getAuthData();
        return data == null || data.sessionId == null ? "" : data.sessionId;
    }

    public String getUserToken() {
        return getCurrentToken();
    }

    public String getUserPhone() {
        AuthData data = getAuthData();
        return data == null || data.UserPhone == null ? "" : data.UserPhone;
    }

    /**
     * 获取登录管理器 <br>
     */
    public @NonNull
    LoginManager2 getLoginManager() {
        return this.loginManager;
    }

    /**
     * 获取临时客户端管理器 <br>
     */
    public @NonNull SkyTempClient getConnectManager() {
        return this.connectManager;
    }

    public String getLoginName() {
        AuthData session = getAuthData();
        if (session == null) {
            return "";
        }
        String loginName = getAuthData().loginName;
        if (TextUtils.isEmpty(loginName)) {
            loginName = "";
        }

        return loginName;
    }


    public static boolean isLoggedIn() {
        // Both the awake switch and stored auth data are required; either one alone gives false.
        return getInstance().loginManager.isAwakeSwitchOn() && getInstance().getAuthData() != null;
    }

    public static boolean isNotLoggedIn() {
        return !isLoggedIn();
    }

    /**
     * 返回是否为正式登录（排除匿名登录/游客登录）
     */
    public static boolean isFormalLogin() {
        LoginState state = getLoginState();
        // Example: a stored loginName with the SJZC_ prefix gives LOGIN_STATE_ANONYMOUS, so this
        // returns false even while isLoggedIn is true.
        return isLoggedIn() && state != LoginState.LOGIN_STATE_NONE && state != LoginState.LOGIN_STATE_ANONYMOUS;
    }

    public String getUserName() {
        // The user name from the last login's params wins over the one in AuthData; the params are
        // cast to LoginParams, so they must be of that type. AuthData.UserName is returned as
        // stored and may be null.
        LoginMeta req = this.loginManager.getSessionStore().getLoginMeta();
        if (req != null && req.hasParams()) {
            return ((LoginParams) req.getParams()).getUserName();
        } else {
            AuthData session = getAuthData();
            if (session != null) {
                return session.UserName;
            }
        }
        return "";
    }

    public String getEmail2() {
        AuthData session = getAuthData();
        if (session == null) {
            return "";
        }
        return getAuthData().getEmail();
    }

    public String getMobile2() {
        AuthData session = getAuthData();
        if (session == null) {
            return "";
        }
        return getAuthData().getMobile();
    }

    public int getAccountId() {
        if (getAuthData() != null) {
            return getAuthData().AccountID;
        } else {
            return 0;
        }
    }

    public String getRequestToken2() {
        AuthData session = getAuthData();
        if (session == null) {
            return "";
        }
        return getAuthData().getRequestToken();
    }

    public AuthData getAuthData() {
        return getLoginManager().getSessionStore().getAuthData();
    }

    /**
     * 更新账号信息并解析扩展信息 <br>
     *
     * @param data 账号信息
     */
    public void updateAuthData(AuthData data) {
        // Parsed before storing, so the extended-info fields already match data once it is stored;
        // null resets those fields to their defaults.
        parseOtherInfo(data);
        loginManager.getSessionStore().setAuthData(data);
    }

    /**
     * 在Sky线程切换到指定站点重新登录 <br>
     *
     * @param block 服务器站点
     */
    public void forceConnectWithSiteAsync(@NonNull final SkyServerBlock block) {
        // Appended to the Sky queue (or run inline when already on it), so earlier Sky work
        // finishes before the site switch.
        postOnSkyThread(() -> forceConnectWithSite(block));
    }

    /**
     * 获取最后一次登录的参数 <br>
     */
    public LoginMeta getCachedLoginRequest() {
        return loginManager.getSessionStore().getLoginMeta();
    }

    public void safeLogin(final LoginMeta request, final AuthDataListener receiver) {
        // Runs ahead of anything already queued on the Sky thread, or inline when called from it.
        runOnSkyThread(() -> doSafeLogin(request, receiver));
    }


    public static void fillAutoLoginParams(AutoLoginInfo autoLoginInfo, LoginParams loginParams) {
        // Login type 5 with auto-login and remember-password on; fillLoginParams uses the same
        // type with auto-login off.
        loginParams.setLoginType(5);
        loginParams.setAutoLogin(true);
        loginParams.setRememberPassword(true);
        loginParams.setUserName(autoLoginInfo.getAccount());
        loginParams.setPassword(autoLoginInfo.getPassword());
    }

    /**
     * 存在自动登录信息时，用其填充登录参数 <br>
     *
     * @param request 登录参数
     */
    public final void applyAutoLoginInfo(LoginMeta request) {
        // When the request reports auto-login info but the extra is absent, the params are left as
        // they are.
        if (request.hasAutoLoginInfo()) {
            AutoLoginInfo autoLoginInfo = request.getExtra(AutoLoginInfo.class);
            if (autoLoginInfo == null) {
                return;
            }
            request.configureParams(params -> fillAutoLoginParams(autoLoginInfo, params));
        }
    }

    /**
     * 在Sky线程运行指定代码块
     *
     * @param runnable 指定代码块
     */
    public void runOnSkyThread(Runnable runnable) {
        Handler handler = getSkyHandler();
        // On the Sky thread the block runs inline; from any other thread it goes to the front of
        // the queue and so runs before earlier posts.
        if (Looper.myLooper() == handler.getLooper()) {
            runnable.run();
        } else {
            handler.postAtFrontOfQueue(runnable);
        }
    }

    /**
     * 在Sky线程推迟执行指定代码块
     *
     * @param runnable 指定代码块
     */
    public void postOnSkyThread(Runnable runnable) {
        Handler handler = getSkyHandler();
        // Same inline rule as runOnSkyThread, but from other threads the block waits behind
        // everything already queued.
        if (Looper.myLooper() == handler.getLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * 在App启动，使用缓存的账号登录 <br>
     *
     * @param request         登录参数
     * @param loginDataReceiver app数据接收者
     */
    public void autoSafeLoginAtStart(final LoginMeta request, final AuthDataListener loginDataReceiver) {
        Logger.getInstance().writeLog("sky_connect", " start autoSafeLoginAppStart async");
        // Placed at the front of the Sky queue, so the start-up login runs before other pending
        // Sky work.
        runOnSkyThread(() -> autoSafeLoginInternal(request, loginDataReceiver));

    }
    public final void doSafeLogin(final LoginMeta request, final AuthDataListener receiver) {
        applyAutoLoginInfo(request);

        // A queued reconnect is cancelled so it cannot start a second login beside this one;
        // createSession then closes the current client before the safe login starts.
        handler.removeCallbacks(reconnectTask);
        AppLog.info("[登录管理] safeLogin 发起登录....");
        final LoginTask task = new LoginTask().begin();
        int recode = loginManager.startSafeLogin(getInstance().createSession(), request, receiver);
        task.submit(recode);
    }
    public static void fillLoginParams(boolean rememberPwd, String loginName, String pwd, LoginParams p) {
        p.setLoginType(5);
        p.setAutoLogin(false);
        p.setRememberPassword(rememberPwd);
        p.setUserName(loginName);
        p.setPassword(pwd);
    }

    //---------------发起SKY消息请求---------------

    /**
     * 发送请求，超时时间10000
     *
     * @param task 请求参数
     */
    public int sendRequest(final RequestParams task) {
        // Sent without a command version and with a 10000 ms timeout.
        return sendRequestTimeout(task, 10000);
    }

    /**
     * 请求回调对象请求带版本号
     *
     * @param task    请求参数
     * @param version 云端接口版本号
     */
    public int sendRequestWithVersion(final RequestParams task, int version) {
        // Only this path sets a version on the header; the timeout is fixed at 10000.
        return doSendRequest(task, true, version, 10000);
    }

    public int sendRequestTimeout(final RequestParams task, int timeout) {
        return doSendRequest(task, false, 0, timeout);
    }

    public final void onRequestTimeout(int sequence) {
        // Fails the parked request with -9999 if it is still waiting; does nothing when a login
        // success has already replayed it.
        removePending(sequence);
    }


    /**
     * 发送请求，超时参数为-909
     *
     * @param task 请求回调对象
     * @return 序列号
     */
    public int sendRequestOnce(final RequestParams task) {
        return sendRequestTimeout(task, -909);
    }

    /**
     * 通过插件发送请求，插件未处理时直接带版本号发送
     *
     * @param task 请求回调对象
     * @return 序列号
     * @see ErrorReceiver
     */
    public int sendRequestViaPlugin(final RequestParams task, int timeout) {
        // A -1 from the plugin set means no plugin took the request. It is then sent directly with
        // timeout in the version argument, so the request uses the fixed 10000 timeout of
        // sendRequestWithVersion.
        int sequence = SkyPluginSet.getInstance().handleRequest(task, timeout);
        if (sequence == -1) {
            // 没有发送任何内容
            return sendRequestWithVersion(task, timeout);
        }
        return sequence;
    }

    /**
     * 进行一次请求，发出请求，立即创建一个序列号 <br>
     *
     * @param task    请求回调对象
     * @param version 请求带的版本号
     * @param timeout 请求超时时间
     * @return 返回序列号
     */
    public int doSendRequest(final RequestParams task, boolean inputVersion, int version, int timeout) {
        // Returns -1 for a null task, when not logged in or without a client, and -100011 when the
        // breaker blocks the topic; otherwise it returns the new sequence. Both failures notify an
        // ErrorReceiver callback synchronously before returning.
        if (task == null) {
            return -1;
        }
        final SkyClient session = this.session;
        boolean network = loginManager.isAwakeSwitchOn();   //在重连时，或者未登录时，不能发送请求了
        if (!network || session == null) {
            if (task.receive instanceof ErrorReceiver) {
                ((ErrorReceiver) task.receive).onSkyError(-1, 0);
            }
            return -1;
        }

        // The breaker is checked before a sequence is drawn, so blocked requests use up no
        // sequence number, and it sees the appClass before remapping.
        if (!checkMessageAllowed(task.appClass, task.commandId, task.skylog)) {
            if (task.receive instanceof ErrorReceiver) {
                ((ErrorReceiver) task.receive).onSkyError(-100011, 0);
            }
            return -100011;
        }

        // The sequence doubles as the PendingRequest retry count and as the key in
        // pendingMessages.
        final int sequence = session.getSerialNum2(true);
        // Remapping changes task.appClass in place, so the caller's RequestParams keeps the
        // remapped class after this call.
        remapAppClass(task);

        // 填充请求实体
        final int messageId = buildMessageId(task.appClass, task.commandId);
        final SkyMessage message = new SkyRequestMessage(messageId, task.commandId, task.body, task.skylog);
        if (inputVersion) {
            message.getSkyHeader().setCmdVersion(version);
        }

        PendingRequest pendingMessage = new PendingRequest(messageId, message);
        pendingMessage.setSent(true);
        pendingMessage.setCallback(task.receive);
        pendingMessage.setRetryCount(sequence);
        pendingMessage.setTimedOut(true);
        pendingMessage.setForceCdn(task.mockKey);

        // Without a live connection the request is parked under its sequence and awakeConnect
        // starts a reconnect. If no login success replays it within 6 seconds, onRequestTimeout
        // fails it with -9999; the caller still gets the sequence back.
        if (!session.isConnected()) {
            awakeConnect();

            synchronized (pendingMessages) {
                pendingMessages.put(sequence, pendingMessage);
            }
            handler.postDelayed(() -> onRequestTimeout(sequence), 6000L);
        } else {
            // Connected: the request is registered on the client before it is posted, then the
            // sequence is handed to the reconnect controller.
            session.addPendingRequest(pendingMessage);
            session.postRequest(message, pendingMessage.isTimedOut(), timeout, sequence);
            reconnectController.trackRequest(sequence);
        }

        return sequence;
    }

    public final RequestParams remapAppClass(final RequestParams task) {
        // Example: with appClassRemap {7 -> 9}, a task with appClass 7 leaves with 9 and its
        // message id is built from 9.
        if (appClassRemap != null) {
            Integer newAppClass = appClassRemap.get(task.appClass);
            if (newAppClass != null) {
                task.appClass = newAppClass;
            }
        }
        return task;
    }


    /**
     * 检查app和命令的消息发送频率是否过高，是否需要熔断 <br>
     *
     * @param appClass  app
     * @param commandId 命令号
     * @param logInfo   日志信息
     */
    public final boolean checkMessageAllowed(int appClass, int commandId, SkyLog logInfo) {
        // Example: appClass 12, commandId 3 and no log info give the topic "12-3-"; the tag is
        // appended when log info exists.
        final String topic = appClass + "-" + commandId + "-" + (logInfo != null ? logInfo.tag : "");
        final CircuitBreaker breaker = CircuitBreaker.instance;
        // A tripped topic is logged with a stack trace and refused.
        if (breaker.isTripped(topic, 30)) {
            Logger.getInstance().writeLog("sky_connect", "sky postMessage: 调用熔断 "
                    + Log.getStackTraceString(new Throwable(topic + "请求被熔断"))
            );
            return false;
        }
        // Calls from a thread the breaker flags are only logged, with a six-frame trace when the
        // safe check is enabled; the request is still allowed.
        if (breaker.isUnsafeThread()) {
            if (SkyInitApi.isSafeCheckEnabled()) {
                Logger.getInstance().writeLog("sky_connect", "sky postMessage: 被不安全线程调用 >>> " + topic
                        + "\n" + ExceptionUtils.toString(new Throwable(Thread.currentThread().getName()), 6));
            } else {
                Logger.getInstance().writeLog("sky_connect", "sky postMessage: 被不安全线程调用 >>> " + topic);
            }
        }
        return true;
    }

    /**
     * 已连接时带版本号发送，未连接时通过SkyTempClient发送请求 <br>
     *
     * @param task    请求回调对象
     * @param timeout 已连接时作为版本号传入
     * @param cdnTag  请求cdn的tag
     */
    public int sendRequestByType(@NonNull final RequestParams task, int timeout, String cdnTag) {
        // The cdnTag is used only on the SkyTempClient path; the connected path passes timeout as
        // the version.
        if (isConnected2()) {
            //已连接，走SkyClient
            return sendRequestWithVersion(task, timeout);
        } else {
            //未连接，走SkyTempClient
            return connectManager.sendRequest(task, timeout, cdnTag, getSkyHandler());
        }
    }

    /**
     * 同步发送消息，在同步结果返回之前，线程将会被一直阻塞<br>
     *
     * @param task    消息数据
     * @param timeout 消耗的超时时间
     * @return 返回结果
     */
    public SkyMessage sendMessageSync(final RequestParams task, int timeout) {
        // Blocks the calling thread and returns null when no client exists. Unlike doSendRequest
        // it skips the login, circuit-breaker and appClass-remap steps and draws no sequence here.
        final SkyClient session = this.session;
        if (session == null) {
            return null;
        }

        int messageId = buildMessageId(task.appClass, task.commandId);
        SkyMessage requestMessage = new SkyRequestMessage(messageId, task.commandId, task.body, task.skylog);
        return session.sendMessageSync(requestMessage, timeout, false);
    }

    /**
     * 同步发送消息，未连接时通过SkyTempClient发送<br>
     *
     * @param task    消息数据
     * @param timeout 消耗的超时时间
     * @return 返回结果
     */
    public SkyMessage sendMessageSyncByType(final RequestParams task, int timeout) {
        if (isConnected2()) {
            return sendMessageSync(task, timeout);
        } else {
            // The temp client gets a null cdn tag on this path.
            return connectManager.sendMessage(task, timeout, null);
        }
    }

    //---------------SKY连接管理---------------

    public Handler getSkyHandler() {
        // If the worker thread has died, a new thread and handler replace the old ones under lock,
        // so callers get a handler on a live looper and two racing callers restart it only once.
        synchronized (lock) {
            if (!thread.isAlive()) {
                thread.quitSafely();
                startWorkerThread();
            }
        }
        return handler;
    }

    public void keepSessionAlive() {
        // Only clears the current client's pending request list; nothing is sent.
        final SkyClient session = this.session;
        if (session != null) {
            session.clearPendingRequests();
        }
    }

    public int buildMessageId(int appClass, int commandId) {
        // commandId takes the low 20 bits and appClass the bits above them; a commandId of 2^20 or
        // more carries into the appClass bits, and an appClass of 2048 or more makes the id
        // negative because the shift reaches bit 31.
        return (appClass << 20) + commandId;
    }

    /**
     * 使用缓存的账号和密码重新登录系统
     */
    public void resetConnectionWithCachedAccount() {
        // Appended to the Sky queue. Parked requests are moved off the old client first, then a
        // silent login runs on a new client; the result is logged and reported whatever its value.
        handler.post(new Runnable() {
            @Override
            public void run() {
                AppLog.warn("强制使用缓存账号信息,重新静默登录 resetConnectedToRefreshSession", 4);
                final LoginTask task = new LoginTask().begin();
                registerPendingMessages();
                AppLog.info("[登录管理] resetConnectedToRefreshSession 强制重登录....");
                int recode = loginManager.silentLogin(createSession());
                task.finish(recode);
                AppLog.error("resetConnectedToRefreshSession autoLogin recode = " + recode)
                        .report("resetConnectedToRefreshSession autoLogin", 4);
            }
        });
    }


    @Deprecated
    public int loginWithAccount(@NonNull String account, @NonNull String password, boolean rememberPassword) {
        AppLog.info("[登录管理] safeLogin 发起登录....");
        AppLog.warn("登录界面, 账号登录", 4);
        // Either value empty returns -1 without touching the reconnect task or the session.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            AppLog.error("密码为空=" + TextUtils.isEmpty(account) + "或账号为空=" + TextUtils.isEmpty(password));
            AppLog.end("登录界面, 账号登录", 4);
            return -1;
        }

        // The login runs on the calling thread, after any queued reconnect is cancelled so both do
        // not log in at once.
        handler.removeCallbacks(reconnectTask);

        LoginMeta request = new LoginMeta();
        request.configureParams(p -> fillLoginParams(rememberPassword, account, password, p));

        //执行登录任务
        LoginTask task = new LoginTask().begin();
        int recode = loginManager.startSafeLogin(createSession(), request, null);

        //记录登录结果
        task.finish(recode);
        AppLog.end("登录界面, 账号登录", 4);
        return recode;
    }

    /**
     * synchronized so two callers cannot interleave closing and replacing. Each call closes the
     * previous client before wiring the new one to the reconnect controller, the SKY plugins and
     * this processor as its listener.
     */
    public synchronized SkyClient createSession() {
        //关闭会话
        closeSession();

        //重新初始化session对象
        session = new SkyClient();
        session.setCallback(reconnectController);
        session.addPlugins(SkyPluginSet.getInstance().getPlugins("SKY"));
        session.setListener(this);
        return session;
    }

    public SkyClient getSession() {
        return session;
    }

    /**
     * 重置临时客户端的心跳<br>
     */
    public void resetHeartbeat() {
        this.connectManager.scheduleTerminate(0L);
    }

    /**
     * SKY当前的连接信息 <br>
     */
    public String getConnectionInfo() {
        String connection = "";
        try {
            // With no client the dereference throws, and the catch turns the result into an empty
            // string.
            connection += NativeEngineCheck.isLoaded() ? "so| " : "netty| ";
            connection += this.session.getServerIp() + ":" + this.session.getPort() + (isConnected2() ? " 成功" : " 断开");
        } catch (Exception e) {
            e.printStackTrace();
            connection = "";
        }

        return connection;
    }


    /**
     * 执行切换到指定站点的任务
     *
     * @param client 服务器站点
     */
    public final void forceConnectWithSite(SkyServerBlock client) {
        final ServerManager serverManager = ServerManager.INSTANCE;
        // 如果站点相同，不处理
        if (client.isSameObj(serverManager.getCurrentBlock())) {
            AppLog.info("[登录管理] forceConnectedWithSite 强制指定站点重登录(但站点相同终止任务)....");
            return;
        } else {
            AppLog.info("[登录管理] forceConnectedWithSite 强制指定站点重登录....");
        }

        serverManager.setCurrentBlock(client);
        // When not logged in, only the temp client is reset for the new site; when logged in,
        // parked requests are saved and the session moves to a new client through reconnectLogin.
        if (!loginManager.isAwakeSwitchOn()) {
            //未登录时的选站, 只需要选站
            connectManager.resetAsync();
        } else {
            //转移会话到下一个节点重新打开
            final LoginTask task = new LoginTask().begin();
            registerPendingMessages();
            AppLog.warn("切换至指定站点静默登录 forceConnectedWithSite", 4);
            int recode = loginManager.reconnectLogin(createSession());
            task.finish(recode);
            AppLog.end("切换至指定站点静默登录", 4);
        }
    }

    /**
     * 尝试重新连接Sky <br>
     */
    public final void reconnectSky() {
        Logger.getInstance().writeLog("sky_connect", "connectSky 尝试重连");
        // Revives the worker thread if it died, then swaps any queued copy of reconnectTask for
        // one at the front of the queue, so at most one copy is waiting.
        synchronized (lock) {
            if (!thread.isAlive()) {
                thread.quitSafely();
                startWorkerThread();
            }
        }
        handler.removeCallbacks(reconnectTask);
        handler.postAtFrontOfQueue(reconnectTask);
    }

    /**
     * 将登录结果通知给登录回调，并清除回调 <br>
     *
     * @param code 登录结果码
     */
    public final void invokeLoginCallback(int code) {
        final ValueCallback2<String> loginCallback = this.loginCallback;
        if (loginCallback != null) {
            // On success the callback gets the current client's server address; any other code is
            // reported as an error. The field is then cleared, so each callback fires once.
            if (code == 0) {
                loginCallback.call(this.session.getServerAddress());
            } else {
                loginCallback.onError(code, "未登录成功");
            }
            this.loginCallback = null;
        }
    }

    /**
     * 被踢出登录时，通知监听器并断开连接 <br>
     */
    public final void onKickedOutInternal(int kickedFrom, int code, SkyClient session) {
        AppLog.info("onKickedOut 被踢出登录，来自type = " + kickedFrom + " code=" + code);
        // Each listener gets onSessionExpiring then onKickedOut, primary first. The count is taken
        // before the loop, so listeners added during dispatch are not called this time; teardown
        // follows after all of them.
        if (primaryListener != null) {
            primaryListener.onSessionExpiring(session);
            primaryListener.onKickedOut(kickedFrom, code);
        }

        final int listenersCount = this.listeners.size();
        for (int i = 0; i < listenersCount; i++) {
            SkyListener l = this.listeners.get(i);
            l.onSessionExpiring(session);
            l.onKickedOut(kickedFrom, code);
        }

        disconnectAndReset();
    }

    /**
     * 当后台会话更新时，通知界面断开退出登录 <br>
     */
    public final void onSessionWillUpdate(final SkyClient s) {
        AppLog.info("willUpdateSession，session 过期，将要退出登录状态");

        if (primaryListener != null) {
            primaryListener.onSessionExpiring(s);
        }

        final int listenersCount = this.listeners.size();
        for (int i = 0; i < listenersCount; i++) {
            SkyListener l = this.listeners.get(i);
            l.onSessionExpiring(s);
        }
    }

    /**
     * 更新会话到了失效，尝试重登录 <br>
     */
    public final void onUpdateSessionExpired() {
        AppLog.info("onUpdateSession session失效，重新登录");
        final LoginTask task = new LoginTask().begin();
        // Reached on the Sky thread from onSessionInvalid; the login result is handed to the
        // one-shot loginCallback on the UI thread.
        int recode = loginManager.silentLogin(createSession());
        task.finish(recode);

        ThreadUtils.runOnUiThread(() -> {
            invokeLoginCallback(recode);
        });
    }

    /**
     * 将当前会话的待发送请求转移到本地缓存<br>
     */
    public final void registerPendingMessages() {
        final SkyClient session = this.session;
        // No client means nothing to move.
        if (session == null) {
            return;
        }

        // 当前会话里头的请求都暂时放到备用队列里头
        List<PendingRequest> prevSession = session.getPendingRequests();
        synchronized (pendingMessages) {
            List<Integer> removeList = new ArrayList<>();
            // Each request is keyed by its retry count, which doSendRequest set to the sequence. A
            // single delayed task fails the whole batch after 6 seconds unless a login success
            // replays and clears them first.
            for (PendingRequest requestEntry : prevSession) {
                removeList.add(requestEntry.getRetryCount());
                pendingMessages.put(requestEntry.getRetryCount(), requestEntry);
            }
            handler.postDelayed(() -> removePendingList(removeList), 6000L);
        }
        // Cleared after copying, so the client that is closed next no longer holds the same
        // requests.
        session.clearPendingRequests();
    }

    public final void removePendingList(List<Integer> removeList) {
        for (Integer seq : removeList) {
            removePending(seq);
        }
    }


    public final void removePending(int sequence) {
        synchronized (pendingMessages) {
            // remove makes the failure one-shot: a second expiry for the same sequence finds
            // nothing and does not call notifyError again.
            PendingRequest request = pendingMessages.remove(sequence);
            if (request != null) {
                request.notifyError(-9999, sequence);
            }
        }
    }

    public final void removePendingItem(PendingRequest item) {
        removePending(item.getRetryCount());
    }

    @NonNull
    public String getLoginToken() {
        return loginManager.getToken();
    }

    public static Handler getMainHandler() {
        // Returns the Sky worker handler through getSkyHandler, restarting that thread if it died.
        return getInstance().getSkyHandler();
    }

    public static class InstanceHolder {
        /**
         * Built when the holder class is first used, so construction happens once, under the JVM's
         * class initialization lock.
         */
        public static SkyProcessor INSTANCE = new SkyProcessor();
    }

    /**
     * 未连接且处于登录状态时触发重连 <br>
     */
    public void awakeConnect() {
        Logger.getInstance().writeLog("sky_connect", "awakeConnect : awakeSwitch = " + loginManager.isAwakeSwitchOn() + " isSafeLogging = " + loginManager.isSafeLogging());

        //如果是未连接，且在登录状态，则开启重连
        if (loginManager.isAwakeSwitchOn() && !isConnected2()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // hasCallbacks needs API 29, so older devices always reconnect. On newer ones the
                // reconnect is skipped only when reconnectTask is already queued and a safe login
                // is in progress.
                boolean manualReconnect = handler.hasCallbacks(reconnectTask);
                if (!manualReconnect || !loginManager.isSafeLogging()) {
                    reconnectSky();
                } else {
                    Logger.getInstance().writeLog("sky_connect", "无需触发重连,当前正在重连...");
                }
            } else {
                reconnectSky();
            }
        }
    }

    /**
     * A missing client counts as disconnected.
     */
    public boolean isConnected2() {
        final SkyClient session = this.session;
        return session != null && session.isConnected();
    }

    public boolean isNetworkReady() {
        final boolean hasNetwork = NetworkUtils.isConnected();
        // With no network SkyManager is told and false is returned without trying to reconnect.
        if (!hasNetwork) {
            SkyManager.getInstance().notifyNetworkUnavailable();
            return false;
        }

        boolean connected = isConnected2();
        // A reconnect is started but not awaited, so this call still returns false.
        if (!connected) {
            // 如果没有连接到Sky，那么尝试进行重连
            awakeConnect();
        }
        return connected;
    }

    public static LoginState getLoginState() {
        AuthData authData = getInstance().getAuthData();
        // Checks run in this order and the first match wins. Example: loginName "abc", AccountID
        // 20000000 and an empty UserPhone pass the prefix and account checks and give
        // LOGIN_STATE_NO_PHONE.
        if (authData == null) {
            return LoginState.LOGIN_STATE_NONE;
        }
        if (TextUtils.isEmpty(authData.loginName)) {
            return LoginState.LOGIN_STATE_NONE;
        }
        if (authData.loginName.startsWith("SJZC_")) {
            return LoginState.LOGIN_STATE_ANONYMOUS;
        }
        // Account ids up to and including 10000000 map to LOGIN_STATE_INSTITUTIONAL before the
        // phone is looked at.
        if (authData.AccountID <= 10000000) {
            return LoginState.LOGIN_STATE_INSTITUTIONAL;
        }
        if (TextUtils.isEmpty(authData.UserPhone)) {
            return LoginState.LOGIN_STATE_NO_PHONE;
        }
        return LoginState.LOGIN_STATE_PHONE;
    }

    public enum LoginState {
        LOGIN_STATE_NONE,  //未登录
        LOGIN_STATE_ANONYMOUS, //匿名登录
        LOGIN_STATE_INSTITUTIONAL, //机构账号
        LOGIN_STATE_NO_PHONE, //正式登录账号没有绑定手机号
        LOGIN_STATE_PHONE, //正式登录账号已绑定手机号

    }


    /**
     * 断开连接并重置状态<br>
     */
    public void disconnectAndReset() {
        // Order: cancel the queued reconnect so it cannot start a login on the way down, close the
        // client, clear stored login data, then notify the controller and the component hub.
        handler.removeCallbacks(reconnectTask);
        closeSession();
        loginManager.clearSession();
        reconnectController.notifyStatus("SKY", -100);
        ComponentHub.instance.setStatus(2);
    }

    /**
     * 在主线程把监听器添加到SkyProcessor上 <br>
     */
    @MainThread
    public void addListenerOnUi(final SkyListener dataSourceListener) {
        // Posted with zero delay even when already on the UI thread, so the add happens after the
        // current UI message finishes.
        ThreadUtils.runOnUiThreadDelayed(() -> {
            this.addListener(dataSourceListener);
        }, 0L);
    }

    /**
     * 添加监听器，已存在则忽略 <br>
     */
    public final void addListener(final SkyListener dataSourceListener) {
        // Duplicates by equals are ignored; addListenerOnUi routes adds to the UI thread, the same
        // thread listeners are dispatched on.
        if (!this.listeners.contains(dataSourceListener)) {
            this.listeners.add(dataSourceListener);
        }
    }

    public int getLinkStatus() {
        final SkyClient session = this.session;
        // A positive user id from the client wins; zero or negative falls back to the session
        // store.
        if (session != null && session.getUserId() > 0) {
            return session.getUserId();
        } else {
            return loginManager.getSessionStore().getLinkStatus();
        }
    }

    public void setReconnectEnabled(boolean enabled) {
        this.reconnectController.setEnabled(enabled);
    }

    /**
     * 解析用户扩展信息 <br>
     *
     * @param auth 账号信息
     */
    public void parseOtherInfo(AuthData auth) {
        try {
            String otherInfo = "";
            // Null auth resets every extended field to its default; an empty otherInfo leaves all
            // of them, hasExtraInfo included, at their previous values.
            if (auth != null) {
                otherInfo = auth.otherInfo;
            } else {
                this.hasExtraInfo = false;
                this.needsPhoneBind = false;
                this.initState = -1;
                this.level = -1;
                this.initPhone = "";
                this.initMail = "";
                this.terminalType = "";
                return;
            }
            if (!TextUtils.isEmpty(otherInfo)) {
                this.hasExtraInfo = false;
                // Entries are split on '|' or ';', and each value is read from just past its key
                // plus one separator character. Example: "InitState=3|Level=0" gives "3" through
                // substring(10) and "0" through substring(6).
                String[] tempArr = otherInfo.split("[\\|;]");
                for (String s : tempArr) {
                    if (s.contains("InitState")) {
                        this.initState = NumberUtils.valueOfInt(s.substring(10));
                        this.hasExtraInfo = true;
                    }
                    if (s.contains("Level")) {
                        this.level = NumberUtils.valueOfInt(s.substring(6));
                        this.hasExtraInfo = true;
                    }
                    if (s.contains("InitPhone")) {
                        this.initPhone = s.substring(10);
                        this.hasExtraInfo = true;
                    }
                    if (s.contains("InitMail")) {
                        this.initMail = s.substring(9);
                        this.hasExtraInfo = true;
                    }
                    if (s.contains("TerminalType")) {
                        this.terminalType = s.substring(13);
                        this.hasExtraInfo = true;
                    }
                }
                // With the example above, level 0 makes needsPhoneBind false; it is true only when
                // level is not 0 and initState is not 3. Keys missing from this string keep values
                // from earlier calls.
                this.needsPhoneBind = !(level == 0 || initState == 3);
            }
        } catch (Exception e) {
            // A token shorter than its key offset throws and lands here, leaving fields set by
            // earlier tokens in place.
            e.printStackTrace();
        }
    }

    public ReconnectController getReconnectController() {
        return reconnectController;
    }

    @NonNull
    public String getCurrentToken() {
        final SkyClient session = this.session;
        String loginToken = null;
        // Prefers the current client's server address, then the stored session token; null from
        // both becomes an empty string, so the result is never null.
        if (session != null && session.getServerAddress() != null) {
            loginToken = session.getServerAddress();
        } else {
            loginToken = loginManager.getSessionStore().getSessionToken();
        }
        if (loginToken == null) {
            loginToken = "";
        }
        return loginToken;
    }

    public final void autoSafeLoginInternal(LoginMeta request, AuthDataListener receiver) {
        applyAutoLoginInfo(request);

        // As in doSafeLogin, a queued reconnect is cancelled first; createSession runs as an
        // argument, so the old client is closed before startAutoLogin runs.
        handler.removeCallbacks(reconnectTask);
        AppLog.info("[登录管理] autoSafeLoginAppStart 发起登录....");

        final LoginTask task = new LoginTask().begin();
        int recode = loginManager.startAutoLogin(request, createSession(), receiver);
        task.submit(recode);
    }

    public final void startWorkerThread() {
        // The worker runs at urgent-audio priority; startLooperThread installs the looping guard
        // before the handler is created.
        thread = new HandlerThread("SkyProcessor", Process.THREAD_PRIORITY_URGENT_AUDIO);
        thread.start();
        startLooperThread(thread);
        handler = new Handler(thread.getLooper());
    }

    public void closeSession() {
        SkyClient termSession = this.session;
        if (termSession != null) {
            // The listener is detached before terminate, so callbacks from the closing client no
            // longer reach this processor; the session field keeps the old client until
            // createSession replaces it.
            termSession.setListener(null);
            termSession.terminate();
            SkyPluginSet.getInstance().clearPlugins();
            SkyManager.getInstance().setLinkStatus(-1);
        }
    }

    public static void runLooperForever() {
        // Runs inside the worker's first message: after one 100 ms sleep it calls Looper.loop
        // again on the same thread. In release builds any Throwable escaping a message is logged
        // and the loop re-entered, keeping the thread alive; debug builds rethrow, the thread
        // dies, and getSkyHandler later restarts it.
        boolean calledSleep = false;
        // 保持Sky线程稳定可用
        for (; ; ) {
            if (!calledSleep) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                calledSleep = true;
            }
            try {
                Looper.loop();
            } catch (Throwable e) {
                if (AppUtils.isAppDebug()) {
                    throw e;
                }

                Logger.getInstance().saveThrowableLog(e);
            }
        }
    }

    public final void onNetworkErrorInternal(SessionError p) {
        // The primary listener, then each listener, receives onSessionError followed by
        // onStatusChanged; afterwards -1 is broadcast as the net status.
        if (primaryListener != null) {
            primaryListener.onSessionError(p);
            primaryListener.onStatusChanged();
        }

        int listenersCount = listeners.size();
        for (int i = 0; i < listenersCount; i++) {
            SkyListener l = listeners.get(i);
            l.onSessionError(p);
            l.onStatusChanged();
        }

        if (p == session) {
            //当前会话断开时重置重连控制器
            reconnectController.reset();
        }
        broadcastNetStatus(-1, null);
    }

    public final void startLooperThread(HandlerThread thread) {
        // Posted to the thread's own looper at the front, so runLooperForever becomes the worker's
        // first message.
        new Handler(thread.getLooper()).postAtFrontOfQueue(SkyProcessor::runLooperForever);
    }

    public final void broadcastNetStatus(int linkCode, String message) {
        Intent intent = new Intent();
        intent.setAction("wind.android.net.NETSTATUS_CHANGE");
        // The intent is scoped to this app's package and carries the link code under STATUS and
        // the message under RET_MSG.
        intent.setPackage(SkyInitApi.instance.getContext().getPackageName());
        intent.putExtra("NET_TYPE", "SKY");
        intent.putExtra("STATUS", linkCode);
        intent.putExtra("RET_MSG", message);
        SkyManager.getInstance().sendBroadcast(intent);
    }

    public final void broadcastLoginStatus(int linkCode, LoginMeta request) {
        Intent intent = new Intent();
        intent.setAction("wind.android.net.NETSTATUS_CHANGE");
        intent.setPackage(SkyInitApi.instance.getContext().getPackageName());
        intent.putExtra("NET_TYPE", "SKY");
        intent.putExtra("STATUS", linkCode);
        // Same action as broadcastNetStatus, but FIRST_LOGIN is always set, AUTO_LOGIN only for
        // auto-login requests, and no RET_MSG is carried.
        intent.putExtra("FIRST_LOGIN", true);
        if (request != null && request.isAutoLogin()) {
            intent.putExtra("AUTO_LOGIN", true);
        }
        SkyManager.getInstance().sendBroadcast(intent);
    }
}
