package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.sdk.im.proto.ImProto;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Two users on the backend stand-in: login, follow, a chat message pushed over the IM socket, a gift moving gold. */
public class BackendStandInTest {
    @Before
    public void start() throws Exception {
        Main.start(0, 0);
    }

    @After
    public void stop() {
        Main.stop();
    }

    static JsonObject call(String method, String path, JsonObject session, String body) throws Exception {
        String query = session == null ? "" : (path.contains("?") ? "&" : "?") + "uid=" + session.get("uid").getAsString()
                + "&session=" + session.get("session").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(Main.baseUrl() + path.substring(1) + query).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static JsonObject data(JsonObject reply) {
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        return reply.getAsJsonObject("data");
    }

    static void write(DataOutputStream out, int id, int type, byte[] body) throws Exception {
        byte[] frame = ImProto.Packet.newBuilder().setHeader(ImProto.Header.newBuilder().setId(id).setType(type))
                .setBody(ByteString.copyFrom(body)).build().toByteArray();
        out.writeInt(frame.length);
        out.write(frame);
        out.flush();
    }

    static ImProto.Packet read(DataInputStream in) throws Exception {
        byte[] frame = new byte[in.readInt()];
        in.readFully(frame);
        return ImProto.Packet.parseFrom(frame);
    }

    @Test
    public void chatAndGiftBetweenTwoUsers() throws Exception {
        JsonObject a = data(call("POST", "/user/login", null, "{\"type\":1,\"token\":\"tok-a\",\"name\":\"Arjun\",\"gender\":1}"));
        JsonObject b = data(call("POST", "/user/login", null, "{\"type\":1,\"token\":\"tok-b\",\"name\":\"Bina\",\"gender\":2}"));
        String aid = a.get("uid").getAsString();
        String bid = b.get("uid").getAsString();
        assertEquals(103, call("GET", "/user/me?uid=" + aid + "&session=stale", null, null).get("code").getAsInt());

        data(call("GET", "/user/follow/add?aid=" + bid, a, null));
        assertEquals(aid, data(call("GET", "/user/list/fans?page=1", b, null)).getAsJsonArray("list").get(0).getAsJsonObject().get("aid").getAsString());

        try (Socket socket = new Socket("127.0.0.1", Main.imPort())) {
            socket.setSoTimeout(10000);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            write(out, 1, 1001, ImProto.Handshake.newBuilder().setCid(bid).setToken(b.get("session").getAsString()).setStatus(1).build().toByteArray());
            ImProto.Packet ack = read(in);
            assertEquals(1002, ack.getHeader().getType());
            assertEquals(0, ImProto.HandshakeAck.parseFrom(ack.getBody()).getCode());

            JsonObject text = new JsonObject();
            text.addProperty("msg_type", 1);
            text.addProperty("msg_body", "namaste");
            text.addProperty("aid", bid);
            String mid = data(call("POST", "/message/send", a, text.toString())).get("mid").getAsString();

            ImProto.Packet push = read(in);
            assertEquals(1008, push.getHeader().getType());
            ImProto.SingleChat chat = ImProto.SingleChat.parseFrom(push.getBody());
            assertEquals("namaste", chat.getMsg());
            assertEquals(aid, chat.getAid());
            assertEquals(mid, chat.getMid());
            write(out, 2, 1005, ImProto.ClientReceivedAck.newBuilder().setMsgId(push.getHeader().getId()).setMsgType(1008).build().toByteArray());
            assertEquals(1, data(call("GET", "/message/unread/get", b, null)).get("unread").getAsInt());

            int goldA = data(call("GET", "/user/me", a, null)).get("gold").getAsInt();
            int goldB = data(call("GET", "/user/me", b, null)).get("gold").getAsInt();
            JsonObject gift = data(call("GET", "/gift/list", a, null)).getAsJsonArray("list").get(0).getAsJsonObject();
            int price = gift.get("price").getAsInt();
            String body = Des.encryptToBase64("{\"giftid\":" + gift.get("rid").getAsInt() + ",\"number\":1,\"aid\":\"" + bid + "\",\"fromType\":0}", Main.DES_KEY);
            data(call("POST", "/gift/send", a, body));
            assertEquals(goldA - price, data(call("GET", "/user/me", a, null)).get("gold").getAsInt());
            assertEquals(goldB + price * 30 / 100, data(call("GET", "/user/me", b, null)).get("gold").getAsInt());
            ImProto.Packet giftPush = read(in);
            assertEquals(1012, giftPush.getHeader().getType());
            assertEquals(aid, ImProto.RecvGift.parseFrom(giftPush.getBody()).getAid());
            assertTrue(data(call("GET", "/user/statement?page=1", a, null)).getAsJsonArray("list").size() >= 2);
        }
    }
}
