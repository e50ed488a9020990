package app.skylistener;

import com.selmetix.sky.listener.ISkyDataListenerEx;

import skydata.ResponseData;

/**
 * An ISkyDataListenerEx that does nothing unless a method is overridden.
 */
public abstract class SkyCallbackAdapter implements ISkyDataListenerEx {
    @Override
    public void OnSkyCallback(ResponseData data) {
    }

    @Override
    public void OnSkyError(int errorCode, int serialNum) {
    }
}
