/*
 * Forwards the SkyConnection calls to native functions that take the handle created in the
 * constructor, sending each request as the packet its getPacket returns. The native side calls
 * onNativePacket with a received packet, which is wrapped as a SkyResponse for the listener. It
 * calls onNativeClosed when the connection ends. The volatile closed flag is shared by terminate,
 * isConnected and that callback.
 */
package com.selmetix.sky.api.engine;

import com.selmetix.sky.api.data.SkyRequest;
import com.selmetix.sky.api.data.SkyResponse;

import sky.client.SkyConnection;
import skylistener.SkyEngineListener;

/**
 * The native transport, a JNI binding to libskyengine.so: it keeps the socket, numbers packets and
 * waits for synchronous replies itself, and calls back onNativePacket / onNativeClosed from its
 * thread. Only created when NativeEngineCheck.isSupported().
 */
public class SkyEngine implements SkyConnection {
    private final SkyEngineListener listener;
    private final long handle;
    private volatile boolean closed;

    public SkyEngine(String name, SkyEngineListener listener) {
        this.listener = listener;
        this.handle = nativeCreate(name);
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public int connect(String host, int port) {
        return nativeConnect(handle, host, port);
    }

    @Override
    public boolean sendRequest(SkyRequest request) {
        // sendRequest and post both pass the packet to nativeSend; getPacket lays the packet out
        // on its first call, so header changes made after that are not sent.
        return nativeSend(handle, request.getPacket());
    }

    @Override
    public boolean post(SkyRequest request) {
        return nativeSend(handle, request.getPacket());
    }

    @Override
    public SkyResponse sendSync(SkyRequest request) {
        byte[] reply = nativeSendSync(handle, request.getPacket());
        // A null from the native call is returned as null, not wrapped in a SkyResponse.
        return reply == null ? null : new SkyResponse(reply);
    }

    @Override
    public boolean isConnected() {
        // Once closed is set, the native side is not asked.
        return !closed && nativeIsConnected(handle);
    }

    @Override
    public void terminate() {
        // Set before nativeClose, so any later onNativeClosed finds it set and does not call the
        // listener's onDisconnected.
        closed = true;
        nativeClose(handle);
    }

    @Override
    public int getSerialNum(boolean async) {
        return nativeNextSerial(handle, async);
    }

    @Override
    public int getFallbackSerial(String serverIp) {
        return nativeFallbackSerial(handle, serverIp);
    }

    // called by the engine
    private void onNativePacket(byte[] packet) {
        listener.onReceive(new SkyResponse(packet));
    }

    private void onNativeClosed() {
        if (!closed) {
            closed = true;
            listener.onDisconnected(this);
        }
    }

    private native long nativeCreate(String name);

    private native int nativeConnect(long handle, String host, int port);

    private native boolean nativeSend(long handle, byte[] packet);

    private native byte[] nativeSendSync(long handle, byte[] packet);

    private native boolean nativeIsConnected(long handle);

    private native void nativeClose(long handle);

    private native int nativeNextSerial(long handle, boolean async);

    private native int nativeFallbackSerial(long handle, String serverIp);
}
