/*
 * Abstracts a transport connection that SkyTempClient opens, posts on and terminates; sendSync and
 * both serial getters default to null and -1, and SkyTempClient calls them only on a SkyEngine.
 */
package sky.client;

import androidx.annotation.Nullable;

import com.selmetix.sky.api.data.SkyRequest;
import com.selmetix.sky.api.data.SkyResponse;

public interface SkyConnection {
    boolean isClosed();

    boolean sendRequest(SkyRequest request);

    int connect(String serverUrl, int version);

    boolean post(SkyRequest request);

    boolean isConnected();

    void terminate();

    @Nullable
    default SkyResponse sendSync(SkyRequest request) {
        return null;
    }

    default int getFallbackSerial(String serverIp) {
        return -1;
    }

    default int getSerialNum(boolean sync) {
        return -1;
    }
}
