package com.selmetix.sky.loginhelper.data;

/**
 * A reply's code (0 for done) and message, as JSON.
 */
public class BaseResponse {
    public int code;
    public String message = "";
}
