package com.selmetix.sky.loginhelper.data.wx;

/**
 * The state the WeChat login sends along: retCode 0 with the state, else the message.
 */
public class WxAuthStateResponse {
    public int retCode;
    public String msg = "";
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
