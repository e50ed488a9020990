package subscribe;

import com.selmetix.sky.api.data.SubscribeBuffer;
import com.selmetix.sky.api.protocol.request.ComplexSubscribeRequestMessage;

/**
 * Sends a session's whole subscription list again as one complex subscribe, encrypted when
 * needDes is non-zero; execute() gives the serial (0 when not connected, -1 with nothing to send).
 */
public class ResubscribeRequest {
    private final SubscribeManager manager;
    private final byte needDes;

    public ResubscribeRequest(SubscribeManager manager, byte needDes) {
        this.manager = manager;
        this.needDes = needDes;
    }

    public int execute() {
        SubscribeBuffer buffer = new SubscribeBuffer();
        try {
            if (!manager.fillSubscribeBuffer(buffer)) {
                return -1;
            }
            ComplexSubscribeRequestMessage message = new ComplexSubscribeRequestMessage();
            message.getComplexSubscribeStream().write(buffer);
            message.doMakeRequest();
            return manager.getClient().sendAsync(message, needDes != 0);
        } finally {
            buffer.release();
        }
    }
}
