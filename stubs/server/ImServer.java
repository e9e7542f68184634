// Backend stand-in (stubs/server): the IM socket server speaking the wire format of com.app.sdk.im (length-prefixed ImProto.Packet frames).
package server;

import com.app.sdk.im.proto.ImProto;
import com.google.protobuf.ByteString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One connection per logged-in user (a second login kicks the first out with 1016). Client messages are
 * answered with SERVER_RECEIVED_ACK (1006), heartbeats with HEARTBEAT_ACK (1004). Pushes to a user wait in
 * a queue until that user's CLIENT_RECEIVED_ACK (1005); what is not acknowledged is sent again when the user
 * logs in next, so a user who is offline gets the pushes on the next connection. Chat messages and gifts are not
 * kept: the REST side stores them and counts them unread, which the app reads at login.
 */
public class ImServer {
    public static final int HANDSHAKE = 1001, HANDSHAKE_ACK = 1002, HEARTBEAT = 1003, HEARTBEAT_ACK = 1004,
            CLIENT_RECEIVED_ACK = 1005, SERVER_RECEIVED_ACK = 1006, SEND_SINGLE_CHAT = 1007, RECV_SINGLE_CHAT = 1008,
            SEND_VIDEO_CHAT_COMMAND = 1009, RECV_VIDEO_CHAT_COMMAND = 1010, RECV_GIFT = 1012,
            RECV_VIDEO_CHAT_REQUEST = 1014, KICK_OUT = 1016, RECV_SERVER_HEARTBEAT = 1018, CHANGE_SCENE = 1019,
            RECV_MATCH_VIDEO_CHAT_REQUEST = 1022, SEND_FUNC_SCENE = 1023, REC_UPDATE_MONEY = 1026,
            REC_SYS_NOTIFICATION = 1030;
    public static final int HEARTBEAT_INTERVAL = 30;

