/*
 * Runs one client session to a Sky server. The constructor picks either the native SkyEngine
 * transport or a LegacyConnection with a KeepAliveMonitor, and serial allocation, request wrapping
 * and synchronous sends all follow that choice. Outgoing messages get a serial and are wrapped,
 * optionally encrypted and posted on the SkyProcessor main handler. Timed requests also get a
 * TimeoutRecord that is checked about once a second. Incoming messages pass through
 * handleIncomingMessage, which routes heartbeats, subscription pushes and replies to plugins, the
 * sync waiter or the matching PendingRequest. terminate tears down the transport, monitors and
 * cipher and fails outstanding requests, and testNetWork can trigger it when heartbeats stop
 * answering.
 */
package sky.client;

import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.selmetix.init.config.SkyServerBlock;
import com.selmetix.log.log1.LogHelper;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.SkyRequestLog;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.SkyInitApi;
import com.selmetix.sky.api.data.AuthData;
import com.selmetix.sky.api.data.SyncReplyWaiter;
import com.selmetix.sky.api.data.EngineRequest;
import com.selmetix.sky.api.data.LegacyRequest;
import com.selmetix.sky.api.data.SerialGenerator;
import com.selmetix.sky.api.data.SkyMessage;
import com.selmetix.sky.api.data.SkyRequest;
import com.selmetix.sky.api.data.SkyResponse;
import com.selmetix.sky.api.data.SubscribeBuffer;
import com.selmetix.sky.api.engine.NativeEngineCheck;
import com.selmetix.sky.api.engine.SkyEngine;
import com.selmetix.sky.api.protocol.request.ComplexSubscribeRequestMessage;
import com.selmetix.sky.api.protocol.request.HeartBeatRequest;
import com.selmetix.sky.api.protocol.response.CommonResponseMessage;
import com.selmetix.sky.api.subscribe.PublishInfoMessage;
import com.selmetix.sky.iface.ISkyMsgHandlerPlugin;
import com.selmetix.sky.utils.Assist;
import com.selmetix.sky.utils.DesUtils;
import com.selmetix.sky.utils.SkyNetUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import session.login.AppLog;

import skylistener.SessionError;
import skylistener.SkyEngineListener;
import skylistener.SkyListener;
import skylistener.SkyTransportListener;

import subscribe.ResubscribeRequest;
import subscribe.SubscribeCallback;
import subscribe.SubscribeManager;

import subscribedata.SubscribeRecord;

import monitor.ConnectionMonitor;
import monitor.HeartBeatManager;
import monitor.KeepAliveMonitor;

/**
 * The transport reports received messages through onReceive and lost connections through
 * onDisconnected.
 */
public class SkyClient implements SessionError, SkyEngineListener, SkyTransportListener {
    /**
     * Requests waiting for a reply, matched by the serial stored with setRetryCount and read back
     * with getRetryCount. handleIncomingMessage, notifyTimeout, notifyDisconnected and terminate
     * each remove entries.
     */
    public final Vector<PendingRequest> pendingRequests = new Vector();
    public byte cryptoFlag;
    public ReconnectController callback;
    public SkyListener listener;
    /**
     * Checked only when SkyInitApi.isDebugMode() is true. ignoreMessages drops every received
     * message, and delayMessages re-dispatches each one 5 seconds later.
     */
    public boolean ignoreMessages;
    public boolean delayMessages;
    public DesUtils desUtils;
    public AuthData authData;
    public String serverIp;
    public SkyServerBlock serverBlock;
    public int defaultIsp = 0;
    public String defaultIp;
    public int defaultPort;
    /**
     * When nonzero, a legacy reply with a serial below 4096 whose source socket handle equals this
     * value goes only to the sync waiter, not to plugins or pending requests.
     */
    public int socketHandle;
    public int userId;
    public boolean loggedIn;
    public boolean keepAlive = true;
    /**
     * Holds SystemClock.elapsedRealtime of the last heartbeat reply. It is volatile so that
     * testHeartBeat, which must run off the main and Sky looper threads, sees the value
     * handleIncomingMessage writes.
     */
    public volatile long lastHeartbeatTime;
    public SkyConnection transport;
    public ConnectionMonitor connectionMonitor;
    public HeartBeatManager heartbeat;
    public SyncReplyWaiter syncWaiter;
    public SubscribeManager subscribeManager;
    public final Vector<ISkyMsgHandlerPlugin> messagePlugins = new Vector();
    public String logTag = "SKY";
    public String sessionId = "";
    public KeepAliveMonitor pushHandler;
    /**
     * Set by terminate and cleared only by copyConfigFrom. While it is set, getSocketStatus
     * returns -1 without connecting.
     */
    public boolean terminated = false;

