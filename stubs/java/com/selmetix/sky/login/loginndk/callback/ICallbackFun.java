package com.selmetix.sky.login.loginndk.callback;

/**
 * Part of the native login SDK stand-in: the app's callback object the SDK is handed. The app
 * calls none of its members.
 */
public interface ICallbackFun {
}
