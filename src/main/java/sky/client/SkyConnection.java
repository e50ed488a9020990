package sky.client;

import androidx.annotation.Nullable;

import com.selmetix.sky.api.data.SkyRequestPacket;
import com.selmetix.sky.api.data.SkyResponsePacket;

public interface SkyConnection {
    boolean isClosed();

    boolean sendRequest(SkyRequestPacket request);

    int connect(String serverUrl, int version);

    boolean post(SkyRequestPacket request);

    boolean isConnected();

    void terminate();

    /**
     * By default there is no synchronous send (null) and no serial numbering (-1).
     */
    @Nullable
    default SkyResponsePacket sendSync(SkyRequestPacket request) {
        return null;
    }

    default int getFallbackSerial(String serverIp) {
        return -1;
    }

    default int getSerialNum(boolean sync) {
        return -1;
    }
}
