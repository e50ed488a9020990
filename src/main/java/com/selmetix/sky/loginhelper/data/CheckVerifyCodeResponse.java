package com.selmetix.sky.loginhelper.data;

/**
 * The reset-password code check: code 0 right (with the ticket the new password goes with), 1
 * wrong code.
 */
public class CheckVerifyCodeResponse {
    public int code;
    public String pwdTicket;
    public String skyTicket;
}
