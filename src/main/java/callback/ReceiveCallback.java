package callback;

import com.selmetix.sky.api.data.SkyMessage;

/**
 * Gets the reply to a Sky request.
 */
public interface ReceiveCallback {
    void onSkyMessageReceive(SkyMessage message);
}