    /**
     * In this class every change to the list comes from a task posted to the SkyProcessor main
     * handler: recordTimeout, the checker, removeTimeoutRecord and failPendingRequests.
     */
    public final Vector<SkyClient.TimeoutRecord> timeoutRecords = new Vector<>();
    /**
     * Each pass removes every record whose expireTime is at or before now and reports it to
     * notifyTimeout. Example: a 3000 ms request recorded at t=0 survives the checks at about 1000
     * and 2000 ms and expires at the check near 3000 ms. The checker re-posts itself only while
     * records remain, and recordTimeout starts it again when the list refills.
     */
    public final Runnable timeoutChecker = new Runnable() {
        @Override
        public void run() {
            Iterator it = SkyClient.this.timeoutRecords.iterator();
            long cu = System.currentTimeMillis();

            while (it.hasNext()) {
                SkyClient.TimeoutRecord record = (SkyClient.TimeoutRecord) it.next();
                if (record.expireTime <= cu) {
                    // Removing through the iterator keeps the fail-fast Vector iterator valid
                    // during the scan.
                    it.remove();
                    SkyClient.this.notifyTimeout(record);
                }
            }

            if (SkyClient.this.timeoutRecords.size() > 0) {
                SkyProcessor.getMainHandler().postDelayed(this, 1000L);
            }

        }
    };

    public SkyClient() {
        this("SKY");
    }

