/*
 * onAttach registers a non-exported receiver for SkyManager.ACTION_NET_STATUS, and onDetach
 * unregisters it. Each broadcast reaches the listener with SkyManager's lastNetState, the type
 * parsed from extra NET_TYPE, and extra STATUS (0 when absent). retry posts awakeConnect to the
 * Sky thread for the Sky channel types.
 */
package monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.selmetix.sky.SkyManager;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.sky.api.SkyInitApi;

import net.NetState;

/**
 * Hands the NETSTATUS_CHANGE broadcasts to a listener while attached, and runs a manual retry.
 */
public class NetStateHandler {
    private final NetStateListener listener;
    private BroadcastReceiver receiver;

    public NetStateHandler(NetStateListener listener) {
        this.listener = listener;
    }

    public void onAttach() {
        // A repeated onAttach is ignored, so only one receiver is registered until onDetach.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int netType = NetState.typeOf(intent.getStringExtra("NET_TYPE"));
                listener.onNetStateChanged(SkyManager.getInstance().lastNetState, netType, intent.getIntExtra("STATUS", 0));
            }
        };
        ContextCompat.registerReceiver(SkyInitApi.getContext(), receiver,
                new IntentFilter(SkyManager.ACTION_NET_STATUS), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void onDetach() {
        if (receiver != null) {
            SkyInitApi.getContext().unregisterReceiver(receiver);
            // Cleared so that a later onAttach registers again and a repeated onDetach does
            // nothing.
            receiver = null;
        }
    }

    /**
     * The user asked to reconnect: the Sky channels (and the overall state, 10) reconnect Sky.
     */
    public void retry(int netType) {
        // Any other netType leaves the connection alone.
        if (netType == NetState.TYPE_SKY || netType == 7 || netType == 10) {
            SkyProcessor processor = SkyProcessor.getInstance();
            // Posted, so awakeConnect runs on the Sky thread rather than on the caller's.
            processor.postOnSkyThread(processor::awakeConnect);
        }
    }
}
