package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.sky.api.data.SkyDataBuffer;
import com.selmetix.sky.api.data.SkyDataBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import crypto.CryptoUtils;
import windinfo.android.bussiness.netdisk.data.DocumentNode;
import windinfo.android.bussiness.netdisk.data.SliceBlock;
import windinfo.android.bussiness.netdisk.data.SliceNode;
import windinfo.android.bussiness.netdisk.data.SliceStandardSize;
import windinfo.android.bussiness.netdisk.data.SliceUploadInfo;
import windinfo.android.bussiness.netdisk.response.FileNodeResponse;

/**
 * Stand-in for the net disk, the app's own file store, which is not part of this project. It keeps
 * the files it receives in memory. Two faces, over one store:
 * <ul>
 * <li>the Sky requests of app class 1060 (SkyStandIn hands them here), in the app's codec:
 * 1 sub-node list (int userId, String folderId, short, short, boolean foldersOnly) -> HugeString
 * JSON {retCode, documentNodeList} of the nodes listed in the folder (the two shorts are not used: the
 * whole folder is answered); 2 append document (DocumentNode) -> FileNodeResponse whose nodeId is
 * {"NodeId","Version"}; 3 append document with slice (DocumentNode, SliceNode) -> FileNodeResponse,
 * the whole content at once; 4 begin slice group (SliceUploadInfo), 5 slice block (String version,
 * SliceBlock), 6 end slice group (SliceUploadInfo), 7 end file (String version, int userId, String
 * nodeId) -> int16 code; 8 slice standard size -> SliceStandardSize (2 MiB). Codes: 0 done,
 * 15 invalid file data (missing blocks, length or MD5 differ), 21 no such file (or another
 * version);</li>
 * <li>the net disk's web API (DiskServerHelper: POST /WindJCloudFileWeb/OpenApi/SecureServiceAPI,
 * {appId, serviceCode, data, timestamp}, data and the reply AES-encrypted with the app's
 * CryptoUtils key): MCF0001_001_001_0010 the user's root folder ({"rootNodeId"}),
 * MCF0001_001_001_0019 create node: lists an uploaded file in parentFolderNodeInfo.folderId.</li>
 * </ul>
 * An uploaded file shows in a folder's list only once create node has listed it, as the upload
 * service expects. start(port) serves the web API (0 = a free port), getPort(), stop().
 */
public class NetDiskStandIn {
    public static final int APP_CLASS = 1060;
    private static final String KEY = "YOUR_KEY";
    private static final int SLICE_MIB = 2;

    /** One node: its header as uploaded, its content once complete, its folder once listed. */
    private static final class Node {
        DocumentNode head;
        String version;
        byte[] content;
        String folderId;
        /** sliceIndex -> blockId -> data, while the upload is in slices. */
        final Map<Integer, TreeMap<Integer, byte[]>> slices = new TreeMap<>();
    }

    private final Map<String, Node> nodes = new ConcurrentHashMap<>();
    private HttpServer server;

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/WindJCloudFileWeb/OpenApi/SecureServiceAPI", this::web);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The content of a stored file, or null. */
    public byte[] content(String nodeId) {
        Node node = nodes.get(nodeId);
        return node == null ? null : node.content;
    }

