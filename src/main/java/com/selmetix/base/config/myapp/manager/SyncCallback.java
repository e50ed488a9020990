package com.selmetix.base.config.myapp.manager;

import com.selmetix.base.config.myapp.model.AppResponse;

/**
 * The result of a watchlist sync request: its result code and text, or the Sky error.
 */
public interface SyncCallback {
    void onResponse(AppResponse response);

    void onSkyError(int errorCode, int serialNum);
}
