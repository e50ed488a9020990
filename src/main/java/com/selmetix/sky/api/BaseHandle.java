package com.selmetix.sky.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Where a business object's results are delivered: on this handler's looper (the main one when
 * made without a looper).
 */
public class BaseHandle extends Handler {
    public BaseHandle() {
        super(Looper.getMainLooper());
    }

    public BaseHandle(Looper looper) {
        super(looper);
    }
}