    /**
     * An Error thrown during setup is only printed, so every field after the failing step stays
     * null.
     */
    public SkyClient(String name) {
        try {
            this.logTag = name;
            this.syncWaiter = new SyncReplyWaiter();
            this.subscribeManager = new SubscribeManager(this);
            this.connectionMonitor = new ConnectionMonitor(this);
            this.connectionMonitor.start();
            this.heartbeat = new HeartBeatManager(this);
            // This choice fixes the serial source, the request wrapper type, the synchronous-send
            // path and whether a KeepAliveMonitor exists.
            if (NativeEngineCheck.isSupported()) {
                this.transport = new SkyEngine(this.logTag, this);
            } else {
                this.transport = new LegacyConnection(this.logTag, this);
                this.pushHandler = new KeepAliveMonitor(this);
            }
            SkyInitApi.getInstance().clearRecord();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    public byte getEncryptFlag() {
        return this.cryptoFlag;
    }

    public String getServerIp() {
        return this.serverBlock != null ? this.serverBlock.ip : this.defaultIp;
    }

    @NonNull
    public final String getLocalIp() {
        String ip = null;
        if (this.serverBlock != null) {
            ip = this.serverBlock.ip;
        }

        // Requests an IPv4 local address when the server IP has no colon and an IPv6 one
        // otherwise. Returns an empty string when there is no server block or its IP is null.
        return ip != null ? NetworkUtils.getIPAddress(!ip.contains(":")) : "";
    }

    public int getIsp() {
        return this.serverBlock != null ? this.serverBlock.isp : this.defaultIsp;
    }

    public int getPort() {
        return this.serverBlock != null ? this.serverBlock.port : this.defaultPort;
    }

    /**
     * forward=true gives serials for posted sends and false gives serials for sendMessageSync. The
     * engine allocates its own serials, and SerialGenerator does so otherwise.
     */
    public int getSerialNum2(boolean forward) {
        return this.transport instanceof SkyEngine ? this.transport.getSerialNum(forward) : (forward ? SerialGenerator.getInstance().nextAsync() : SerialGenerator.getInstance().nextSync());
    }

    public String getServerAddress() {
        return this.serverIp;
    }

    public SkyServerBlock getServerBlock() {
        return this.serverBlock;
    }

    public SubscribeRecord getSubscribeRecord(int pushId) {
        return this.subscribeManager.getRecord(pushId);
    }

    public int getUserId() {
        return this.userId;
    }

    public boolean isConnected() {
        return this.transport != null && this.transport.isConnected();
    }

    public boolean isOnline() {
        // Requires both the login flag and a live transport.
        return this.loggedIn && this.isConnected();
    }

    public boolean isTerminated() {
        return this.terminated;
    }

    /**
     * Defers timeout registration to the main handler so that the record list is only touched from
     * that thread.
     */
    public final void scheduleSend(final SkyRequest request, final int timeoutMillis) {
        SkyProcessor.getMainHandler().post(new Runnable() {
            public void run() {
                SkyClient.this.recordTimeout(request, timeoutMillis);
            }
        });
    }

    /**
     * startTime and expireTime come from one clock read. When this record is the only one, the
     * checker is posted to start the one-second scan.
     */
    public final void recordTimeout(SkyRequest request, int timeoutMillis) {
        SkyClient.TimeoutRecord record = new SkyClient.TimeoutRecord();
        record.request = request;
        record.command = request.getCommand();
        record.expireTime = (record.startTime = System.currentTimeMillis()) + (long) timeoutMillis;
        this.timeoutRecords.add(record);
        if (this.timeoutRecords.size() == 1) {
            SkyProcessor.getMainHandler().postDelayed(this.timeoutChecker, 1000L);
        }

    }

    /**
     * Empties all timeout records, then reports -9999 only to requests whose stored serial is 4096
     * or more; the rest are dropped without a callback. The vector is cleared in finally, even
     * when a callback throws.
     */
    public final void failPendingRequests(Vector pending) {
        this.timeoutRecords.removeAllElements();

        try {
            for (int i = 0; i < pending.size(); ++i) {
                PendingRequest req = (PendingRequest) pending.elementAt(i);
                int serialNum = req.getRetryCount();
                if (serialNum >= 4096) {
                    req.notifyError(-9999, serialNum);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            pending.clear();
        }

    }

    /**
     * This is the target of the 5-second debug delay in onReceive; it processes the message as if
     * it had just arrived.
     */
    public final void dispatchDelayedMessage(SkyResponse message) {
        this.handleIncomingMessage(message);
    }

    /**
     * Fills the header with the serial and user id, builds the body, wraps the message for the
     * current transport, applies the cipher and serializes it before logging and posting.
     */
    public final void doPostRequest(SkyMessage request, int serial, int timeoutMillis, boolean encrypt) {
        if (this.transport != null) {
            request.getSkyHeader().setSerialNum(serial);
            request.getSkyHeader().setSourceUserId(this.userId);
            request.doMakeRequest();
            request.setTimeout(timeoutMillis);
            SkyRequest req = this.createRequest(request);
            req.applyCipher(encrypt, this.desUtils, this.cryptoFlag);
            req.serialize();
            SkyInitApi.getInstance().recordRequestInfo(request.getCommand(), System.currentTimeMillis(), SkyProcessor.getInstance().getUserName(), serial, request.getLength());
            Logger.getInstance().writeLog("sky_iolist", this.logTag + " SkyClient @ postMessage " + request.toCommandString());
            SkyRequestLog.logger.logBase(String.valueOf(request.getCommand()), "REQUEST", "postMessage >>> " + request.toCommandString());
            // A timeout record is created only when the transport accepts the post and
            // timeoutMillis is not -909. sendAsync passes -909, so asynchronous sends are never
            // timed out here.
            if (this.transport.post(req) && timeoutMillis != -909) {
                this.scheduleSend(req, timeoutMillis);
            }
        }

    }

    /**
     * Drops every record with this serial.
     */
    public final void removeTimeoutRecord(final int serialNum) {
        Iterator it = this.timeoutRecords.iterator();
        long curt = System.currentTimeMillis();

        while (it.hasNext()) {
            SkyClient.TimeoutRecord record = (SkyClient.TimeoutRecord) it.next();
            if (record.request.getSkyHeader().getSerialNum() == serialNum) {
                // Flags a reply that arrives more than 2000 ms after recording. The logged command
                // id is the command minus appClass shifted left 20 bits: appClass 2 and command
                // 2097157 give 2097157 - 2097152 = 5.
                if (curt - record.startTime > 2000L) {
                    String str = this.logTag + " SkyClient 请求>2s *** serialNum = " + record.request.getSkyHeader().getSerialNum() + ",appclass=" + record.request.getAppClass() + ",commandid=" + (record.request.getCommand() - (record.request.getAppClass() << 20)) + ",all=" + record.request.getCommand();
                    Logger.getInstance().writeLog("sky_iolist", str);
                    SkyRequestLog.logger.logBase(String.valueOf(record.request.getCommand()), "other", "removeRecord >>> " + str);
                }

                it.remove();
            }
        }

    }

    /**
     * A null message is ignored and the callback is not called.
     */
    public final void handleSubscribeResponse(SubscribeCallback callback, SkyMessage message) {
        if (message != null) {
            CommonResponseMessage response = new CommonResponseMessage();
            response.unSerialize(message.getSerializedData(), message.getLength());
            // On retCode 0 the callback hears true, then restoreSubscriptions and
            // resumeSubscriptions run in that order. Any other code reports false and leaves the
            // subscriptions alone.
            if (response.getRetCode() == 0) {
                Logger.getInstance().writeLog("SubscribeManager", this.logTag + " subscribeForServer response retCode == 0");
                callback.onResult(true);
                this.restoreSubscriptions();
                this.resumeSubscriptions();
            } else {
                Logger.getInstance().writeLog("SubscribeManager", this.logTag + " subscribeForServer response retCode != 0");
                callback.onResult(false);
            }
        }

    }

    /**
     * Calls transport.connect with the server block's address when one is set, or the default IP
     * and port otherwise, and returns its result.
     */
    public int getSocketStatus() {
        if (this.terminated) {
            return -1;
        } else {
            return this.serverBlock != null ? this.transport.connect(this.serverBlock.ip, this.serverBlock.port) : this.transport.connect(this.defaultIp, this.defaultPort);
        }
    }

    /**
     * Builds a ResubscribeRequest over the subscribe manager with the given cipher flag and
     * returns whatever execute returns.
     */
    public int newRequestTask(byte need_des) {
        ResubscribeRequest req = new ResubscribeRequest(this.subscribeManager, need_des);
        return req.execute();
    }

    public final void failAllPending() {
        // The snapshot is taken right away because terminate clears the live vector immediately
        // after this call. The copy is failed later on the main handler.
        final Vector copy = new Vector(this.pendingRequests);
        SkyProcessor.getMainHandler().post(new Runnable() {
            public void run() {
                SkyClient.this.failPendingRequests(copy);
            }
        });
    }

    /**
     * Acts only while logged in. terminate clears loggedIn, so later disconnect reports do
     * nothing.
     */
    public void notifyDisconnected() {
        if (this.loggedIn) {
            // Without a listener, the pending requests are not handed over here; terminate fails
            // them instead.
            if (this.listener != null) {
                this.listener.onRequestsPending(new ArrayList(this.pendingRequests));
                this.listener.onSessionError(this);
                this.clearPendingRequests();
            }

            this.terminate();
        }
    }

    public void notifyProgress(int sent, int total) {
        if (this.listener != null) {
            this.listener.onStatusChanged();
        }

    }

    /**
     * Synchronized so that transport replies and debug-delayed replies are processed one at a
     * time. The message is decrypted with the current cipher first, then routed by its full
     * command.
     */
    public final synchronized void handleIncomingMessage(SkyResponse response) {
        response.unSerialize(this.desUtils, this.cryptoFlag);
        SkyMessage message = response.createSkyMessage();
        int serialNum = message.getSkyHeader().getSerialNum();
        int appClass = message.getAppClass();
        int command = message.getCommand();
        // Strips the app class bits: with appClass 2 and command 2097157, 2 << 20 = 2097152 gives
        // a remote command of 5. Plugins receive this value.
        int remoteCommand = command - (appClass << 20);
        int sourceSocketHandle = message.getSkyHeader().getSourceSocketHandle();
        if (command == 10485921) {
            // heartbeat response
            this.lastHeartbeatTime = SystemClock.elapsedRealtime();
            SkyRequestLog.logger.logBase(String.valueOf(message.getCommand()), "response", this.logTag + " onSkyMessage 心跳 " + message.toCommandString());
            if (this.pushHandler != null) {
                this.pushHandler.onHeartBeat(message);
            }

        } else if (command == 10485778) {
            // subscription push
            PublishInfoMessage push = new PublishInfoMessage();
            push.unSerialize(message.getSerializedData(), message.getLength());
            // Every plugin sees each push, but only subscribe ids below 10000 reach the subscribe
            // manager.
            short subscribeId = push.getSubscribeId();
            LogHelper.d("sky_iolist", this.logTag + " onSkyMessage  推送 > subscribeId = " + subscribeId + ", " + message.toCommandString());
            Iterator pluginIterator = this.messagePlugins.iterator();

            while (pluginIterator.hasNext()) {
                ISkyMsgHandlerPlugin item = (ISkyMsgHandlerPlugin) pluginIterator.next();
                item.onPushMessage(subscribeId, message.getAppClass(), remoteCommand, serialNum, message.getBodyBytes(), message.getBodySize());
            }

            if (subscribeId < 10000) {
                this.subscribeManager.onPublish(subscribeId, push.getPublishInfoStream());
            }

        } else {
            // Every other message counts as activity for the legacy keep-alive monitor.
            if (this.pushHandler != null) {
                this.pushHandler.onMessageReceived();
            }

            Logger.getInstance().writeLog("sky_iolist", this.logTag + " onSkyMessage " + message.toCommandString());
            if (this.transport instanceof LegacyConnection) {
                // Legacy synchronous replies use serials below 4096 and are handed to the waiter
                // registered by sendMessageSync.
                if (message.getSkyHeader().getSerialNum() < 4096) {
                    this.syncWaiter.deliver(message.getSkyHeader().getSerialNum(), message);
                    if (this.socketHandle != 0 && this.socketHandle == sourceSocketHandle) {
                        return;
                    }
                }
            }

            // This command goes only to the heartbeat manager; no plugin or pending request sees
            // it.
            if (command == 1051721949) {
                this.heartbeat.handleMessage(message);
            } else {
                SkyRequestLog.logger.logBase(String.valueOf(message.getCommand()), "response", this.logTag + " onSkyMessage >>> " + message.toCommandString());

                int i;
                for (i = 0; i < this.messagePlugins.size(); ++i) {
                    (this.messagePlugins.elementAt(i)).onMessage(message.getAppClass(), remoteCommand, serialNum, message.getBodyBytes(), message.getBodySize());
                }

                // The first pending request whose stored serial equals this nonzero serial is
                // removed, its timeout record removal is posted, and the reconnect controller is
                // told. It is dispatched only if the reply command equals its requestId; otherwise
                // it is dropped silently. Removing inside the loop is harmless because the loop
                // breaks right after.
                for (i = 0; i < this.pendingRequests.size(); ++i) {
                    PendingRequest pendingRequest = this.pendingRequests.elementAt(i);
                    if (serialNum != 0 && serialNum == pendingRequest.getRetryCount()) {
                        this.scheduleRemoveRecord(serialNum);
                        if (this.callback != null) {
                            this.callback.onResponse(serialNum);
                        }

                        this.pendingRequests.removeElementAt(i);
                        if (command == pendingRequest.requestId) {
                            pendingRequest.dispatch(message);
                        }
                        break;
                    }
                }

                // Runs for every routed reply, whether or not a pending request matched.
                SkyInitApi.getInstance().recordResponseInfo(message, serialNum);
            }
        }
    }

    @Override
    public void onSubscribe(SubscribeCallback callback) {
        this.connectionMonitor.addCallback(callback);
    }

    /**
     * Fails the first pending request holding the expired serial with -9999. If a reply already
     * removed that request, nothing is reported. Exceptions are printed, not rethrown.
     */
    public final void notifyTimeout(SkyClient.TimeoutRecord record) {
        try {
            SkyRequest request = record.request;
            int serialNum = request.getSkyHeader().getSerialNum();

            for (int i = 0; i < this.pendingRequests.size(); ++i) {
                PendingRequest pendingRequest = this.pendingRequests.elementAt(i);
                if (serialNum == pendingRequest.getRetryCount()) {
                    String logMessage = this.logTag + " SkyClient- onTimeout  serialNum=" + serialNum + ",appclass=" + request.getAppClass() + ",commandid=" + (request.getCommand() - (request.getAppClass() << 20)) + ",all=" + request.getCommand();
                    Logger.getInstance().writeLog("sky_iolist", logMessage);
                    SkyRequestLog.logger.logBase(String.valueOf(request.getCommand()), "error", this.logTag + " onTimeout >>> " + logMessage);
                    this.pendingRequests.removeElementAt(i);
                    pendingRequest.notifyError(-9999, serialNum);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onReceive(SkyResponse response) {
        // The ignore and delay switches apply only in debug mode; otherwise each message is
        // handled at once.
        if (SkyInitApi.isDebugMode()) {
            if (this.ignoreMessages) {
                return;
            }

            if (this.delayMessages) {
                SkyProcessor.getMainHandler().postDelayed(new Runnable() {
                    public void run() {
                        SkyClient.this.dispatchDelayedMessage(response);
                    }
                }, 5000L);
                return;
            }
        }

        this.handleIncomingMessage(response);
    }

    public void notifyConnectFailed() {
        if (this.listener != null) {
            this.listener.onSessionInvalid(this, -1);
        }

    }

    @Override
    public void onDisconnected(SkyConnection reader) {
        // Reports from any connection other than the current transport are ignored.
        if (reader == this.transport) {
            this.notifyDisconnected();
        }

    }

    /**
     * -909 marks the send as untimed. Returns the serial, or 0 when disconnected.
     */
    public int sendAsync(SkyMessage message, boolean encrypt) {
        return this.sendMessage(message, encrypt, -909);
    }

    /**
     * The header is filled and the message posted later on the main handler; the caller already
     * has the serial.
     */
    public void postRequest(final SkyMessage request, final boolean encrypt, final int timeoutMillis, final int serialNum) {
        SkyProcessor.getMainHandler().post(new Runnable() {
            public void run() {
                SkyClient.this.doPostRequest(request, serialNum, timeoutMillis, encrypt);
            }
        });
    }

    /**
     * Timeout records are removed on the main handler, the same thread that creates and scans
     * them.
     */
    public final void scheduleRemoveRecord(final int serialNum) {
        SkyProcessor.getMainHandler().post(new Runnable() {
            public void run() {
                SkyClient.this.removeTimeoutRecord(serialNum);
            }
        });
    }

    /**
     * Copies references, so both clients share the same DesUtils and AuthData objects, and
     * terminate on either one calls release on the shared DesUtils. Clears terminated so the copy
     * can connect again.
     */
    public void copyConfigFrom(SkyClient client) {
        this.terminated = false;
        this.serverBlock = client.getServerBlock();
        this.serverIp = client.getServerAddress();
        this.desUtils = client.getDesUtils();
        this.cryptoFlag = client.getEncryptFlag();
        this.userId = client.getUserId();
        this.authData = client.getAuthData();
    }

    public void stop() {
        this.stopTasks();
    }

    /**
     * Unlike terminate, this leaves the transport, flags and pending requests untouched. The
     * connection monitor is only marked as not running, and the heartbeat is stopped only while
     * keepAlive is on.
     */
    public final void stopTasks() {
        if (this.pushHandler != null) {
            this.pushHandler.stop();
        }

        if (this.connectionMonitor != null) {
            this.connectionMonitor.setRunning(false);
        }

        if (this.heartbeat != null && this.keepAlive) {
            this.heartbeat.onStop();
        }

    }

    /**
     * Returns null when disconnected, when no serial can be allocated (-1), or when no reply
     * arrives. Uses a synchronous serial from getSerialNum2(false).
     */
    public SkyMessage sendMessageSync(@NonNull SkyMessage message, long timeoutMillis, boolean encrypt) {
        if (this.transport != null && this.transport.isConnected()) {
            int req = this.getSerialNum2(false);
            if (req == -1) {
                return null;
            } else {
                message.doMakeRequest();
                message.getSkyHeader().setSerialNum(req);
                message.setTimeout(timeoutMillis);
                SkyRequest res = this.createRequest(message);
                res.applyCipher(encrypt, this.desUtils, this.cryptoFlag);
                res.serialize();
                Logger.getInstance().writeLog("sky_iolist", this.logTag + " SkyClient @ sendMessage serialNum = " + req + ",appclass=" + message.getAppClass() + ",commandid=" + (message.getCommand() - (message.getAppClass() << 20)) + ",all=" + message.getCommand());
                // The engine performs the blocking exchange itself, and only the reply's
                // decryption happens here.
                if (this.transport instanceof SkyEngine) {
                    SkyResponse skyResponse = this.transport.sendSync(res);
                    if (skyResponse != null) {
                        skyResponse.unSerialize(this.desUtils, this.cryptoFlag);
                        SkyMessage msg = skyResponse.createSkyMessage();
                        return msg;
                    } else {
                        return null;
                    }
                } else {
                    // Registering before sending lets a fast reply, delivered through
                    // syncWaiter.deliver in handleIncomingMessage, find its waiter. If the send
                    // fails, the registration is undone.
                    if (this.syncWaiter.register(req)) {
                        if (this.transport.sendRequest(res)) {
                            SkyMessage message1 = (SkyMessage) this.syncWaiter.waitFor(req, timeoutMillis);
                            return message1;
                        }

                        this.syncWaiter.unregister(req);
                    }
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * The legacy monitor sends its own heartbeat. Otherwise an unencrypted HeartBeatRequest goes
     * out untimed through sendAsync.
     */
    public final void sendHeartBeat() {
        if (this.pushHandler != null) {
            this.pushHandler.sendHeartBeat(true);
        } else {
            HeartBeatRequest beatRequest = new HeartBeatRequest();
            beatRequest.doMakeRequest();
            this.sendAsync(beatRequest, false);
        }

    }

    /**
     * Only the engine transport supplies a value; the legacy transport always gives -1.
     */
    public int connectEngine(String endpoint) {
        return this.transport instanceof SkyEngine ? this.transport.getFallbackSerial(endpoint) : -1;
    }

    public void setAuthData(AuthData ld) {
        this.authData = ld;
    }

    public void setCipher(DesUtils des1, byte encryptFlag) {
        this.desUtils = des1;
        this.cryptoFlag = encryptFlag;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setServerBlock(SkyServerBlock block) {
        this.serverBlock = block;
    }

    /**
     * A reply or timeout can match the request only after the caller stores the send's serial with
     * setRetryCount, as subscribeForServer does.
     */
    public void addPendingRequest(PendingRequest pending) {
        this.pendingRequests.addElement(pending);
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    /**
     * Skips any plugin that contains() reports as already present.
     */
    public void addPlugins(List<ISkyMsgHandlerPlugin> plugins) {
        Iterator pluginIterator = plugins.iterator();

        while (pluginIterator.hasNext()) {
            ISkyMsgHandlerPlugin item = (ISkyMsgHandlerPlugin) pluginIterator.next();
            if (!this.messagePlugins.contains(item)) {
                this.messagePlugins.add(item);
            }
        }

    }

    public void setListener(SkyListener l) {
        this.listener = l;
    }

    public void setCallback(ReconnectController cb) {
        this.callback = cb;
    }

    public void setSocketHandle(int handle) {
        this.socketHandle = handle;
    }

    public void clearSubscriptions() {
        this.subscribeManager.clear();
    }

    public void setUserId(int userIs) {
        this.userId = userIs;
    }

    public synchronized void clearPendingRequests() {
        this.pendingRequests.removeAllElements();
    }

    /**
     * Turning keep-alive off cancels the heartbeat at once, and it also makes stopTasks skip
     * heartbeat.onStop.
     */
    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        if (!keepAlive) {
            this.heartbeat.cancel();
        }

    }

    public final void resumeSubscriptions() {
        this.subscribeManager.resume();
    }

    /**
     * When the buffer comes back empty (false), there is nothing to subscribe, so the callback
     * immediately hears true.
     */
    public boolean subscribeForServer(final SubscribeCallback callback) {
        Logger.getInstance().writeLog_new("Log", "SubscribeManager", this.logTag + " subscribeForServer------->");
        ComplexSubscribeRequestMessage message = new ComplexSubscribeRequestMessage();
        SubscribeBuffer buffer = new SubscribeBuffer();
        try {
            boolean s = this.subscribeManager.fillSubscribeBuffer(buffer);
            if (!s) {
                callback.onResult(true);
                return true;
            }

            message.doMakeRequest();
            message.getComplexSubscribeStream().write(buffer);
            // The reply to this request is handled by handleSubscribeResponse through the pending
            // request's callback.
            final PendingRequest pending = new PendingRequest(10485781, message);
            this.addPendingRequest(pending);
            pending.setCallback(response -> this.handleSubscribeResponse(callback, response));
            int msg = this.sendAsync(message, true);
            // The serial stored here is what handleIncomingMessage matches. A 0 from a
            // disconnected sendAsync is never matched, because serial 0 is skipped there.
            pending.setRetryCount(msg);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The buffer is released on every path, including after an exception.
            buffer.release();
        }

        // Returns true on every path, including after an exception.
        return true;
    }

    public final SkyRequest createRequest(SkyMessage message) {
        // The wrapper type must match the transport, and it always does because both checks test
        // the same field.
        return this.transport instanceof SkyEngine ? new EngineRequest(message) : new LegacyRequest(message);
    }

    /**
     * Flags are cleared first, so loggedIn checks in testHeartBeat and testNetWork stop early.
     */
    public void terminate() {
        this.loggedIn = false;
        this.terminated = true;
        if (this.pushHandler != null) {
            this.pushHandler.release();
        }

        if (this.connectionMonitor != null) {
            this.connectionMonitor.quit();
        }

        if (this.heartbeat != null) {
            this.heartbeat.cancel();
        }

        if (this.transport != null) {
            this.transport.terminate();
        }

        // Removing the checker stops further timeout callbacks. failPendingRequests then empties
        // the records when the failing task runs.
        SkyProcessor.getMainHandler().removeCallbacks(this.timeoutChecker);
        if (this.desUtils != null) {
            this.desUtils.release();
        }

        // The snapshot is taken before clearPendingRequests empties the live vector, so those
        // requests are still failed.
        this.failAllPending();
        this.clearPendingRequests();
    }

    /**
     * Returns the allocated serial, or 0 without sending when the transport is missing or
     * disconnected.
     */
    public int sendMessage(SkyMessage message, boolean encrypt, int timeoutMillis) {
        if (this.transport != null && this.transport.isConnected()) {
            int req = this.getSerialNum2(true);
            this.postRequest(message, encrypt, timeoutMillis, req);
            return req;
        } else {
            return 0;
        }
    }

    /**
     * Blocks for up to about 1500 ms, so it throws IllegalStateException on the main looper or the
     * Sky handler's looper. It sends up to three heartbeats, sleeping 500 ms after each one. It
     * returns true as soon as lastHeartbeatTime changes or the client logs out, and false after
     * three silent tries.
     */
    public final boolean testHeartBeat() {
        if (Looper.myLooper() != Looper.getMainLooper() && Looper.myLooper() != SkyProcessor.getMainHandler().getLooper()) {
            long time = this.lastHeartbeatTime;

            for (int i = 3; i > 0; --i) {
                if (!this.loggedIn) {
                    return true;
                }

                this.sendHeartBeat();

                try {
                    Assist.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (!this.loggedIn) {
                    return true;
                }

                if (time != this.lastHeartbeatTime) {
                    AppLog.i(this.logTag + " sky 网络测试，心跳检测通道可用");
                    return true;
                }
            }

            return false;
        } else {
            throw new IllegalStateException(this.logTag + " 不能在主线程或Sky 线程中调用调用 testHeartBeat");
        }
    }

    public AuthData getAuthData() {
        return this.authData;
    }

    /**
     * Runs on a ThreadUtils CPU thread. It first checks reachability with a 3000 ms limit and
     * tests the heartbeat only if the network is up. Logging out at any step counts as success, so
     * no disconnect follows.
     */
    public void testNetWork() {
        if (!this.loggedIn) {
            AppLog.i(this.logTag + " sky testNetWork isLogin == false");
        } else {
            ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<Boolean>() {
                @Override
                public Boolean doInBackground() {
                    if (!SkyClient.this.loggedIn) {
                        return true;
                    }

                    boolean onLine = SkyNetUtils.isNetworkAvailable(3000L);
                    if (!SkyClient.this.loggedIn) {
                        return true;
                    } else if (!onLine) {
                        AppLog.i(SkyClient.this.logTag + " sky testNetWorkTimeout检测网络不可用");
                        return false;
                    } else {
                        AppLog.i(SkyClient.this.logTag + " sky testNetWorkTimeout检测网络可用");
                        return SkyClient.this.testHeartBeat();
                    }
                }

                @Override
                public void onSuccess(Boolean result) {
                    // Only a false result, with a reconnect controller set, reports -1002 and ends
                    // the session through notifyDisconnected.
                    if (result != null && !result && SkyClient.this.callback != null) {
                        AppLog.i(SkyClient.this.logTag + " sky testNetWorkTimeout 关闭连接");
                        SkyClient.this.callback.reportError("SKY", -1002);
                        SkyClient.this.notifyDisconnected();
                    }

                }
            });
        }
    }

    @NonNull
    public List<PendingRequest> getPendingRequests() {
        // Returns a snapshot, so changes to the result do not affect the live pending list.
        return new Vector<>(this.pendingRequests);
    }

    public final void restoreSubscriptions() {
        this.subscribeManager.restore();
    }

    public DesUtils getDesUtils() {
        return this.desUtils;
    }

    public void notifyLoggedIn() {
        if (this.listener != null) {
            this.listener.onStatusChanged();
        }

    }

    /**
     * Tracks one timed request; expireTime equals startTime plus the timeout, both in wall-clock
     * milliseconds.
     */
    public static class TimeoutRecord {
        public int command;
        public long expireTime;
        public long startTime;
        public SkyRequest request;

        public TimeoutRecord() {
        }
    }
}
