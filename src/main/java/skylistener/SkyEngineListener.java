package skylistener;

import com.selmetix.sky.api.data.SkyResponse;

import sky.client.SkyConnection;

/**
 * Receives what a transport (LegacyConnection or SkyEngine) reads, and its end.
 */
public interface SkyEngineListener {
    /**
     * One packet; called on the transport's reader thread.
     */
    void onReceive(SkyResponse response);

    /**
     * The peer closed the connection or it broke; not called for terminate().
     */
    void onDisconnected(SkyConnection connection);
}
