package com.vivo.push.listener;

/**
 * Stand-in for the vivo push SDK's answer to the registration id query.
 */
public interface IPushQueryActionListener {
    void onSuccess(String regId);

    void onFail(Integer state);
}
