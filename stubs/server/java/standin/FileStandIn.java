package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the file servers the pages link their downloads to: on 127.0.0.1 it answers
 * GET (and HEAD) /files/NAME with the file NAME of its folder (stubs/server/data/files), whole
 * (200) or, for a "Range: bytes=FROM-[TO]" request, the part asked for (206 with Content-Range), as
 * resuming downloaders need. Every answer carries Content-Length, Accept-Ranges, Content-Type and
 * Content-Disposition (attachment; filename="NAME"), header names spelled as usual: the app's Aria
 * length adapter looks "Content-Length" up in the header map as spelled, which a JDK HttpServer
 * ("Content-length") would not meet. A missing file is 404. start(port) (0 = a free port),
 * getPort(), url(name), stop().
 */
public final class FileStandIn {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final File dir;
    private ServerSocket server;

    public FileStandIn() {
        this(new File("stubs/server/data/files"));
    }

    public FileStandIn(File dir) {
        this.dir = dir;
    }

    public synchronized void start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(() -> serve(socket), "FileStandIn-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "FileStandIn-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The address of a file of the folder. */
    public String url(String name) {
        return "http://127.0.0.1:" + getPort() + "/files/" + name;
    }

    public synchronized void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] requestLine = String.valueOf(in.readLine()).split(" ");
            String range = null;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase().startsWith("range:")) {
                    range = line.substring(6).trim();
                }
            }
            String path = requestLine.length > 1 ? URLDecoder.decode(requestLine[1].split("\\?")[0], "UTF-8") : "";
            File file = new File(dir, path.startsWith("/files/") ? path.substring(7) : "");
            OutputStream out = s.getOutputStream();
            if (!path.startsWith("/files/") || path.substring(7).contains("/") || !file.isFile()) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            byte[] data = Files.readAllBytes(file.toPath());
            int from = 0;
            int to = data.length - 1;
            Matcher m = range == null ? null : RANGE.matcher(range);
            boolean partial = m != null && m.matches() && Integer.parseInt(m.group(1)) < data.length;
            if (partial) {
                from = Integer.parseInt(m.group(1));
                to = m.group(2).isEmpty() ? to : Math.min(to, Integer.parseInt(m.group(2)));
            }
            String type = URLConnection.guessContentTypeFromName(file.getName());
            StringBuilder head = new StringBuilder(partial ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n")
                    .append("Content-Type: ").append(type == null ? "application/octet-stream" : type).append("\r\n")
                    .append("Content-Length: ").append(to - from + 1).append("\r\n")
                    .append("Accept-Ranges: bytes\r\n")
                    .append("Content-Disposition: attachment; filename=\"").append(file.getName()).append("\"\r\n");
            if (partial) {
                head.append("Content-Range: bytes ").append(from).append('-').append(to).append('/').append(data.length).append("\r\n");
            }
            head.append("Connection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            if (!"HEAD".equals(requestLine[0])) {
                out.write(data, from, to - from + 1);
            }
            out.flush();
        } catch (IOException ignored) {
        }
    }
}
