package net;

/**
 * The last status code of each network channel, as the NETSTATUS_CHANGE broadcasts report them
 * (0 connected, negative codes as in SkyCallback). state8 is the Sky channel, state3 and state7 the
 * channels other services report; overallState is the device's network (-1 when there is none).
 */
public class NetState {
    public static final int TYPE_SKY = 8;

    public volatile int state3;
    public volatile int state7;
    public volatile int state8;
    public volatile int overallState;

    /**
     * The channel number a NET_TYPE extra names, or -1 for an unknown one.
     */
    public static int typeOf(String netType) {
        return "SKY".equals(netType) ? TYPE_SKY : -1;
    }

    /**
     * The name of a channel in the tips: the Sky channels (7, 8) are "Sky", any other "网络".
     */
    public static String describe(int netType) {
        return netType == TYPE_SKY || netType == 7 ? "Sky" : "网络";
    }

    public void set(int type, int code) {
        switch (type) {
            case 3:
                state3 = code;
                break;
            case 7:
                state7 = code;
                break;
            case TYPE_SKY:
                state8 = code;
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return "NetState{overall=" + overallState + ", state3=" + state3 + ", state7=" + state7 + ", state8=" + state8 + "}";
    }
}