    /** The reply body to command (1 to 8) of app class 1060. */
    public byte[] answer(int command, byte[] body) {
        SkyDataBuffer in = new SkyDataBuffer(body);
        SkyDataBuilder out = new SkyDataBuilder();
        switch (command) {
            case 1: {
                in.readInt();
                String folderId = in.readString();
                in.readShort();
                in.readShort();
                boolean foldersOnly = in.readBoolean();
                List<DocumentNode> list = new ArrayList<>();
                for (Node node : nodes.values()) {
                    if (folderId.equals(node.folderId) && !foldersOnly) {
                        list.add(node.head);
                    }
                }
                JSONObject reply = new JSONObject();
                reply.put("retCode", 0);
                reply.put("documentNodeList", list);
                out.writeHugeString(reply.toJSONString());
                break;
            }
            case 2: {
                Node node = newNode(in.readStruct(DocumentNode.class));
                JSONObject id = new JSONObject();
                id.put("NodeId", node.head.nodeId);
                id.put("Version", node.version);
                out.writeStruct(fileNode(0, id.toJSONString()));
                break;
            }
            case 3: {
                Node node = newNode(in.readStruct(DocumentNode.class));
                node.content = in.readStruct(SliceNode.class).data;
                boolean valid = node.content.length == node.head.length && md5(node.content).equalsIgnoreCase(node.head.MD5);
                if (!valid) {
                    nodes.remove(node.head.nodeId);
                }
                out.writeStruct(fileNode(valid ? 0 : 15, valid ? node.head.nodeId : ""));
                break;
            }
            case 4:
            case 6: {
                SliceUploadInfo info = in.readStruct(SliceUploadInfo.class);
                Node node = upload(info.nodeId, info.version);
                short code = 21;
                if (node != null && command == 4) {
                    node.slices.put(info.sliceIndex, new TreeMap<>());
                    code = 0;
                } else if (node != null) {
                    TreeMap<Integer, byte[]> blocks = node.slices.get(info.sliceIndex);
                    code = (short) (blocks != null && blocks.size() == info.blockCount ? 0 : 15);
                }
                out.writeShort(code);
                break;
            }
            case 5: {
                String version = in.readString();
                SliceBlock block = in.readStruct(SliceBlock.class);
                Node node = upload(block.documentId, version);
                TreeMap<Integer, byte[]> blocks = node == null ? null : node.slices.get((int) block.sliceIndex);
                if (blocks != null) {
                    blocks.put((int) block.blockId, block.data);
                }
                out.writeShort(blocks == null ? 21 : 0);
                break;
            }
            case 7: {
                String version = in.readString();
                in.readInt();
                Node node = upload(in.readString(), version);
                short code = 21;
                if (node != null) {
                    ByteArrayOutputStream content = new ByteArrayOutputStream();
                    for (TreeMap<Integer, byte[]> blocks : node.slices.values()) {
                        for (byte[] data : blocks.values()) {
                            content.write(data, 0, data.length);
                        }
                    }
                    byte[] bytes = content.toByteArray();
                    boolean valid = node.slices.size() == node.head.sliceCount && bytes.length == node.head.length
                            && md5(bytes).equalsIgnoreCase(node.head.MD5);
                    if (valid) {
                        node.content = bytes;
                        node.slices.clear();
                    }
                    code = (short) (valid ? 0 : 15);
                }
                out.writeShort(code);
                break;
            }
            case 8: {
                SliceStandardSize size = new SliceStandardSize();
                size.size = SLICE_MIB;
                out.writeStruct(size);
                break;
            }
            default:
                out.writeShort(22);
                break;
        }
        return out.toBytes();
    }

    private Node newNode(DocumentNode head) {
        Node node = new Node();
        head.nodeId = UUID.randomUUID().toString();
        node.head = head;
        node.version = "1";
        nodes.put(head.nodeId, node);
        return node;
    }

    /** The node whose upload is going on in this version. */
    private Node upload(String nodeId, String version) {
        Node node = nodeId == null ? null : nodes.get(nodeId);
        return node != null && node.content == null && node.version.equals(version) ? node : null;
    }

    private static FileNodeResponse fileNode(int code, String nodeId) {
        FileNodeResponse response = new FileNodeResponse();
        response.retCode = (short) code;
        response.nodeId = nodeId;
        return response;
    }

    private void web(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String data = CryptoUtils.decrypt(request.getString("data"), KEY);
            String service = request.getString("serviceCode");
            if ("MCF0001_001_001_0010".equals(service)) {
                JSONObject root = new JSONObject();
                root.put("rootNodeId", "root-" + data.trim());
                reply.put("result", true);
                reply.put("data", root);
            } else if ("MCF0001_001_001_0019".equals(service)) {
                JSONObject params = JSON.parseObject(data);
                Node node = nodes.get(params.getString("fileId"));
                if (node != null && node.content != null) {
                    node.folderId = params.getJSONObject("parentFolderNodeInfo").getString("folderId");
                    node.head.nodeParentId = node.folderId;
                    reply.put("result", true);
                    reply.put("data", node.head.nodeId);
                } else {
                    reply.put("result", false);
                    reply.put("errorCode", "21");
                    reply.put("errorMessage", "no such file");
                }
            } else {
                reply.put("result", false);
                reply.put("errorCode", "404");
                reply.put("errorMessage", "unknown service " + service);
            }
        } catch (Exception e) {
            reply.put("result", false);
            reply.put("errorCode", "400");
            reply.put("errorMessage", String.valueOf(e.getMessage()));
        }
        byte[] body;
        try {
            body = CryptoUtils.encrypt(reply.toJSONString(), KEY).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
