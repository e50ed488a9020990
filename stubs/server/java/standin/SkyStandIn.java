package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmetix.sky.api.data.SkyDataBuffer;
import com.selmetix.sky.api.data.SkyDataBuilder;
import com.selmetix.sky.api.data.SkyHeader;
import com.selmetix.sky.api.protocol.request.ComplexSubscribeRequestMessage;
import com.selmetix.sky.api.protocol.request.HeartBeatRequest;
import com.selmetix.sky.api.protocol.request.LoginRequestMessage;
import com.selmetix.sky.api.protocol.response.LoginResponseMessage;
import com.selmetix.sky.api.subscribe.PublishInfoMessage;
import com.selmetix.sky.utils.Base64;
import com.selmetix.sky.utils.MD5;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Sky server, the app's own binary TCP server, which is not part of this project.
 * It listens on 127.0.0.1 and speaks the app's codec (SkyHeader frames, the message classes of
 * com.selmetix.sky.api) with what the app sends while starting and logging in:
 * <ul>
 * <li>login 10/1: type 5 account + Base64(MD5(password)), 1 phone + SMS code, 20 third-party
 * token (an account's thirdToken, or a one-tap "carrier-" + phone number), 6 a session this
 * stand-in issued; checked against the accounts of the data file
 * (stubs/server/data/sky_accounts.json). Refusals carry the login base error: 1 unknown account,
 * 2 wrong password, 801 wrong SMS code, 5 unknown login type, 20 unknown session;</li>
 * <li>heartbeat 10/161: answered as sent;</li>
 * <li>complex subscribe 10/21: retCode 0, then one push 10/18 per subscription carrying the
 * subscription's own parameters;</li>
 * <li>app config 1059/2596 (string version, string comma-joined keys): int32 resultCode 0,
 * string resultInfo, HugeString outputParam {"key":{"value":...}} for the requested keys the data
 * file's appConfig has;</li>
 * <li>send code 1005/28236 (the SmsMessage28236 fields, then the captcha ticket): int16 1 (sent) when an account
 * has the phone (or mail) and the captcha result is there, else 0; the code "sent" is the account's smsCode, which
 * login type 1 checks;</li>
 * <li>the password reset: account lookup 1005/602, code check 1005/606 (the account's smsCode),
 * new password 1005/605, which the password login takes from then on;</li>
 * <li>the net-disk requests, app class 1060: answered by {@link #disk} (NetDiskStandIn);</li>
 * <li>WeChat login 1005/610 (appId, body): HugeString {"retCode":0,"state":...}; 1005/611 (appId,
 * code, fields with that state): ThirdResponse with the token (retValue) of the account whose
 * "wechat" is the code's WeChat user, a code issueWechatCode gave (as WeChat's server would);</li>
 * <li>any other request: answered with its own body.</li>
 * </ul>
 * Every reply carries the serial and command of its request. No DES: the login hands out
 * cryptoFlag 0. setReplyDelay holds replies back (timeouts); dropConnections closes every client
 * socket (reconnects).
 */
public class SkyStandIn {
    public static final String DEFAULT_DATA = "stubs/server/data/sky_accounts.json";

    private static final int APP_CONFIG = (1059 << 20) + 2596;
    private static final int SEND_CODE = (1005 << 20) + 28236;
    private static final int WX_AUTH_STATE = (1005 << 20) + 610;
    private static final int THIRD_AUTH = (1005 << 20) + 611;
    private static final int ACCOUNT_EXIST = (1005 << 20) + 602;
    private static final int RESET_PASSWORD = (1005 << 20) + 605;
    private static final int CHECK_RESET_CODE = (1005 << 20) + 606;

    /** The net disk behind app class 1060; its web API is served once disk.start is called. */
    public final NetDiskStandIn disk = new NetDiskStandIn();
    private final JSONArray accounts;
    private final JSONObject appConfig;
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> wechatCodes = new ConcurrentHashMap<>();
    private final Set<String> wechatStates = ConcurrentHashMap.newKeySet();
    /** Password reset tickets: a lookup's ticket, then the checked code's ticket, to the account. */
    private final Map<String, JSONObject> resetTickets = new ConcurrentHashMap<>();
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private final AtomicInteger handles = new AtomicInteger(100);
    private volatile long replyDelay;
    private ServerSocket server;

    public SkyStandIn() throws IOException {
        this(new File(DEFAULT_DATA));
    }

    public SkyStandIn(File dataFile) throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.size(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            account.put("passwordHash", passwordHash(account.getString("password")));
        }
        appConfig = data.getJSONObject("appConfig");
    }

    /**
     * Starts listening; port 0 takes a free port (see getPort()).
     */
    public synchronized void start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "SkyStandIn-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public synchronized void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
        dropConnections();
    }

    /**
     * Closes every client connection, as a server restart or a network cut would.
     */
    public void dropConnections() {
        for (Connection c : connections) {
            c.close();
        }
        connections.clear();
    }

    /**
     * Plays WeChat's server for the WeChat app: a one-time authorization code for the WeChat user
     * openId, which request 611 exchanges.
     */
    public String issueWechatCode(String openId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        wechatCodes.put(code, openId);
        return code;
    }

    /**
     * Holds every reply but the login's back for this long.
     */
    public void setReplyDelay(long millis) {
        replyDelay = millis;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Connection c = new Connection(socket, handles.incrementAndGet());
                connections.add(c);
                Thread t = new Thread(c::serve, "SkyStandIn-conn-" + c.handle);
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Connection {
        final Socket socket;
        final int handle;
        OutputStream out;
        volatile int userId;

        Connection(Socket socket, int handle) {
            this.socket = socket;
            this.handle = handle;
        }

        void serve() {
            try {
                out = socket.getOutputStream();
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] head = new byte[SkyHeader.SIZE];
                while (true) {
                    in.readFully(head);
                    SkyHeader header = new SkyHeader();
                    header.readFrom(head, 0);
                    byte[] body = new byte[header.getBodyLength()];
                    in.readFully(body);
                    handle(header, body);
                }
            } catch (IOException e) {
                close();
            }
        }

        void handle(SkyHeader request, byte[] body) throws IOException {
            int command = request.getCommand();
            if (command == LoginRequestMessage.COMMAND) {
                byte[] packet = new byte[SkyHeader.SIZE + body.length];
                request.writeTo(packet, 0);
                System.arraycopy(body, 0, packet, SkyHeader.SIZE, body.length);
                LoginRequestMessage login = new LoginRequestMessage();
                login.unSerialize(packet, packet.length);
                send(request.getCommand(), request.getSerialNum(), login(login));
                return;
            }
            delay();
            if (command == HeartBeatRequest.COMMAND) {
                send(command, request.getSerialNum(), new byte[0]);
            } else if (command == ComplexSubscribeRequestMessage.COMMAND) {
                subscribe(request, body);
            } else if (command == APP_CONFIG) {
                send(command, request.getSerialNum(), appConfig(body));
            } else if (command == SEND_CODE) {
                send(command, request.getSerialNum(), sendCode(body));
            } else if (command == ACCOUNT_EXIST) {
                send(command, request.getSerialNum(), accountExist(body));
            } else if (command == CHECK_RESET_CODE) {
                send(command, request.getSerialNum(), checkResetCode(body));
            } else if (command == RESET_PASSWORD) {
                send(command, request.getSerialNum(), resetPassword(body));
            } else if (command >>> 20 == NetDiskStandIn.APP_CLASS) {
                send(command, request.getSerialNum(), disk.answer(command & 0xfffff, body));
            } else if (command == WX_AUTH_STATE) {
                String state = UUID.randomUUID().toString();
                wechatStates.add(state);
                SkyDataBuilder reply = new SkyDataBuilder();
                reply.writeHugeString("{\"retCode\":0,\"msg\":\"\",\"state\":\"" + state + "\"}");
                send(command, request.getSerialNum(), reply.toBytes());
            } else if (command == THIRD_AUTH) {
                send(command, request.getSerialNum(), thirdAuth(body));
            } else {
                send(command, request.getSerialNum(), body);
            }
        }

        byte[] login(LoginRequestMessage login) {
            LoginResponseMessage reply = new LoginResponseMessage();
            reply.socketHandle = handle;
            JSONObject account = null;
            int error = 0;
            switch (login.loginType) {
                case 5:
                    account = find("loginName", login.account);
                    if (account == null) {
                        account = find("UserPhone", login.account);
                    }
                    if (account == null) {
                        error = 1;
                    } else if (!account.getString("passwordHash").equals(login.secret)) {
                        error = 2;
                    }
                    break;
                case 1:
                    account = find("UserPhone", login.account);
                    if (account == null) {
                        error = 1;
                    } else if (!account.getString("smsCode").equals(login.secret)) {
                        error = 801;
                    }
                    break;
                case 20:
                    // a one-tap token from the carrier (the OneLogin stand-in) names the SIM's number
                    if ("carrier".equals(login.extras.get("authType")) && login.secret.startsWith("carrier-")) {
                        account = find("UserPhone", login.secret.substring("carrier-".length()));
                    } else {
                        account = login.secret.isEmpty() ? null : find("thirdToken", login.secret);
                    }
                    error = account == null ? 1 : 0;
                    break;
                case 6:
                    account = sessions.get(login.secret);
                    error = account == null ? 20 : 0;
                    break;
                default:
                    error = 5;
                    break;
            }
            if (error != 0) {
                reply.retCode = error;
                reply.errMsg = "login refused: " + error;
            } else {
                String sessionId = login.loginType == 6 ? login.secret : UUID.randomUUID().toString();
                sessions.put(sessionId, account);
                JSONObject auth = new JSONObject(new java.util.LinkedHashMap<>(account));
                auth.remove("password");
                auth.remove("passwordHash");
                auth.remove("smsCode");
                auth.remove("thirdToken");
                auth.put("sessionId", sessionId);
                auth.put("requestToken", UUID.randomUUID().toString());
                reply.retCode = 0;
                reply.authJson = auth.toJSONString();
                userId = account.getIntValue("UserID");
            }
            reply.doMakeRequest();
            return reply.getBodyBytes();
        }

        JSONObject find(String field, String value) {
            for (int i = 0; i < accounts.size(); i++) {
                JSONObject a = accounts.getJSONObject(i);
                if (value != null && !value.isEmpty() && value.equals(a.getString(field))) {
                    return a;
                }
            }
            return null;
        }

        void subscribe(SkyHeader request, byte[] body) throws IOException {
            SkyDataBuffer in = new SkyDataBuffer(body);
            int count = in.readLength();
            short[] ids = new short[count];
            byte[][] params = new byte[count][];
            for (int i = 0; i < count; i++) {
                ids[i] = in.readShort();
                params[i] = in.readBytes();
            }
            SkyDataBuilder ok = new SkyDataBuilder();
            ok.writeInt(0);
            send(request.getCommand(), request.getSerialNum(), ok.toBytes());
            for (int i = 0; i < count; i++) {
                SkyDataBuilder data = new SkyDataBuilder();
                data.writeShort(ids[i]);
                data.writeBytes(params[i]);
                send(PublishInfoMessage.COMMAND, 0, data.toBytes());
            }
        }

        byte[] sendCode(byte[] body) {
            SkyDataBuffer in = new SkyDataBuffer(body);
            in.readString();
            in.readInt();
            int sendType = in.readInt();
            in.readString();
            String sendTo = in.readString();
            in.readString();
            in.readString();
            String captcha = in.readString();
            boolean sent = !captcha.isEmpty() && find(sendType == 2 ? "email" : "UserPhone", sendTo) != null;
            SkyDataBuilder reply = new SkyDataBuilder();
            reply.writeShort((short) (sent ? 1 : 0));
            return reply.toBytes();
        }

        /**
         * 611 (appId, WeChat code, fields JSON with the state 610 gave): retCode 0 with the token of
         * the account the code's WeChat user is bound to, 2 when that user is bound to none, 1 for a
         * code or state this stand-in did not issue (each is used once).
         */
        byte[] thirdAuth(byte[] body) {
            SkyDataBuffer in = new SkyDataBuffer(body);
            in.readString();
            String openId = wechatCodes.remove(in.readString());
            JSONObject fields = JSON.parseObject(in.readString());
            SkyDataBuilder reply = new SkyDataBuilder();
            JSONObject account = openId == null ? null : find("wechat", openId);
            if (openId == null || fields == null || !wechatStates.remove(fields.getString("state"))) {
                reply.writeInt(1);
                reply.writeString("invalid code");
                reply.writeString("");
            } else if (account == null) {
                reply.writeInt(2);
                reply.writeString("not bound");
                reply.writeString("");
            } else {
                JSONObject value = new JSONObject();
                value.put("token", account.getString("thirdToken"));
                value.put("accountID", account.getIntValue("AccountID"));
                value.put("windUserId", account.getIntValue("UserID"));
                value.put("userType", account.getString("userType"));
                value.put("loginName", account.getString("loginName"));
                reply.writeInt(0);
                reply.writeString("");
                reply.writeString(value.toJSONString());
            }
            return reply.toBytes();
        }

        /**
         * Account lookup 1005/602 (string account, string terminal type): by phone, mail or name;
         * {code 0, accountId, tickets: [one reset ticket]}, or code 2 for no such account.
         */
        byte[] accountExist(byte[] body) {
            String name = new SkyDataBuffer(body).readString();
            JSONObject account = find("UserPhone", name);
            account = account != null ? account : find("email", name);
            account = account != null ? account : find("loginName", name);
            JSONObject reply = new JSONObject();
            reply.put("code", account == null ? 2 : 0);
            if (account != null) {
                String ticket = "lookup-" + UUID.randomUUID();
                resetTickets.put(ticket, account);
                reply.put("accountId", account.getLongValue("AccountID"));
                reply.put("tickets", java.util.Collections.singletonList(ticket));
            }
            return json(reply);
        }

        /**
         * Reset code check 1005/606 (int64 account id, string code, int32 type): the code "sent"
         * is the account's smsCode; {code 0, pwdTicket} or code 1 for a wrong code.
         */
        byte[] checkResetCode(byte[] body) {
            SkyDataBuffer in = new SkyDataBuffer(body);
            JSONObject account = find("AccountID", String.valueOf(in.readLong()));
            JSONObject reply = new JSONObject();
            if (account != null && account.getString("smsCode").equals(in.readString())) {
                String ticket = "reset-" + UUID.randomUUID();
                resetTickets.put(ticket, account);
                reply.put("code", 0);
                reply.put("pwdTicket", ticket);
            } else {
                reply.put("code", 1);
            }
            return json(reply);
        }

        /**
         * Reset 1005/605 (int64 account id, string ticket of the code check, string
         * Base64(MD5(new password))): {code 0} and the account logs in with the new password; code
         * 3 for a ticket that is not the account's.
         */
        byte[] resetPassword(byte[] body) {
            SkyDataBuffer in = new SkyDataBuffer(body);
            long accountId = in.readLong();
            String ticket = in.readString();
            JSONObject account = ticket.startsWith("reset-") ? resetTickets.remove(ticket) : null;
            JSONObject reply = new JSONObject();
            if (account != null && account.getLongValue("AccountID") == accountId) {
                account.put("passwordHash", in.readString());
                reply.put("code", 0);
            } else {
                reply.put("code", 3);
                reply.put("message", "invalid reset ticket");
            }
            return json(reply);
        }

        byte[] json(JSONObject value) {
            SkyDataBuilder reply = new SkyDataBuilder();
            reply.writeHugeString(value.toJSONString());
            return reply.toBytes();
        }

        byte[] appConfig(byte[] body) {
            SkyDataBuffer in = new SkyDataBuffer(body);
            in.readString();
            JSONObject output = new JSONObject();
            for (String key : in.readString().split(",")) {
                if (appConfig.containsKey(key)) {
                    JSONObject value = new JSONObject();
                    value.put("value", appConfig.getString(key));
                    output.put(key, value);
                }
            }
            SkyDataBuilder reply = new SkyDataBuilder();
            reply.writeInt(0);
            reply.writeString("");
            reply.writeHugeString(output.toJSONString());
            return reply.toBytes();
        }

        /**
         * One packet to the client: a reply carries its request's command and serial, a push
         * serial 0.
         */
        void send(int command, int serial, byte[] body) throws IOException {
            SkyHeader header = new SkyHeader();
            header.setCommand(command);
            header.setSerialNum(serial);
            header.setSourceUserId(userId);
            header.setSourceSocketHandle(handle);
            header.setBodyLength(body.length);
            byte[] packet = new byte[SkyHeader.SIZE + body.length];
            header.writeTo(packet, 0);
            System.arraycopy(body, 0, packet, SkyHeader.SIZE, body.length);
            synchronized (this) {
                out.write(packet);
                out.flush();
            }
        }

        void delay() {
            long d = replyDelay;
            if (d > 0) {
                try {
                    Thread.sleep(d);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    static String passwordHash(String password) {
        return new String(Base64.encode(new MD5().getDigest(password)));
    }
}
