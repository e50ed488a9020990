package com.geetest.onelogin.config;

/**
 * Stand-in for Geetest OneLogin's auth page language (see OneLoginHelper).
 */
public enum OLLanguageType {
    SIMPLIFIED_CHINESE,
    ENGLISH
}
