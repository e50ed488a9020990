package monitor;

import net.NetState;

/**
 * Gets each NETSTATUS_CHANGE: the recorded states, the channel that changed and its code.
 */
public interface NetStateListener {
    void onNetStateChanged(NetState state, int netType, int code);
}
