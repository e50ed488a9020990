package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the BravoFen update server: the host that bravofen.store.UpdateStore calls (ServerUrls picks it; the
 * system property bravofen.server.url points the app here). It listens on 127.0.0.1 and answers
 * <pre>
 *   POST /bravofen/update/query   {params, items:[{prodId, version}]} -> {code, message, updates[], tasks[]}
 *   POST /bravofen/update/record  and  POST /bravofen/task/report     -> {code:0}
 *   GET  /bravofen/files/NAME.zip                                     -> the plugin ZIP
 * </pre>
 * from data/update.json. Each update names its product (prodId). A type 1 (app) update is returned when its
 * latestVersion is newer than the version the app sends for that product; a type 3 (plugin) update names a package
 * directory in the data folder, zipped at start: the ZIP's URL, size and MD5 and, when the package has a config.json,
 * its version, subVersion and prodId fill the reply. The tasks of update.json go with every reply.
 * <p>
 * It also stands in for the log service on the app's HTTP host (ServerConfig2 HTTP_HOST, pointed here by the system
 * property alice.url.HTTP_HOST), which the LOG_SUBMIT_TASK task uploads to:
 * <pre>
 *   POST /eaglec/uploadDumpFile  multipart/form-data (type, file) -> {code, type, fileName, size}
 * </pre>
 * Each upload is kept (getUploads()), with its form fields, the file and the wind.level header.
 * <p>
 * And for the account service the login screen asks whether a phone belongs to an enterprise account (the system
 * property alice.url.ACCOUNT_SERVICE points EnterpriseAccountQuery here), answered from the accounts of
 * data/sky_accounts.json (their "enterprise" flag):
 * <pre>
 *   POST /aggregation/user/api/v1/user/p/enterprise-account/exists  {phone} -> {code, data:{exists}}
 * </pre>
 */
public final class UpdateStandIn {
    private final File dataDir;
    private final Map<String, byte[]> zips = new LinkedHashMap<>();
    private final List<Map<String, Object>> updates = new ArrayList<>();
    private List<?> tasks = new ArrayList<>();
    private final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /** One multipart upload as received: form fields by name, the file part, the wind.level header. */
    public static final class Upload {
        public final Map<String, String> fields = new LinkedHashMap<>();
        public String fileName;
        public byte[] file;
        public String level;
    }

    /** Data from stubs/server/data under the working directory (the repository root). */
    public UpdateStandIn() {
        this(new File("stubs/server/data"));
    }

