package com.selmetix.sky.loginhelper.data;

/**
 * The check of a code sent to a phone or email: retCode 1 when it matches.
 */
public class MobileVerifyModel {
    public int retCode;
}
