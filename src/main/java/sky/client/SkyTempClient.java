/*
 * Keeps its own connection (engine), built lazily as a SkyEngine or a LegacyConnection and
 * connected to the first reachable block in ServerManager's list, which a forced CDN can filter.
 * An asynchronous send resolves the connection on a single-thread pool, then on the caller's
 * handler stores the callback and request under the serial number, posts, schedules a per-request
 * timeout and resets the heartbeat timer. Replies arrive via onReceive and are matched on the
 * SkyProcessor handler; whichever of reply or timeout removes the entry first wins, so a callback
 * is answered at most once. Synchronous sends block on sendSync or on responseCache, and
 * connecting to a block resends every request still pending.
 */
package sky.client;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.selmetix.init.config.SkyServerBlock;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.data.LegacyRequest;
import com.selmetix.sky.api.data.EngineRequest;
import com.selmetix.sky.api.data.SerialGenerator;
import com.selmetix.sky.api.data.SkyMessage;
import com.selmetix.sky.api.data.SkyRequestMessage;
import com.selmetix.sky.api.data.SkyRequest;
import com.selmetix.sky.api.data.SkyResponse;
import com.selmetix.sky.api.data.SyncReplyWaiter;
import com.selmetix.sky.api.engine.NativeEngineCheck;
import com.selmetix.sky.api.engine.SkyEngine;
import com.selmetix.sky.api.protocol.request.HeartBeatRequest;

import request.RequestParams;
import receiver.ErrorReceiver;
import callback.ReceiveCallback;
import session.login.AppLog;
import k6.ServerBlockIterator;
import server.ServerManager;
import app.common.ThreadHelper;
import skylistener.SkyEngineListener;

public class SkyTempClient implements SkyEngineListener {
    /**
     * Supplies the handler on which replies are matched, pending requests resent and the engine
     * terminated.
     */
    public final SkyProcessor skyProcessor;
    /**
     * Used only by sendMessage on a non-SkyEngine connection and by onSkyMessage for legacy
     * serials below 4096.
     */
    public final SyncReplyWaiter responseCache;
    /**
     * Filled by postMessage and emptied per entry by onSkyMessage or onRequestTimeout, whichever
     * runs first.
     */
    public final ArrayMap<Integer, ReceiveCallback> pendingCallbacks;
    /**
     * Kept alongside the callbacks so resendPending can post the same request again after a
     * reconnect.
     */
    public final ArrayMap<Integer, SkyRequest> pendingRequests;
    public SkyConnection engine;
    /**
     * The block of the last successful connect; isCdnMatched compares it with the latest block to
     * decide whether a reconnect is needed.
     */
    public SkyServerBlock serverBlock;

    public SkyTempClient(SkyProcessor skyProcessor) {
        this.skyProcessor = skyProcessor;
        this.pendingCallbacks = new ArrayMap<>();
        this.pendingRequests = new ArrayMap<>();
        this.responseCache = new SyncReplyWaiter();
    }

    /**
     * Case-insensitive, so a forceCdn of "ab" matches a block whose idc is "AB".
     */
    public static Boolean matchesIdc(String forceCdn, SkyServerBlock skyServerBlock) {
        return StringUtils.equalsIgnoreCase(skyServerBlock.getIdc(), forceCdn);
    }

    /**
     * Both maps are cleared for the serial before dispatch, so a timeout firing later finds
     * nothing and raises no error.
     */
    private void onSkyMessage(SkyResponse skyResponse) {
        SkyMessage skyMessage = skyResponse.createSkyMessage();
        int serialNum = skyResponse.getSkyHeader().getSerialNum();
        ReceiveCallback callback = pendingCallbacks.remove(serialNum);
        pendingRequests.remove(serialNum);
        // serial numbers below 4096 belong to synchronous requests waiting in the cache
        if (engine instanceof LegacyConnection &&
                skyResponse.getSkyHeader().getSerialNum() < 4096) {
            responseCache.deliver(skyResponse.getSkyHeader().getSerialNum(), skyMessage);
            Logger.getInstance().writeLog("sky_iolist", "SkyTempClient @ onSkyMessage " + skyMessage.toCommandString());
            return;
        }

        // A reply whose entry a timeout already removed has a null callback here and is dropped.
        if (callback != null) {
            callback.onSkyMessageReceive(skyMessage);
        }
        Logger.getInstance().writeLog("sky_iolist", "SkyTempClient @ onSkyMessage " + skyMessage.toCommandString());
    }

