package subscribe;

import com.selmetix.log.log1.Logger;
import com.selmetix.sky.api.data.SubscribeBuffer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sky.client.SkyClient;
import subscribedata.SubscribeRecord;

/**
 * The subscriptions of one session. subscribe() records one (ids 1..9999, the range pushes are
 * routed here by) and asks the session to send the list; each complex subscribe sends all of them.
 * Pushes for a subscription the server has not confirmed yet are kept until it is.
 */
public class SubscribeManager {
    public static final int MAX_ID = 9999;

    private final SkyClient client;
    private final Map<Integer, SubscribeRecord> records = new LinkedHashMap<>();
    private int nextId = 0;

    public SubscribeManager(SkyClient client) {
        this.client = client;
    }

    public SkyClient getClient() {
        return client;
    }

    public SubscribeRecord subscribe(byte[] params, SubscribeCallback callback) {
        final SubscribeRecord record;
        synchronized (this) {
            nextId = nextId >= MAX_ID ? 1 : nextId + 1;
            record = new SubscribeRecord((short) nextId, params, callback);
            records.put((int) record.subscribeId, record);
        }
        client.onSubscribe(success -> {
            if (record.callback != null) {
                record.callback.onResult(success);
            }
        });
        return record;
    }

    public synchronized SubscribeRecord getRecord(int pushId) {
        return records.get(pushId);
    }

    public synchronized void clear() {
        records.clear();
    }

    /**
     * Writes every subscription into the buffer; false when there is none to send.
     */
    public synchronized boolean fillSubscribeBuffer(SubscribeBuffer buffer) {
        for (SubscribeRecord r : records.values()) {
            buffer.add(r.subscribeId, r.params);
        }
        return buffer.getCount() > 0;
    }

    public void onPublish(short subscribeId, byte[] data) {
        SubscribeRecord record;
        synchronized (this) {
            record = records.get((int) subscribeId);
            if (record == null) {
                Logger.getInstance().writeLog("SubscribeManager", "push for unknown subscription " + subscribeId);
                return;
            }
            if (!record.confirmed) {
                record.lastData = data;
                return;
            }
        }
        if (record.callback != null) {
            record.callback.onPublish(subscribeId, data);
        }
    }

    /**
     * The server took the subscription list: every record counts as confirmed.
     */
    public synchronized void restore() {
        for (SubscribeRecord r : records.values()) {
            r.confirmed = true;
        }
    }

    /**
     * Hands over the pushes kept while their subscriptions were unconfirmed.
     */
    public void resume() {
        List<SubscribeRecord> due = new ArrayList<>();
        synchronized (this) {
            for (SubscribeRecord r : records.values()) {
                if (r.confirmed && r.lastData != null) {
                    due.add(r);
                }
            }
        }
        for (SubscribeRecord r : due) {
            byte[] data = r.lastData;
            r.lastData = null;
            if (r.callback != null) {
                r.callback.onPublish(r.subscribeId, data);
            }
        }
    }
}
