/*
 * One daemon thread accepts connections and hands each to its own daemon thread, which reads the
 * request line and headers, then either completes the WebSocket handshake and loops over incoming
 * frames until a close or end message, or reads Content-Length bytes of body and writes a single
 * JSON reply before the socket closes.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the speech service, which is not part of this project. It recognises nothing: it
 * speaks the engine's protocol and answers with text made from the audio it received. On
 * 127.0.0.1 (plain JDK):
 * <ul>
 * <li>the WebSocket stream (any path): a text start message, binary PCM frames, a text end
 * message {"is_speaking":false,...}; the answer is {"mode":"finish","text":"received N bytes of
 * audio (S.S s)"}, then a normal close;</li>
 * <li>POST /audio/transcribe (the offline upload, multipart): {"text":...} the same way, from the
 * request body's length;</li>
 * <li>any other POST (the recordings' upload): {"code":0}.</li>
 * </ul>
 */
public class SpeechStandIn {
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private ServerSocket server;

    /**
     * Starts listening; port 0 takes a free port (see getPort()).
     */
    public synchronized void start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(() -> serve(socket), "SpeechStandIn-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "SpeechStandIn-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public synchronized void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    /** What the stand-in answers for that much 16 kHz 16-bit mono audio. */
    public static String textFor(long bytes) {
        return String.format(Locale.ROOT, "received %d bytes of audio (%.1f s)", bytes, bytes / 32000.0);
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String requestLine = readLine(in);
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                stream(in, out, headers.get("sec-websocket-key"));
                return;
            }
            int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
            in.readFully(new byte[length]);
            String body = requestLine.contains("/audio/transcribe")
                    ? "{\"text\":\"" + textFor(length) + "\"}" : "{\"code\":0}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(bytes);
            out.flush();
        } catch (Exception ignored) {
        }
    }

    private void stream(DataInputStream in, OutputStream out, String key) throws Exception {
        String accept = Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest((key + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        long audio = 0;
        while (true) {
            int b0 = in.readUnsignedByte();
            int b1 = in.readUnsignedByte();
            long length = b1 & 0x7f;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            if ((b1 & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            int opcode = b0 & 0x0f;
            if (opcode == 2) {
                audio += payload.length;
            } else if (opcode == 1 && new String(payload, StandardCharsets.UTF_8).replace(" ", "").contains("\"is_speaking\":false")) {
                frame(out, 1, ("{\"mode\":\"finish\",\"text\":\"" + textFor(audio) + "\"}").getBytes(StandardCharsets.UTF_8));
                frame(out, 8, new byte[]{0x03, (byte) 0xe8});
            } else if (opcode == 9) {
                frame(out, 10, payload);
            } else if (opcode == 8) {
                frame(out, 8, payload);
                return;
            }
        }
    }

    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xff);
        }
        frame.write(payload);
        synchronized (out) {
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}