    /**
     * buildRequest passes !one, so sendRequest (one false) draws from nextAsync and sendMessage
     * (one true) from nextSync; a SkyEngine supplies its own number instead.
     */
    private int getSerialNumber(boolean one) {
        if (engine instanceof SkyEngine) {
            return engine.getSerialNum(one);
        }

        return one ? SerialGenerator.getInstance().nextAsync() : SerialGenerator.getInstance().nextSync();
    }

    private boolean checkConnected() {
        if (engine != null) {
            return engine.isConnected();
        }
        return false;
    }

    /**
     * Runs timeoutMills after postMessage; the log line is written only while the callback was
     * still pending, and an ErrorReceiver gets -9999 with the request id.
     */
    public final void onRequestTimeout(int requestId) {
        ReceiveCallback callback = pendingCallbacks.remove(requestId);
        pendingRequests.remove(requestId);
        if (callback != null) {
            Logger.getInstance().writeLog("sky_iolist", "SkyTempClient @ checkIsTimeout requestId = " + requestId);
        }
        if (callback instanceof ErrorReceiver) {
            ((ErrorReceiver) callback).onSkyError(-9999, requestId);
        }
    }

    /**
     * res is the ensureConnected result from the pool thread, 0 meaning connected; the entries are
     * stored before post so a fast reply can find its callback.
     */
    public final void postMessage(int res, SkyRequest skyRequest, int serialNum, ReceiveCallback callback,
                                  Handler handler, int timeoutMills) {
        if (res == 0 && engine != null) {
            Logger.getInstance().writeLog("sky_iolist", "SkyTempClient @ postMessage " + skyRequest);
            pendingCallbacks.put(serialNum, callback);
            pendingRequests.put(serialNum, skyRequest);
            engine.post(skyRequest);
            scheduleCheckTimeout(handler, serialNum, timeoutMills);
            scheduleHeartbeat(handler);
        } else {
            // A failed connect reports -1 with the serial to an ErrorReceiver; nothing is stored,
            // so no timeout follows.
            if (callback instanceof ErrorReceiver) {
                ((ErrorReceiver) callback).onSkyError(-1, serialNum);
            }
        }
    }

    /**
     * Connecting blocks, so it runs here on the pool thread; only the result is posted back to the
     * handler for registration and sending.
     */
    public final void sendAfterCheck(String forceCdn, Handler handler, SkyRequest skyRequest, int serialNum,
                                     ReceiveCallback callback, int timeoutMills) {
        int res = ensureConnected(forceCdn);
        handler.post(() -> postMessage(res, skyRequest, serialNum, callback, handler, timeoutMills));
    }

    /**
     * An empty forceCdn uses the unfiltered list; if the current connection still matches the
     * latest block, nothing changes.
     */
    public final void resetConnection() {
        ensureConnected("");
    }

    public final void terminateEngine() {
        if (engine != null) {
            engine.terminate();
            engine = null;
        }
    }

    /**
     * ServerManager's current block is updated only while SkyProcessor.isConnected2() is false;
     * the resend is posted to the SkyProcessor handler rather than run on the connecting thread.
     */
    public final void setServerBlock(SkyServerBlock serverBlock) {
        this.serverBlock = serverBlock;
        if (!SkyProcessor.getInstance().isConnected2()) {
            ServerManager.INSTANCE.setCurrentBlock(serverBlock);
        }
        skyProcessor.getSkyHandler().post(this::resendPending);
    }

