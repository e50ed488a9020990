package push;

import android.content.Context;

import com.selmetix.sky.ServerConfig2;

import wind.push.PushInit;
import wind.push.obj.PrivateChannelInfo;
import wind.push.obj.PushRegiInfo;

/**
 * 推送注册：服务端下发的注册信息，以及厂商通道交来的 token。
 */
public final class PushRegistrar {

    private PushRegistrar() {
    }

    /**
     * The registration info the server config PUSH_REGI_INFO holds now; null when it is blank or
     * not a JSON object.
     */
    public static PushRegiInfo getRegisterInfo() {
        return PushRegiInfo.parse(ServerConfig2.getInstance().getValue(ServerConfig2.PUSH_REGI_INFO));
    }

    /**
     * A vendor channel handed this device its token: it becomes the device's registered channel.
     */
    public static void registerToken(Context context, short channel, String token) {
        PushChannelStore.setPrivateChannelInfo(new PrivateChannelInfo(channel, token));
        PushInit.writeDebugFileLog(" registerToken channel = " + channel);
    }
}