    public UpdateStandIn(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Port 0 takes a free port; getPort() tells which. */
    @SuppressWarnings("unchecked")
    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Map<String, Object> data = (Map<String, Object>) Json.parse(read(new File(dataDir, "update.json")));
        updates.clear();
        zips.clear();
        for (Object entry : (List<?>) data.get("updates")) {
            updates.add(reply((Map<String, Object>) entry));
        }
        if (data.get("tasks") != null) {
            tasks = (List<?>) data.get("tasks");
        }
        server.createContext("/bravofen/", this::handle);
        server.createContext("/eaglec/uploadDumpFile", this::upload);
        server.createContext("/aggregation/user/api/v1/user/p/enterprise-account/exists", this::enterprise);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The dump uploads received so far, oldest first. */
    public List<Upload> getUploads() {
        return uploads;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The update as the app gets it; a "package" is zipped here and described by URL, size and MD5. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> reply(Map<String, Object> entry) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>(entry);
        Object name = reply.remove("package");
        if (name == null) {
            return reply;
        }
        File dir = new File(dataDir, name.toString());
        byte[] zip = zip(dir);
        zips.put(name + ".zip", zip);
        reply.put("downloadUrl", "http://127.0.0.1:" + getPort() + "/bravofen/files/" + name + ".zip");
        reply.put("size", (long) zip.length);
        reply.put("verifyValue", md5(zip));
        File config = new File(dir, "config.json");
        if (config.isFile()) {
            Map<String, Object> json = (Map<String, Object>) Json.parse(read(config));
            reply.put("latestVersion", json.get("version"));
            reply.put("subVersion", json.get("subVersion"));
            reply.put("prodId", String.valueOf(json.get("prodId")));
        }
        return reply;
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/bravofen/files/") && zips.containsKey(path.substring(16))) {
                send(exchange, 200, "application/zip", zips.get(path.substring(16)));
                return;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 0L);
            if (path.equals("/bravofen/update/query")) {
                Map<String, Object> request = (Map<String, Object>)
                        Json.parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                List<Object> found = new ArrayList<>();
                for (Object o : (List<?>) request.get("items")) {
                    Map<String, Object> item = (Map<String, Object>) o;
                    for (Map<String, Object> update : updates) {
                        boolean sameProduct = String.valueOf(item.get("prodId")).equals(update.get("prodId"));
                        boolean app = Long.valueOf(1).equals(update.get("type"));
                        if (sameProduct && (!app || newer(update.get("latestVersion"), item.get("version")))) {
                            found.add(update);
                        }
                    }
                }
                answer.put("message", found.isEmpty() ? "已是最新版本" : "");
                answer.put("updates", found);
                answer.put("tasks", tasks);
            } else if (!path.equals("/bravofen/update/record") && !path.equals("/bravofen/task/report")) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    @SuppressWarnings("unchecked")
    private void enterprise(HttpExchange exchange) throws IOException {
        Object phone = ((Map<String, Object>) Json.parse(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8))).get("phone");
        boolean exists = false;
        for (Object o : (List<?>) ((Map<String, Object>) Json.parse(read(new File(dataDir, "sky_accounts.json")))).get("accounts")) {
            Map<String, Object> account = (Map<String, Object>) o;
            exists |= String.valueOf(phone).equals(account.get("UserPhone")) && Boolean.TRUE.equals(account.get("enterprise"));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0L);
        answer.put("data", Map.of("exists", exists));
        send(exchange, 200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Splits the multipart body at its boundary; a part with a filename is the file, the others are fields. */
    private void upload(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (!"POST".equals(exchange.getRequestMethod()) || at < 0) {
            send(exchange, 400, "text/plain", "multipart/form-data POST expected".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        Upload upload = new Upload();
        upload.level = exchange.getRequestHeaders().getFirst("wind.level");
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = param(head, "name");
            String fileName = param(head, "filename");
            if (fileName != null) {
                upload.fileName = fileName;
                upload.file = content;
            } else if (name != null) {
                upload.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
        if (upload.file == null) {
            send(exchange, 400, "text/plain", "no file part".getBytes(StandardCharsets.UTF_8));
            return;
        }
        uploads.add(upload);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0L);
        answer.put("type", upload.fields.get("type"));
        answer.put("fileName", upload.fileName);
        answer.put("size", (long) upload.file.length);
        send(exchange, 200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The value of name="..." in a part's Content-Disposition line, or null. */
    private static String param(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + name.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Dotted versions compared number by number; a missing part counts as 0. */
    private static boolean newer(Object version, Object current) {
        String[] a = String.valueOf(version).split("\\.");
        String[] b = current == null ? new String[0] : current.toString().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length && a[i].matches("\\d+") ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && b[i].matches("\\d+") ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /** The directory's files under their paths relative to it ('/'), directories as "name/" entries. */
    private static byte[] zip(File dir) throws IOException {
        if (!dir.isDirectory()) {
            throw new IOException("package directory missing: " + dir);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addTree(zip, dir, "");
        }
        return bytes.toByteArray();
    }

    private static void addTree(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] children = dir.listFiles();
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                zip.putNextEntry(new ZipEntry(prefix + child.getName() + "/"));
                zip.closeEntry();
                addTree(zip, child, prefix + child.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + child.getName()));
                zip.write(Files.readAllBytes(child.toPath()));
                zip.closeEntry();
            }
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
