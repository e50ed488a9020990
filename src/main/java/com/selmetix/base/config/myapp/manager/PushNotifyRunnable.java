package com.selmetix.base.config.myapp.manager;

public final class PushNotifyRunnable implements Runnable
{
    /**
     * The callback is not kept; run always passes null to handleResult.
     */
    public PushNotifyRunnable(PushNotifyCallback callback)
    {
    }

    @Override
    public final void run()
    {
        PushNotifyRequest$1.handleResult(null);
    }
}
