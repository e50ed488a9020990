package com.geetest.onelogin.config;

/**
 * Stand-in for Geetest OneLogin's status and navigation bar icon style (see OneLoginHelper).
 */
public enum UserInterfaceStyle {
    LIGHT,
    DARK
}
