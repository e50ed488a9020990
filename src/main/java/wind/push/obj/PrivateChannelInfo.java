/*
 * An immutable pair of a push channel number and the vendor token, both set in the constructor.
 * toString joins them for logs.
 */
package wind.push.obj;

/**
 * 本机已注册的厂商推送通道：通道号与厂商下发的 token。
 */
public class PrivateChannelInfo {
    private final int channel;
    private final String token;

    public PrivateChannelInfo(int channel, String token) {
        this.channel = channel;
        this.token = token;
    }

    public int getChannel() {
        return channel;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "privateChannel = " + channel + ", token = " + token;
    }
}
