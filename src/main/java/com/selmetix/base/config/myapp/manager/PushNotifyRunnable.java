/*
 * Wraps a callback so that running it hands that callback to
 * PushNotifyRequestCall.deliverCallback.
 */
package com.selmetix.base.config.myapp.manager;

public final class PushNotifyRunnable implements Runnable
{
    private final PushNotifyCallback callback;

    public PushNotifyRunnable(PushNotifyCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        PushNotifyRequestCall.deliverCallback(callback);
    }
}