    /**
     * Removing before posting leaves one pending run per handler, so each send pushes the next
     * heartbeat check 3 seconds later.
     */
    public final void scheduleHeartbeat(Handler handler) {
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 3000);
    }

    /**
     * Returns the serial number at once; connecting and sending happen later, and the outcome
     * reaches request.receive.
     */
    public int sendRequest(RequestParams request, int timeoutMills, @Nullable String forceCdn,
                           Handler handler) {
        ensureEngine();
        SkyRequest skyRequest = buildRequest(request, false);
        int serialNum = skyRequest.getSkyHeader().getSerialNum();
        dispatchSend(skyRequest, request.receive, serialNum, timeoutMills, forceCdn, handler);
        return serialNum;
    }

    public final void dispatchSend(SkyRequest skyRequest, ReceiveCallback callback, int serialNum,
                                   int timeoutMills, @Nullable String forceCdn, Handler handler) {
        ThreadHelper.runOnSinglePool(
                () -> sendAfterCheck(forceCdn, handler, skyRequest, serialNum,
                        callback, timeoutMills));
    }

    public void resetAsync() {
        ThreadHelper.runOnSinglePool(this::resetConnection);
    }

    /**
     * When isConnected2() is true it cancels itself and schedules termination in 3 seconds; when
     * the recommended list has returned it rechecks the connection off the handler; otherwise,
     * while connected, it repeats every 10 seconds.
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (SkyProcessor.getInstance().isConnected2()) {
                scheduleTerminate(3000);
                return;
            }
            if (ServerManager.INSTANCE.getRecommendState().hasReturned()) {
                AppLog.i("[白名单通道]-推荐站点已返回,检测是否需要重置连接");
                ThreadHelper.runOnSinglePool(this::ensureConnectedDefault);
                return;
            }

            // A dropped connection ends the cycle, as nothing re-posts the task until the next
            // send.
            if (engine != null && checkConnected()) {
                // With the native engine on, no heartbeat is built here, but the 10-second repeat
                // still runs.
                if (!NativeEngineCheck.isEnabled()) {
                    HeartBeatRequest request = new HeartBeatRequest();
                    short seriesNum = SerialGenerator.getInstance().nextAsync();
                    request.getSkyHeader().setSerialNum(seriesNum);
                    request.doMakeRequest();
                    LegacyRequest skyRequestW = new LegacyRequest(request);
                    skyRequestW.serialize();
                    engine.post(skyRequestW);
                }
                skyProcessor.getSkyHandler().postDelayed(timeoutTask, 10 * 1000);
            }
        }

        private void ensureConnectedDefault() {
            ensureConnected("");
        }
    };

    /**
     * Iterates a copy of the map; entries stay pending and no new timeout is scheduled, so the
     * original timeout still applies.
     */
    public final void resendPending() {
        if (pendingRequests.isEmpty()) {
            return;
        }
        AppLog.i("[白名单通道] 开始补发待重发消息，数量: " + pendingRequests.size());
        ArrayMap<Integer, SkyRequest> copyRequests = new ArrayMap<>(pendingRequests);
        for (int i = 0; i < copyRequests.size(); ++i) {
            int requestId = copyRequests.keyAt(i);
            SkyRequest skyRequest = copyRequests.valueAt(i);

            // Stops at the first request found with the connection gone; the rest stay pending for
            // the next reconnect.
            if (engine == null || !engine.isConnected()) {
                AppLog.i("[白名单通道] 连接已断开，停止补发消息");
                break;
            }

            AppLog.i("[白名单通道] 补发消息: requestId=" + requestId);

            SkyRequest skyMakerRequest = skyRequest;
            engine.post(skyMakerRequest);
        }
        AppLog.i("[白名单通道] 消息补发完成");
    }

    public SkyMessage sendMessage(@NonNull RequestParams request, int timeoutMills,
                                  @Nullable String forceCdn) {
        // ensureConnected runs ensureEngine through checkNetwork, so engine is non-null whenever
        // res is 0.
        int res = ensureConnected(forceCdn);
        if (res != 0) {
            return null;
        }

        SkyRequest skyRequest = buildRequest(request, true);
        int serialNum = skyRequest.getSkyHeader().getSerialNum();
        Logger.getInstance().writeLog("sky_iolist", "SkyTempClient @ sendMessage " + skyRequest);
        if (engine instanceof SkyEngine) {
            SkyResponse skyResponse = engine.sendSync(skyRequest);
            if (skyResponse != null) {
                skyResponse.unSerialize(null, (byte) 0);
                return skyResponse.createSkyMessage();
            }
        } else {
            // Returns null if the waiter cannot be registered; a failed send unregisters it so no
            // waiter is left behind.
            if (!responseCache.register(serialNum)) {
                return null;
            }
            if (!engine.sendRequest(skyRequest)) {
                responseCache.unregister(serialNum);
                return null;
            }
            return (SkyMessage) responseCache.waitFor(serialNum, timeoutMills);
        }
        return null;
    }

    /**
     * The command combines class and id as (appClass << 20) + commandId: appClass 3 and commandId
     * 17 give 3145728 + 17 = 3145745.
     */
    public final SkyRequest buildRequest(@NonNull RequestParams request, boolean one) {
        int serialNum = getSerialNumber(!one);
        SkyRequestMessage skyRequestMessage = new SkyRequestMessage((request.appClass << 20) + request.commandId
                , request.commandId, request.body, request.skylog);
        skyRequestMessage.doMakeRequest();
        // The serial is set after doMakeRequest and before the wrapper calls serialize.
        skyRequestMessage.getSkyHeader().setSerialNum(serialNum);
        SkyRequest request2;
        // The wrapper type follows NativeEngineCheck, matching the engine type ensureEngine picks.
        if (NativeEngineCheck.isEnabled()) {
            request2 = new EngineRequest(skyRequestMessage);
        } else {
            request2 = new LegacyRequest(skyRequestMessage);
        }
        request2.serialize();
        return request2;
    }

    /**
     * Cancelling timeoutTask first stops it from re-posting itself after the engine is gone.
     */
    public void scheduleTerminate(long deltaMills) {
        skyProcessor.getSkyHandler().removeCallbacks(timeoutTask);
        skyProcessor.getSkyHandler().postDelayed(this::terminateEngine, deltaMills);
    }

    public final void scheduleCheckTimeout(Handler handler, int serialNum, int timeoutMills) {
        handler.postDelayed(() -> onRequestTimeout(serialNum), timeoutMills);
    }

    /**
     * Called by the engine; the response is unserialized on the calling thread and matched on the
     * SkyProcessor handler.
     */
    @Override
    public void onReceive(SkyResponse response) {
        response.unSerialize(null, (byte) 0);
        skyProcessor.getSkyHandler().post(() -> onSkyMessage(response));
    }

    /**
     * Events from an engine that was already replaced are ignored; the check repeats inside the
     * post because engine may change before it runs.
     */
    @Override
    public void onDisconnected(SkyConnection skyEngine) {
        if (engine == skyEngine) {
            skyProcessor.getSkyHandler().removeCallbacks(timeoutTask);
            skyProcessor.getSkyHandler().post(() -> {
                if (engine == skyEngine) {
                    terminateEngine();
                }
            });
        }
    }

    /**
     * Returns true only when connect returns 0, and logs the elapsed time in milliseconds.
     */
    public final boolean connectTo(SkyServerBlock serverBlock) {
        long startTime = System.currentTimeMillis();
        int result = this.engine.connect(serverBlock.ip, serverBlock.port);
        boolean connected = result == 0;
        long elapsed = System.currentTimeMillis() - startTime;
        AppLog.i("[白名单通道] 连接完成:" + serverBlock + "，耗时: " + elapsed + "ms, 结果: " + (connected ? "成功" : "失败") + ", 返回码: " + result);
        return connected;
    }

    /**
     * False when no block is connected yet or the list is empty; otherwise true only if the
     * current block shares a CDN with the latest one.
     */
    public final boolean isCdnMatched(SkyServerBlock serverBlock, ServerBlockIterator iterator) {
        if (serverBlock == null) {
            return false;
        }
        SkyServerBlock newestServerBlock = iterator.getLatest();
        if (newestServerBlock == null) {
            AppLog.i("[白名单通道] 当前站点列表为空");
            return false;
        }
        if (!serverBlock.isSameCdn(newestServerBlock)) {
            AppLog.i("[白名单通道] CDN匹配结果: 与最新CDN不一致，当前站点: " + serverBlock.getIdc() + "，要求站点: " + newestServerBlock.getIdc());
            return false;
        }
        return true;
    }

    /**
     * Synchronized so the pool thread and sendMessage cannot connect at once; returns 0 when
     * connected or reconnected and -1 when there is no engine, no network or no reachable server.
     */
    public synchronized int ensureConnected(@Nullable String forceCdn) {
        if (!checkNetwork()) {
            return -1;
        }

        ServerBlockIterator iterator = loadServerList(forceCdn);

        if (isConnectionValid(iterator)) {
            return 0;
        }

        AppLog.i("[站点管理]-白名单连接列表顺序:" + iterator);

        return tryConnectServers(iterator);
    }

    /**
     * An exception from ensureEngine is logged and treated like no network.
     */
    public final boolean checkNetwork() {
        try {
            ensureEngine();
        } catch (Exception e) {
            AppLog.i("[白名单通道] 客户端未初始化: " + e.getMessage());
            return false;
        }

        boolean networkConnected = NetworkUtils.isConnected();
        if (!networkConnected) {
            AppLog.i("[白名单通道] 网络连接状态: 未连接, 退出任务");
            return false;
        }

        return true;
    }

    /**
     * With a forceCdn of "hk", filter keeps only blocks whose idc equals it ignoring case; an
     * empty forceCdn leaves the list as returned.
     */
    public final ServerBlockIterator loadServerList(String forceCdn) {
        ServerBlockIterator serverList = ServerManager.INSTANCE.getServerList();

        if (TextUtils.isEmpty(forceCdn)) {
            AppLog.i("[白名单通道]-加载服务器列表: " + serverList);
            return serverList;
        }

        serverList.filter(skyServerBlock -> matchesIdc(forceCdn, skyServerBlock));
        AppLog.i("[白名单通道]-过滤服务器列表完成, forceCdn=" + forceCdn + ", 匹配服务器数量: " + serverList);
        return serverList;
    }

    /**
     * A live connection alone is not enough: it must also match the latest block's CDN, or a new
     * connection is made.
     */
    public final boolean isConnectionValid(ServerBlockIterator iterator) {
        boolean isConnected = checkConnected();
        boolean isCdnMatched = isCdnMatched(serverBlock, iterator);
        boolean result = isConnected && isCdnMatched;
        AppLog.i("[白名单通道]-当前连接状态: " + (isConnected ? "已连接" : "未连接")
                + ", CDN有效性: " + (isCdnMatched ? "有效" : "无效")
                + ", " + (result ? "当前连接有效，无需重连，直接返回成功" : "开始建立新连接"));
        return result;
    }

    /**
     * Iterating is set to true around the loop and false after it; the first block that connects
     * wins, and setServerBlock then resends pending requests.
     */
    public final int tryConnectServers(ServerBlockIterator iterator) {
        boolean connected = false;
        iterator.setIterating(true);
        while (iterator.hasNext()) {
            SkyServerBlock serverBlock = iterator.next();
            if (connectTo(serverBlock)) {
                connected = true;
                setServerBlock(serverBlock);
                break;
            }
        }
        iterator.setIterating(false);

        if (!connected) {
            AppLog.i("[白名单通道] 所有服务器连接尝试均失败，总计尝试: " + iterator.getAttemptCount() + "个服务器");
            return -1;
        }
        return 0;
    }

    /**
     * Replaces an engine that is null or closed, passing this client as the listener for replies
     * and disconnects.
     */
    public final synchronized void ensureEngine() {
        if (engine == null || engine.isClosed()) {
            if (NativeEngineCheck.isEnabled()) {
                engine = new SkyEngine("tempSky", this);
            } else {
                engine = new LegacyConnection("tempSky", this);
            }
        }
    }
}
