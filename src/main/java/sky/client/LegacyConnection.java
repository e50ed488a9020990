/*
 * Owns one socket at a time: connect replaces it and starts a reader thread bound to that socket,
 * while sendRequest and post write through the shared volatile out stream. The reader frames each
 * packet as a header followed by a body whose length is the int at header offset 0. When its
 * stream ends, the reader checks whether its socket is still the current one before reporting. The
 * closed flag only goes from false to true, so afterwards this instance refuses connect,
 * sendRequest and post.
 */
package sky.client;

import com.selmetix.log.log1.Logger;
import com.selmetix.sky.api.data.SkyHeader;
import com.selmetix.sky.api.data.SkyRequest;
import com.selmetix.sky.api.data.SkyResponse;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import skylistener.SkyEngineListener;

/**
 * The Java transport ("netty" in the logs): one TCP socket, packets framed by their SkyHeader.
 * A reader thread hands every packet to the listener and reports a connection the peer closed;
 * post() writes from a single writer thread, sendRequest() on the caller's.
 */
public class LegacyConnection implements SkyConnection {
    public static final int CONNECT_TIMEOUT = 5000;
    /**
     * A body length outside 0..MAX_BODY is treated as a broken stream and ends the read loop
     * before any buffer is allocated.
     */
    public static final int MAX_BODY = 64 * 1024 * 1024;

    private final String name;
    private final SkyEngineListener listener;
    private final ExecutorService writer;
    private volatile Socket socket;
    private volatile OutputStream out;
    private volatile boolean closed;

    public LegacyConnection(String name, SkyEngineListener listener) {
        this.name = name;
        this.listener = listener;
        this.writer = Executors.newSingleThreadExecutor(r -> new Thread(r, "SkyWriter-" + name));
    }

    /**
     * Opens the socket; 0 on success, -1 on failure. An open socket is closed first.
     */
    @Override
    public synchronized int connect(String host, int port) {
        // Clearing socket first makes the old reader's socket == s check fail, so replacing a
        // connection does not report a disconnect.
        closeSocket();
        if (closed || host == null || port <= 0) {
            return -1;
        }
        Socket s = new Socket();
        try {
            s.setTcpNoDelay(true);
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            socket = s;
            out = s.getOutputStream();
        } catch (IOException e) {
            Logger.getInstance().writeLog("sky_connect", name + " connect " + host + ":" + port + " failed: " + e);
            try {
                s.close();
            } catch (IOException ignored) {
            }
            return -1;
        }
        // The reader gets s itself, not the field, so it can later tell whether it still owns the
        // current socket.
        Thread reader = new Thread(() -> readLoop(s), "SkyReader-" + name);
        reader.setDaemon(true);
        reader.start();
        return 0;
    }

    private void readLoop(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] head = new byte[SkyHeader.SIZE];
            while (true) {
                in.readFully(head);
                // For a 20-byte body the packet is SkyHeader.SIZE + 20 bytes, with the header
                // copied in front and the body read after it.
                int bodyLength = SkyHeader.getInt(head, 0);
                if (bodyLength < 0 || bodyLength > MAX_BODY) {
                    throw new IOException("bad body length " + bodyLength);
                }
                byte[] packet = new byte[SkyHeader.SIZE + bodyLength];
                System.arraycopy(head, 0, packet, 0, SkyHeader.SIZE);
                in.readFully(packet, SkyHeader.SIZE, bodyLength);
                // A listener failure is only logged, so one bad packet does not stop the reading
                // of the next.
                try {
                    listener.onReceive(new SkyResponse(packet));
                } catch (RuntimeException e) {
                    Logger.getInstance().saveThrowableLog(name, e);
                }
            }
        } catch (EOFException e) {
            Logger.getInstance().writeLog("sky_connect", name + " connection closed by peer");
        } catch (IOException e) {
            Logger.getInstance().writeLog("sky_connect", name + " read failed: " + e);
        }
        boolean current;
        synchronized (this) {
            current = socket == s;
            if (current) {
                closeSocket();
            }
        }
        // Only a socket that broke by itself is reported; terminate() and reconnects close
        // theirs knowingly.
        if (current && !closed) {
            // closed is set before onDisconnected runs, so the listener already sees isClosed true
            // and post refusing.
            closed = true;
            listener.onDisconnected(this);
        }
    }

    private void closeSocket() {
        Socket s = socket;
        socket = null;
        out = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public boolean isConnected() {
        Socket s = socket;
        return !closed && s != null && s.isConnected() && !s.isClosed();
    }

    @Override
    public boolean sendRequest(SkyRequest request) {
        OutputStream o = out;
        if (o == null || closed) {
            return false;
        }
        try {
            // Locking the stream keeps whole packets from the writer thread and from direct
            // callers from interleaving.
            synchronized (o) {
                o.write(request.getPacket());
                o.flush();
            }
            return true;
        } catch (IOException e) {
            Logger.getInstance().writeLog("sky_connect", name + " write failed: " + e);
            return false;
        }
    }

    /**
     * Queues the packet for the writer thread; false when there is no open socket.
     */
    @Override
    public boolean post(SkyRequest request) {
        if (!isConnected()) {
            return false;
        }
        // Only the connection at queue time is checked; if it drops before the task runs,
        // sendRequest returns false and the task discards that result.
        writer.execute(() -> sendRequest(request));
        return true;
    }

    @Override
    public void terminate() {
        synchronized (this) {
            closed = true;
            closeSocket();
        }
        // shutdown lets queued posts still run, each finding closed set and returning false.
        writer.shutdown();
    }
}
