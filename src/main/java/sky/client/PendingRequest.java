/*
 * Holds one outgoing request's message, retry and timeout flags and its receive callback, and
 * routes the reply or an error back to that callback. dispatch hands an incoming message to the
 * callback and logs any exception it throws, then calls saveMockResponse, so a failing callback
 * never stops the mock capture. In mock mode with a forceCdn set, the reply bytes go to a file in
 * the log directory, and a JSON index beside it records which forceCdn produced each captured
 * file.
 */
package sky.client;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.selmetix.log.log1.Logger;
import com.selmetix.log.log2.WLog2;
import com.selmetix.sky.api.SkyInitApi;
import com.selmetix.sky.api.data.SkyMessage;

import receiver.ErrorReceiver;
import callback.ReceiveCallback;
import app.common.JsonUtils;
import app.context.AppContextHolder;

public class PendingRequest {

    public final int requestId;
    public SkyMessage message;
    public int retryCount;
    public boolean timedOut = false;
    public boolean sent;
    public String forceCdn;
    public ReceiveCallback callback;
    public final long createTime = System.currentTimeMillis();
    public final boolean mock = false;
    public String tag = "";

    public PendingRequest(int requestId, SkyMessage message) {
        this.requestId = requestId;
        this.message = message;
    }

    @Nullable
    public SkyMessage getMessage() {
        return message;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    public boolean isSent() {
        return sent;
    }

    /**
     * The instanceof test also rejects a null callback; callbacks that are not an ErrorReceiver
     * get no error notice at all.
     */
    public void notifyError(int reason, int why) {
        if (this.callback != null && this.callback instanceof ErrorReceiver) {
            ((ErrorReceiver) this.callback).onSkyError(reason, why);
        }
    }

    public void dispatch(SkyMessage message) {
        ReceiveCallback receiver = callback;
        if (receiver != null) {
            try {
                receiver.onSkyMessageReceive(message);
            } catch (Throwable e) {
                Logger.getInstance().printStackTrace(e);
            }
        }

        saveMockResponse(message);
    }

    /**
     * Returns at once unless mock mode is enabled and forceCdn is non-empty; past that check it
     * reads the field message as well as the argument, so the field must be non-null.
     */
    public final void saveMockResponse(SkyMessage message) {
        if (!SkyInitApi.isMockEnabled() || TextUtils.isEmpty(forceCdn)) {
            return;
        }

        // 1048576 is 2^20, so subtracting appClass times it strips the class part that
        // buildRequest adds with appClass << 20: appClass 3 with command 3145745 (3145728 + 17)
        // gives the name MOCK_3_17.
        String mockResponseFile = "MOCK_" + message.getAppClass() + "_" + (this.message.getCommand() - this.message.getAppClass() * 1048576);
        String mockAbsFile = WLog2.getLogTopDir(AppContextHolder.application) + "/" + mockResponseFile + ".json";

        // The suffix is the MD5 hex of forceCdn, so each forceCdn gets its own data file, such as
        // MOCK_3_17@ followed by the hash.
        String subfix = "@" + EncryptUtils.encryptMD5ToString(forceCdn);
        mockResponseFile += subfix;

        mockAbsFile = WLog2.getLogTopDir(AppContextHolder.application) + "/" + mockResponseFile;
        FileIOUtils.writeFileFromBytesByStream(mockAbsFile, message.getSerializedData());

        // Replacing the suffix with .json turns the data file path into the shared index path
        // MOCK_3_17.json; an empty or missing index starts as {}, and a null parse result falls
        // back to a new JSONObject.
        String mockContent = FileIOUtils.readFile2String(mockAbsFile.replace(subfix, ".json"));

        if (TextUtils.isEmpty(mockContent)) {
            mockContent = "{}";
        }

        JSONObject mockJson = JsonUtils.parseObject(mockContent);
        if (mockJson == null) {
            mockJson = new JSONObject();
        }

        // The index maps the data file name to its forceCdn and is rewritten whole (append is
        // false), so a repeat capture for the same command and forceCdn replaces its entry.
        mockJson.put(mockResponseFile, forceCdn);
        FileIOUtils.writeFileFromString(mockAbsFile.replace(subfix, ".json"), mockJson.toJSONString(), false);
    }

    public void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public void setForceCdn(String forceCdn) {
        this.forceCdn = forceCdn;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setCallback(ReceiveCallback callback) {
        this.callback = callback;
    }
}
