package com.selmetix.sky.loginhelper;

import androidx.annotation.NonNull;

/**
 * The end of a login: onSuccess with the session's AuthData, or onError with the Sky code and
 * message.
 */
public interface LoginCallback {
    void onSuccess(Object result);

    void onError(int code, @NonNull String msg);
}
