package share.qrcode;

import com.selmetix.sky.protocol.impl.BaseRequestObjectListener;
import com.selmetix.sky.protocol.model.IntegerToken;

/**
 * Turns a long address into a short one (for QR codes).
 */
public interface IQueryShortKey {
    IntegerToken queryShortKey(ShortKeyRequest request, BaseRequestObjectListener<ShortKeyResponse> callback);
}