    private final Backend backend;
    private final ServerSocket serverSocket;
    private final Map<String, Conn> online = new ConcurrentHashMap<>();
    /** Unacknowledged pushes per user, by packet id. */
    private final Map<String, Map<Integer, byte[]>> pending = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1);
    private volatile boolean running = true;

    ImServer(Backend backend, int port) throws IOException {
        this.backend = backend;
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "im-accept");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public boolean isOnline(String uid) {
        return online.containsKey(uid);
    }

    void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Conn c : new ArrayList<>(online.values())) {
            c.close();
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = serverSocket.accept();
                Conn c = new Conn(s);
                Thread t = new Thread(c, "im-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    /** Sends a message to a user now if connected, and keeps it (chats and gifts aside) until acknowledged. */
    public void push(String uid, int type, byte[] body) {
        int id = ids.incrementAndGet();
        byte[] frame = frame(id, type, body);
        pending.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        synchronized (pending.get(uid)) {
            if (type != RECV_SINGLE_CHAT && type != RECV_GIFT) {
                pending.get(uid).put(id, frame);
            }
        }
        Conn c = online.get(uid);
        if (c != null) {
            c.write(frame);
        }
    }

    /** Ends a user's socket (a login on another phone): the user gets KICK_OUT first. */
    public void kick(String uid, int reason, String msg) {
        Conn c = online.remove(uid);
        if (c != null) {
            c.write(frame(ids.incrementAndGet(), KICK_OUT, ImProto.KickOut.newBuilder().setReason(reason).setMsg(msg).build().toByteArray()));
            c.close();
        }
    }

    private static byte[] frame(int id, int type, byte[] body) {
        return ImProto.Packet.newBuilder()
                .setHeader(ImProto.Header.newBuilder().setId(id).setType(type).setTimestamp(System.currentTimeMillis()))
                .setBody(ByteString.copyFrom(body)).build().toByteArray();
    }

    private class Conn implements Runnable {
        final Socket socket;
        DataOutputStream out;
        String uid;

        Conn(Socket socket) {
            this.socket = socket;
        }

        synchronized void write(byte[] frame) {
            try {
                out.writeInt(frame.length);
                out.write(frame);
                out.flush();
            } catch (IOException | NullPointerException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try {
                socket.setSoTimeout(HEARTBEAT_INTERVAL * 3000);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                out = new DataOutputStream(socket.getOutputStream());
                while (running) {
                    int len = in.readInt();
                    if (len < 0 || len > 4 * 1024 * 1024) {
                        break;
                    }
                    byte[] buf = new byte[len];
                    in.readFully(buf);
                    ImProto.Packet p = ImProto.Packet.parseFrom(buf);
                    if (!handle(p.getHeader().getId(), p.getHeader().getType(), p.getBody().toByteArray())) {
                        break;
                    }
                }
            } catch (IOException ignored) {
            } finally {
                close();
                if (uid != null && online.remove(uid, this)) {
                    backend.onImOffline(uid);
                }
            }
        }

        private void ack(int id, int type) {
            write(frame(ids.incrementAndGet(), SERVER_RECEIVED_ACK,
                    ImProto.ServerReceivedAck.newBuilder().setMsgId(id).setMsgType(type).build().toByteArray()));
        }

        /** Returns false to drop the connection. */
        private boolean handle(int id, int type, byte[] body) throws IOException {
            if (type == HANDSHAKE) {
                ImProto.Handshake hs = ImProto.Handshake.parseFrom(body);
                if (!backend.checkSession(hs.getCid(), hs.getToken())) {
                    write(frame(ids.incrementAndGet(), HANDSHAKE_ACK, ImProto.HandshakeAck.newBuilder()
                            .setCode(103).setMsg("session error").build().toByteArray()));
                    return false;
                }
                uid = hs.getCid();
                Conn old = online.put(uid, this);
                if (old != null && old != this) {
                    old.write(frame(ids.incrementAndGet(), KICK_OUT, ImProto.KickOut.newBuilder().setReason(1)
                            .setMsg("logged in on another connection").build().toByteArray()));
                    old.close();
                }
                write(frame(ids.incrementAndGet(), HANDSHAKE_ACK, ImProto.HandshakeAck.newBuilder().setCode(0)
                        .setInterval(HEARTBEAT_INTERVAL).setServerTime(System.currentTimeMillis()).build().toByteArray()));
                backend.onImOnline(uid, hs.getStatus());
                Map<Integer, byte[]> queue = pending.get(uid);
                if (queue != null) {
                    List<byte[]> frames;
                    synchronized (queue) {
                        frames = new ArrayList<>(queue.values());
                    }
                    for (byte[] f : frames) {
                        write(f);
                    }
                }
                return true;
            }
            if (uid == null) {
                return false;
            }
            switch (type) {
                case HEARTBEAT: {
                    ImProto.Heartbeat hb = ImProto.Heartbeat.parseFrom(body);
                    backend.onImState(uid, hb.getStatus(), hb.getScene());
                    write(frame(ids.incrementAndGet(), HEARTBEAT_ACK, new byte[0]));
                    return true;
                }
                case CLIENT_RECEIVED_ACK: {
                    ImProto.ClientReceivedAck a = ImProto.ClientReceivedAck.parseFrom(body);
                    Map<Integer, byte[]> queue = pending.get(uid);
                    if (queue != null) {
                        synchronized (queue) {
                            queue.remove(a.getMsgId());
                        }
                    }
                    return true;
                }
                case CHANGE_SCENE: {
                    ImProto.SceneChange sc = ImProto.SceneChange.parseFrom(body);
                    backend.onImState(uid, sc.getStatus(), sc.getScene());
                    break;
                }
                case SEND_VIDEO_CHAT_COMMAND:
                    backend.onCallCommand(uid, ImProto.VideoChatCommand.parseFrom(body));
                    break;
                case SEND_SINGLE_CHAT: {
                    ImProto.SingleChat c = ImProto.SingleChat.parseFrom(body);
                    backend.sendChat(uid, c.getAid(), c.getMsgContentType() == 0 ? 1 : c.getMsgContentType(), c.getMsg(), null, c.getType());
                    break;
                }
                case SEND_FUNC_SCENE: {
                    ImProto.FuncScene fs = ImProto.FuncScene.parseFrom(body);
                    backend.onImState(uid, -1, fs.getScene());
                    break;
                }
                default:
                    break;
            }
            ack(id, type);
            return true;
        }
    }
}
