/*
 * Robolectric tests that drive the app's messaging screens against a local backend started before
 * each test: the conversation list, 1:1 chat, official notices, call history, the support chat and
 * feedback, FCM pushes, top banners and the IM connection. setUp starts the server and creates two
 * accounts; the app acts as A, and B is played by HTTP calls to the server and, in some tests, by
 * a raw IM socket that speaks length-prefixed protobuf packets. Every screen a test opens is
 * recorded in opened, so tearDown can destroy them newest first before it unregisters from the
 * event bus, logs out the IM client, closes B's socket and stops the server. Because network
 * results arrive asynchronously, tests wait on conditions with idleUntil and waitFor, which come
 * from the static import of Backend, and they find views by their shown text and climb to the
 * RecyclerView row that holds them.
 */
package jobs;

import static jobs.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.sdk.im.proto.ImProto;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.sun.common.model.ChatHistoryResponse;
import com.sun.common.notifi.services.FcmService;
import com.sun.common.ui.act.UIFeedback;
import com.sun.common.ui.act.mvp.main.UIMain;
import com.sun.common.ui.act.mvp.msg.MessageFragment;
import com.sun.common.ui.act.mvp.msg.UICallsRecord;
import com.sun.common.ui.act.mvp.msg.UIOfficial;
import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.aop.click.SingleClickAspect;
import app.chat.ChatManager;
import app.client.core.account.manager.UserManager;
import com.sun.common.model.VChatMsg;
import app.event.ChatMsgEvent;
import app.util.AudioPlayerHost;
import app.util.DateFormatter;
import app.module.core.event.im.ImConnectSuccessEvent;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import in.videocall.hara.AppTestRunner;
import in.videocall.hara.R;
import server.Main;

/**
 * The app's user A (Arjun) against the backend stand-in; the peer B (Bina) is a plain
 * HTTP client of the stand-in and, where the job needs it, a raw IM socket.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class MessagesChatTest {
    /**
     * A's account as the server returned it; uid(a) is the address B's messages go to.
     */
    JsonObject a;
    /**
     * B's account; its "session" value is the token B's IM socket logs in with.
     */
    JsonObject b;
    /**
     * B's raw IM connection, left null unless a test calls peerOnline; tearDown closes it only
     * when it is set.
     */
    Socket socket;
    DataInputStream in;
    DataOutputStream out;
    /**
     * Events caught by the two subscriber methods. Nothing is added until connectIm registers this
     * test on the bus.
     */
    final List<Object> events = new ArrayList<>();
    /**
     * Controllers of opened activities, in opening order; tests also use indexes into it (0 for
     * the first screen, the last entry for the newest one).
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs before each test, so every test starts with an empty server that holds just these two
     * users. Only a goes through keep.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        a = keep(user("tok-a", "Arjun", 1));
        b = user("tok-b", "Bina", 2);
    }

    /**
     * AppTestRunner drops the app's singletons but not the event bus nor the IM SDK's connection, which live on in
     * the sandbox: the bus keeps the last tests' screens (and a main-thread poster whose message the looper reset
     * dropped, so MAIN subscribers would never run again), the connection keeps their ChatManagers as listeners.
     * A new process has neither.
     */
    @After
    public void tearDown() throws Exception {
        // Runs newest first, so a chat opened over UIMain is destroyed before the screen beneath
        // it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                // A screen the test has already finished or destroyed can throw here, and that
                // exception is swallowed so the remaining screens still get torn down.
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // Also runs for tests that never registered, because this is the only place the
        // subscription is removed.
        EventBus.getDefault().unregister(this);
        // Logs out of the IM connection so that this test's ChatManager does not stay on as a
        // listener into the next test.
        ChatManager.getInstance().logout();
        // Only tests that called peerOnline have a socket to close.
        if (socket != null) {
            socket.close();
        }
        // Called last, after every client that might still send requests to the server has been
        // shut down.
        Main.stop();
    }

    /**
     * No thread mode is given, so greenrobot delivers on the posting thread; the subscriber needs
     * no main-looper message to run.
     */
    @Subscribe
    public void onEvent(ChatMsgEvent event) {
        events.add(event);
    }

    /**
     * Signals that the IM handshake has completed; connectIm waits for this event.
     */
    @Subscribe
    public void onEvent(ImConnectSuccessEvent event) {
        events.add(event);
    }

    // ------------------------------------------------------------------ helpers

    /** B sends A a chat message over HTTP, as B's app would. */
    void peerSends(int type, String text) throws Exception {
        // Builds the same JSON body that the app posts and sends it with B's credentials, so the
        // server stores and relays it as coming from B. Tests pass 1 for text and 10 for thanks
        // messages.
        JsonObject msg = new JsonObject();
        msg.addProperty("msg_type", type);
        msg.addProperty("msg_body", text);
        // The receiver is A, which makes the message appear in A's list and chat with B.
        msg.addProperty("aid", uid(a));
        api("POST", "/message/send", b, msg.toString());
    }

    /** B logs in on a raw IM socket. */
    void peerOnline() throws Exception {
        // Connects over loopback to the port the server reports for IM.
        socket = new Socket("127.0.0.1", Main.imPort());
        // Ten-second read timeout, so a push that never comes makes read fail with
        // SocketTimeoutException instead of hanging the test.
        socket.setSoTimeout(10000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        // Handshake packet with id 1 and type 1001 that carries B's uid as cid and B's session
        // token.
        write(1, 1001, ImProto.Handshake.newBuilder().setCid(uid(b)).setToken(b.get("session").getAsString()).setStatus(1)
                .build().toByteArray());
        // Blocks until the first packet comes back and requires its type to be 1002; any other
        // reply fails the login here.
        assertEquals(1002, read().getHeader().getType());
    }

    /**
     * Wraps the body in a Packet whose header carries the id and type, then frames it with its
     * length.
     */
    void write(int id, int type, byte[] body) throws Exception {
        byte[] frame = ImProto.Packet.newBuilder().setHeader(ImProto.Header.newBuilder().setId(id).setType(type))
                .setBody(ByteString.copyFrom(body)).build().toByteArray();
        // writeInt writes a 4-byte big-endian length first; for example, a 20-byte packet goes out
        // as 00 00 00 14 followed by its 20 bytes.
        out.writeInt(frame.length);
        out.write(frame);
        // Flushes so the frame is sent now and not left sitting in a buffer.
        out.flush();
    }

    ImProto.Packet read() throws Exception {
        // Reads the 4-byte length and then exactly that many bytes. readFully blocks until all of
        // them arrive and throws EOFException if the socket closes first.
        byte[] frame = new byte[in.readInt()];
        in.readFully(frame);
        return ImProto.Packet.parseFrom(frame);
    }

    /** Next push of the type on B's socket (acknowledged, as the app does). */
    ImProto.Packet next(int type) throws Exception {
        // Reads packets until one of the wanted type arrives and drops every other type without
        // acknowledging it, so an earlier push of a different type is lost for later calls. It
        // waits as long as the socket timeout allows.
        while (true) {
            ImProto.Packet p = read();
            if (p.getHeader().getType() == type) {
                // Acknowledges with packet id 2 and type 1005, echoing the push's header id and
                // type.
                write(2, 1005, ImProto.ClientReceivedAck.newBuilder().setMsgId(p.getHeader().getId()).setMsgType(type)
                        .build().toByteArray());
                return p;
            }
        }
    }

    /** A's app connects to IM (as UIMain does after login) and waits for the handshake. */
    void connectIm() throws Exception {
        // Registers before init so that the success event posted during init is recorded and not
        // missed.
        EventBus.getDefault().register(this);
        ChatManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Returns once the connection-success event is in the list; any ChatMsgEvent that arrives
        // after that is also kept.
        idleUntil(() -> events.stream().anyMatch(e -> e instanceof ImConnectSuccessEvent));
    }

    /** Shown views of the type under v. */
    static <T extends View> List<T> all(View v, Class<T> type, List<T> into) {
        // A view that is not VISIBLE ends the walk for itself and its whole subtree, so nothing
        // inside a hidden group is ever collected.
        if (v.getVisibility() != View.VISIBLE) {
            return into;
        }
        // Matches are collected depth-first in pre-order. A group that is an instance of the type
        // comes before its children, so get(0) is the first match in layout order.
        if (type.isInstance(v)) {
            into.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), type, into);
            }
        }
        // Returns the list it was given, which lets callers pass a fresh ArrayList and use the
        // result straight away.
        return into;
    }

    /** The shown TextView with exactly this text, or null. */
    static TextView text(View root, String text) {
        // Compares the whole text exactly, so searching for "hi" does not match a view that shows
        // "hi Arjun". When several views match, the first in traversal order wins.
        for (TextView t : all(root, TextView.class, new ArrayList<>())) {
            if (text.equals(t.getText().toString())) {
                return t;
            }
        }
        return null;
    }

    /** The row view (child of a RecyclerView) holding the text. */
    static View row(View textView) {
        // The view must lie inside a RecyclerView; if it does not, the climb eventually leaves the
        // view tree and the cast or the next getParent call fails.
        View v = textView;
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static PopupWindow latestPopup() {
        // The popup window most recently shown in the application as tracked by Robolectric, or
        // null if none has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String latestToast() {
        // The text of the last toast shown, so a test that expects a toast checks only the most
        // recent one.
        return ShadowToast.getTextOfLatestToast();
    }

    /** A field of the stand-in's in-memory store (server.Store), read as the server holds it. */
    static Object serverStore(String field) throws Exception {
        // Follows Main's static backend field to its store and then to the named field, using
        // reflection because none of them are public. It returns the server's own object, so the
        // caller sees the server's current contents.
        Field backend = Main.class.getDeclaredField("backend");
        backend.setAccessible(true);
        Object b = backend.get(null);
        Field store = b.getClass().getDeclaredField("store");
        store.setAccessible(true);
        Object s = store.get(b);
        Field f = s.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(s);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible; the
        // controller is recorded so that tearDown destroys it. A null intent is allowed.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The chat screen once its history has loaded (a refresh replaces what the list held before it). */
    UIChat openChat(Intent intent) throws Exception {
        UIChat chat = open(UIChat.class, intent);
        // Waits for an item whose itemType is 4; checking the list before this would see whatever
        // it held before the refresh replaced it.
        waitFor("the chat's history", () -> UIChat.getChatAdapter(chat).getData().stream().anyMatch(item -> item.itemType == 4));
        return chat;
    }

    /**
     * Extras that open a 1:1 chat with B; head is empty, so no avatar address is passed.
     */
    Intent chatWithB() {
        return new Intent(RuntimeEnvironment.getApplication(), UIChat.class)
                .putExtra("aid", uid(b)).putExtra("name", "Bina").putExtra("head", "");
    }

    /**
     * Checks the adapter's data rather than the views, so it also finds messages whose rows are
     * not laid out or are scrolled out of view.
     */
    static boolean holds(UIChat chat, String text) {
        for (ChatHistoryResponse.HistoryList item : UIChat.getChatAdapter(chat).getData()) {
            if (text.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    /** MessageFragment on a plain host activity, shown to the user. */
    MessageFragment messageTab() throws Exception {
        // A plain host with no intent. commitNow adds the fragment synchronously, so its view
        // exists when this returns.
        AppCompatActivity host = open(AppCompatActivity.class, null);
        MessageFragment fragment = MessageFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    // ------------------------------------------------------------------ conversation list

    @Test
    public void conversationListShowsPeerOpensChatAndDeletes() throws Exception {
        // The message exists before the tab is created, so the tab's first load already includes
        // B's conversation.
        peerSends(1, "hi Arjun");
        MessageFragment tab = messageTab();
        idleUntil(() -> text(tab.getView(), "hi Arjun") != null);
        // The row's date comes from the current time in seconds; the check is that a view shows
        // exactly today's formatted date.
        assertNotNull(text(tab.getView(), DateFormatter.formatDate(System.currentTimeMillis() / 1000)));
        // The row is found from the text of B's name, which lies inside it.
        View rowView = row(text(tab.getView(), "Bina"));

        rowView.performClick();
        assertEquals(uid(b), started(UIChat.class).getStringExtra("aid"));

        // A long press opens a list dialog; idling the main looper lets it show before the dialog
        // is read.
        rowView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) dialog).getListView();
        // Taps the first entry, which the test expects to delete the conversation.
        items.performItemClick(items.getChildAt(0), 0, 0);
        // The row must disappear from the screen and, below, the conversation from the server's
        // list for page 1.
        idleUntil(() -> text(tab.getView(), "Bina") == null);
        idleUntil(() -> {
            try {
                // api throws checked exceptions, so this condition rethrows them as
                // AssertionError, and a failed request ends the test at once instead of being
                // retried.
                return api("GET", "/message/list/get?page=1", a, null).getAsJsonArray("list").size() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The user's unread count on the server. */
    int serverUnread() throws Exception {
        // GET as A; the unread field is A's total unread count across all conversations.
        return api("GET", "/message/unread/get", a, null).get("unread").getAsInt();
    }

    /** UIMain on its Messages tab. */
    ActivityController<UIMain> mainOnMessages() {
        // The controller is returned, not the activity, so tests can pause UIMain while a chat
        // covers it and resume it afterwards.
        ActivityController<UIMain> main = Robolectric.buildActivity(UIMain.class,
                new Intent(RuntimeEnvironment.getApplication(), UIMain.class).putExtra("position", 2)).setup();
        opened.add(main);
        return main;
    }

    /** Taps Bina's row once the tab shows the text, leaves UIMain and opens the chat the row starts. */
    UIChat openBinaFromRow(ActivityController<UIMain> main, MessageFragment tab, String shown) throws Exception {
        // Waits for the text of the conversation's newest message so that the row shows current
        // data before it is tapped.
        waitFor("Bina's row", () -> text(tab.getView(), shown) != null);
        row(text(tab.getView(), "Bina")).performClick();
        // Pauses UIMain as Android would when the chat it started comes to the front.
        main.pause();
        // Opens the chat from the intent the row's click started, so its extras are exactly the
        // ones the tab supplies.
        return openChat(started(UIChat.class));
    }

    /**
     * Opening a chat from the Messages tab reads it, and so does leaving it (a message came while it was open):
     * its row's badge and the server's unread count clear.
     */
    @Test
    public void readingAChatClearsItsUnreadCount() throws Exception {
        // Two messages leave the server with two unread for A, both in B's conversation.
        peerSends(1, "one");
        peerSends(1, "two");
        ActivityController<UIMain> main = mainOnMessages();
        MessageFragment tab = (MessageFragment) MeSettingsTest.tab(main.get(), MessageFragment.class);
        UIChat chat = openBinaFromRow(main, tab, "two");
        // Opening the chat must mark both messages as read on the server.
        waitFor("read on the server", () -> serverUnread() == 0);
        peerSends(1, "three"); // comes while the chat is open, which Back closes
        // The new message counts as unread on the server even though the chat is open.
        waitFor("three unread on the server", () -> serverUnread() == 1);
        // onBackPressed alone does not take the chat through onPause here, so the newest
        // controller, the chat, is paused by hand to run the code that reads on leaving.
        chat.onBackPressed();
        opened.get(opened.size() - 1).pause();
        waitFor("read on the server again", () -> serverUnread() == 0);
        // Resuming UIMain reloads the Messages tab; the refresh indicator stopping shows that the
        // reload has finished.
        main.resume();
        waitFor("the list reloaded", () -> !tab.refreshLayout.isRefreshing());
        // The badge view is kept in the tag of the row's unread frame, and its number is read from
        // there.
        View badge = (View) row(text(tab.getView(), "Bina")).findViewById(R.id.frame_msg_item_unread).getTag();
        assertEquals(0, ((q.rorbin.badgeview.QBadgeView) badge).getBadgeNumber());
    }

    /**
     * Messages that come while a chat opened from its row is open are counted on the server, not by the tab; on
     * return the tab's badge keeps the server's count (Kiran's two), not less.
     */
    @Test
    public void messagesWhileAChatIsOpenLeaveTheBadgeAtTheServersCount() throws Exception {
        // A third account with two unread messages to A, so the server's total is not just B's
        // count.
        JsonObject kiran = user("tok-k", "Kiran", 2);
        api("POST", "/message/send", kiran, "{\"msg_type\":1,\"msg_body\":\"one\",\"aid\":\"" + uid(a) + "\"}");
        api("POST", "/message/send", kiran, "{\"msg_type\":1,\"msg_body\":\"two\",\"aid\":\"" + uid(a) + "\"}");
        // A message from A to B creates B's row in the tab without adding to A's unread count.
        api("POST", "/message/send", a, "{\"msg_type\":1,\"msg_body\":\"hi Bina\",\"aid\":\"" + uid(b) + "\"}");
        // Connects to IM so the messages sent while the chat is open reach the app live.
        connectIm();
        ActivityController<UIMain> main = mainOnMessages();
        MessageFragment tab = (MessageFragment) MeSettingsTest.tab(main.get(), MessageFragment.class);
        UIChat chat = openBinaFromRow(main, tab, "hi Bina");
        // Reading B's chat leaves only the third user's two messages unread.
        waitFor("Kiran's two unread on the server", () -> serverUnread() == 2);
        peerSends(1, "three");
        peerSends(1, "four");
        // Confirms the tab's data was reloaded and shows 2 unread on B's row while the chat is
        // open; these two raise the server's count to 4.
        waitFor("the rows reloaded", () -> tab.mAdapter.getData().stream().anyMatch(m -> uid(b).equals(m.aid) && m.unread == 2));
        chat.onBackPressed();
        opened.get(opened.size() - 1).pause();
        // Leaving the chat reads B's two new messages, so the server's count falls back to 2.
        waitFor("read on the server again", () -> serverUnread() == 2);
        main.resume();
        // The tab badge must equal that server count of 2 rather than a number the tab worked out
        // itself.
        assertEquals(2, main.get().messageTab.getMessageNumber());
    }

    // ------------------------------------------------------------------ 1:1 chat

    @Test
    public void chatTextGoesBothWaysOverIm() throws Exception {
        // B logs in on the socket before A connects, so the server can push A's message to B live.
        peerOnline();
        connectIm();
        UIChat chat = openChat(chatWithB());
        shadowOf(Looper.getMainLooper()).idle();

        View keyboard = UIChat.getKeyboardLayout(chat);
        // Uses the first EditText and the first Button in the keyboard layout in traversal order,
        // which makes the test depend on their position in the layout.
        all(keyboard, EditText.class, new ArrayList<>()).get(0).setText("namaste Bina");
        all(keyboard, Button.class, new ArrayList<>()).get(0).performClick();
        // Waits on B's socket for a push of type 1008 and decodes it as a single chat; aid carries
        // the sender, which is A.
        ImProto.SingleChat received = ImProto.SingleChat.parseFrom(next(1008).getBody());
        assertEquals("namaste Bina", received.getMsg());
        assertEquals(uid(a), received.getAid());

        peerSends(1, "hello Arjun");
        // B's HTTP message must reach the open chat's adapter.
        idleUntil(() -> holds(chat, "hello Arjun"));

        // The sent message at the end, the received one at the start beside its head, in bubbles of two colours; the
        // toolbar's ID light on the bar and clear of the head.
        View list = chat.findViewById(R.id.erv_chat_list);
        waitFor("both rows", () -> text(list, "hello Arjun") != null && text(list, "namaste Bina") != null);
        // The text view's parent is the bubble; its position and background are checked below.
        View sent = (View) text(list, "namaste Bina").getParent();
        View got = (View) text(list, "hello Arjun").getParent();
        Rect head = onScreen(row(got).findViewById(R.id.img_chat_item_head));
        // Measured against half the list's width, the sent bubble must start past the middle and
        // the received bubble must end before it.
        assertTrue(onScreen(sent).left > list.getWidth() / 2 && onScreen(got).right < list.getWidth() / 2);
        // The avatar must begin above the received bubble's bottom edge and end at or before its
        // left edge.
        assertTrue(head.top < onScreen(got).bottom && head.right <= onScreen(got).left);
        assertNotEquals(((GradientDrawable) sent.getBackground()).getColor().getDefaultColor(),
                ((GradientDrawable) got.getBackground()).getColor().getDefaultColor());
        TextView id = chat.findViewById(R.id.txt_toolbar_dis);
        // The ID text in the toolbar must have enough contrast against the primary colour,
        // according to readable.
        assertTrue(readable(id.getCurrentTextColor(), chat.getResources().getColor(R.color.colorPrimary)));
        assertFalse(Rect.intersects(onScreen(id), onScreen(chat.findViewById(R.id.img_msg_tb_head))));
        // a voice message carries its length (seconds) in msg_info.time, as the app sends it
        api("POST", "/message/send", b, "{\"msg_type\":2,\"msg_body\":\"voices/b.aac\",\"aid\":\"" + uid(a)
                + "\",\"msg_info\":{\"duration\":0,\"time\":\"7\"}}");
        // The row shows the duration from msg_info.time followed by a double-prime mark, so "7"
        // becomes "7″".
        idleUntil(() -> text(chat.getWindow().getDecorView(), "7″") != null);
    }

    /** A sent voice message keeps its file (its row plays it, a failed send resends it) when the next recording starts. */
    @Test
    public void sentVoiceKeepsItsFileWhenTheNextRecordingStarts() throws Exception {
        // Without this permission the hold-to-record button would not record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        peerSends(1, "send me a voice");
        UIChat chat = openChat(chatWithB());
        View keyboard = UIChat.getKeyboardLayout(chat);
        for (ImageView icon : all(keyboard, ImageView.class, new ArrayList<>())) {
            // Taps the icon whose drawable was created from the speak-now resource, which switches
            // the keyboard to voice input.
            if (shadowOf(icon.getDrawable()).getCreatedFromResId() == android.R.drawable.ic_btn_speak_now) {
                icon.performClick();
            }
        }
        View hold = text(keyboard, chat.getString(R.string.crrecording_start));
        assertTrue(hold.isShown());
        // Pressing starts a recording, which sets the voice file path that is read next.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        File voice = new File(UIChat.getVoicePath(chat));
        // The test writes 512 bytes itself, so a file with content exists at that path.
        Files.write(voice.toPath(), new byte[512]); // what the recorder wrote
        // Moves the recorded start time back by 2000 ms so that the release below measures a
        // two-second hold.
        AudioPlayerHost.getInstance().recordStart -= 2000; // held for two seconds
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The sent voice message's item holds the file's absolute path as its msg.
        idleUntil(() -> holds(chat, voice.getAbsolutePath()));

        // Starting a second recording must leave the first file on disk.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(voice.exists());
        // Releases the button so the second recording does not stay open.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** History from the server, oldest on top, a translation (the stand-in's: the text itself) and delete of one message. */
    @Test
    public void chatHistoryTranslationAndDelete() throws Exception {
        peerSends(1, "old message");
        peerSends(1, "new message");
        UIChat chat = openChat(chatWithB());
        idleUntil(() -> text(chat.getWindow().getDecorView(), "old message") != null);
        List<ChatHistoryResponse.HistoryList> items = UIChat.getChatAdapter(chat).getData();
        // The older message must come before the newer one in the adapter.
        assertTrue(items.indexOf(items.stream().filter(i -> "old message".equals(i.msg)).findFirst().get())
                < items.indexOf(items.stream().filter(i -> "new message".equals(i.msg)).findFirst().get()));
        assertFalse(chat.findViewById(R.id.nav4).isShown()); // the support chat's entries stay hidden in a 1:1 chat
        View rowView = row(text(chat.getWindow().getDecorView(), "old message"));

        // Translates the older message's row; the row is looked up again afterwards because the
        // adapter may rebind it.
        rowView.findViewById(R.id.click_to_translate).performClick();
        idleUntil(() -> row(text(chat.getWindow().getDecorView(), "old message")).findViewById(R.id.translate_text).isShown());
        assertEquals("old message", ((TextView) row(text(chat.getWindow().getDecorView(), "old message"))
                .findViewById(R.id.translate_text)).getText().toString());

        text(chat.getWindow().getDecorView(), "old message").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = latestPopup();
        // The delete entry is found by the second label of the long-press menu's string array, as
        // shown in the popup.
        TextView delete = text(menu.getContentView(), chat.getResources().getStringArray(R.array.cs8chat_item_long_array)[1]);
        delete.performClick();
        idleUntil(() -> !holds(chat, "old message"));
        idleUntil(() -> {
            try {
                // Of the two messages, only the newer one may remain on the server's record for
                // page 1.
                return api("GET", "/message/record/get?page=1&aid=" + uid(b), a, null).getAsJsonArray("list").size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** A row that showed a picture and is bound again for a text message, as a scrolled list does, gets its bubble back. */
    @Test
    public void textRowReusingAPictureRowHasItsBubble() throws Exception {
        peerSends(3, "pics/a.jpg");
        peerSends(1, "after the picture");
        UIChat chat = openChat(chatWithB());
        idleUntil(() -> text(chat.getWindow().getDecorView(), "after the picture") != null);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView)
                row(text(chat.getWindow().getDecorView(), "after the picture")).getParent();
        com.sun.common.ui.act.mvp.msg.chat.ChatListAdapter adapter = UIChat.getChatAdapter(chat);
        List<ChatHistoryResponse.HistoryList> items = adapter.getData();
        // Adapter positions include the header views, so each data index is shifted by the header
        // count to get its RecyclerView position.
        int picture = adapter.getHeaderLayoutCount()
                + items.indexOf(items.stream().filter(i -> "pics/a.jpg".equals(i.msg)).findFirst().get());
        int text = adapter.getHeaderLayoutCount()
                + items.indexOf(items.stream().filter(i -> "after the picture".equals(i.msg)).findFirst().get());
        // Takes the holder that currently shows the picture and binds it to the text message's
        // position, as recycling would during a scroll.
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(picture);
        adapter.onBindViewHolder((com.sun.common.ui.act.mvp.msg.chat.ChatListAdapter.MyViewHolder) holder, text);
        // After rebinding, the content view must have a bubble drawable again and not a plain
        // ColorDrawable.
        assertFalse(holder.itemView.findViewById(R.id.relative_chat_item_content).getBackground()
                instanceof android.graphics.drawable.ColorDrawable);
    }

    /** A thanks message whose highlighted name is not in its text shows as plain text in the chat. */
    @Test
    public void thanksMessageWithoutItsHighlightShowsInTheChat() throws Exception {
        // The highlight string in msg_info does not appear in the message text.
        api("POST", "/message/send", b, "{\"msg_type\":10,\"msg_body\":\"thank you\",\"aid\":\"" + uid(a)
                + "\",\"msg_info\":{\"high_light_str\":\"Bina\"}}");
        UIChat chat = openChat(chatWithB());
        // Passes only if the message is still shown as its plain text.
        idleUntil(() -> text(chat.getWindow().getDecorView(), "thank you") != null);
    }

    // ------------------------------------------------------------------ official messages

    @Test
    public void officialListShowsTheWelcomeNotice() throws Exception {
        // The official list must show the welcome notice that the server provides.
        UIOfficial official = open(UIOfficial.class, null);
        idleUntil(() -> text(official.getWindow().getDecorView(), "Welcome") != null);
    }

    /** Reading the official list clears the Official row's count, also when the Messages list reloads. */
    @Test
    public void readingTheOfficialListClearsItsCount() throws Exception {
        MessageFragment tab = messageTab();
        // The Official row's unread count is visible before anything has been read.
        idleUntil(() -> tab.officialUnreadView.isShown());
        tab.getView().findViewById(R.id.rl_official).performClick();
        // Pauses the host from messageTab, entry 0 in opened, as the official screen comes to the
        // front.
        opened.get(0).pause();
        // Opens UIOfficial from the intent the row's click started; it becomes entry 1 in opened.
        UIOfficial official = open(UIOfficial.class, started(UIOfficial.class));
        idleUntil(() -> text(official.getWindow().getDecorView(), "Welcome") != null);
        official.finish();
        // Pauses the finished official screen and resumes the host, which makes the tab reload its
        // list.
        opened.get(1).pause();
        opened.get(0).resume();
        waitFor("the list reloaded", () -> !tab.refreshLayout.isRefreshing());
        // The count must stay hidden after the reload, so reading the list cleared it on the
        // server as well.
        assertFalse(tab.officialUnreadView.isShown());
    }

    // ------------------------------------------------------------------ call history

    @Test
    public void callsRecordListsACallAndOpensTheProfile() throws Exception {
        // B is online before A calls, and the call is then started over HTTP.
        peerOnline();
        // Starting a video call to B leaves a record that the call history lists.
        api("GET", "/chat/start?aid=" + uid(b) + "&call_type=0&index_id=0&from_type=1", a, null);
        UICallsRecord record = open(UICallsRecord.class, null);
        idleUntil(() -> text(record.getWindow().getDecorView(), "Bina") != null);
        row(text(record.getWindow().getDecorView(), "Bina")).performClick();
        // Tapping the record opens B's profile page with B's uid.
        Intent profile = started(com.sun.common.ui.act.mvp.main.home.UIHomePage.class);
        assertEquals(uid(b), profile.getStringExtra("aid"));
    }

    /** In the chat a call the caller cancelled shows as a call row with its time. */
    @Test
    public void cancelledCallShowsInTheChat() throws Exception {
        peerOnline();
        api("GET", "/chat/start?aid=" + uid(b) + "&call_type=0&index_id=0&from_type=1", a, null);
        // Ends the request that was just started, so the call shows as cancelled by A.
        api("GET", "/chat/invalid/request", a, null);
        UIChat chat = openChat(chatWithB());
        // Built with an empty second argument and matched with startsWith, so whatever the app
        // writes after the prefix does not affect the match.
        String cancelled = chat.getString(R.string.video_status1, chat.getString(R.string.video), "");
        idleUntil(() -> UIChat.getChatAdapter(chat).getData().stream().anyMatch(i -> i.msg != null && i.msg.startsWith(cancelled)));
    }

    // ------------------------------------------------------------------ customer-service chat, feedback

    @Test
    public void customerServiceChatOffersFeedback() throws Exception {
        MessageFragment tab = messageTab();
        // The support entry appears only once loading is done, so the test waits for it.
        idleUntil(() -> MessageFragment.getCustomView(tab).getVisibility() == View.VISIBLE);
        TextView support = (TextView) MessageFragment.getCustomView(tab); // the button says what it opens, readable
        assertEquals(tab.getString(R.string.common3_2), support.getText().toString());
        // Casts the background to ColorDrawable to compare the text colour with its plain fill
        // colour.
        assertTrue(readable(support.getCurrentTextColor(), ((android.graphics.drawable.ColorDrawable) support.getBackground()).getColor()));
        MessageFragment.getCustomView(tab).performClick();
        Intent intent = started(UIChat.class);
        // The started chat intent must mark the chat as the support chat.
        assertTrue(intent.getBooleanExtra("isCustom", false));

        UIChat chat = openChat(intent);
        // The feedback entry (nav4) shows only in the support chat.
        idleUntil(() -> chat.findViewById(R.id.nav4) != null && chat.findViewById(R.id.nav4).isShown());
        chat.findViewById(R.id.nav4).performClick();
        started(UIFeedback.class);
    }

    @Test
    public void feedbackIsStoredAndEmptyFeedbackIsRefused() throws Exception {
        UIFeedback feedback = open(UIFeedback.class, null);
        // Submitting an empty form must show the content_empty toast.
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        assertEquals(feedback.getString(R.string.content_empty), latestToast());

        ((EditText) feedback.findViewById(R.id.edt_feedback_content)).setText("calls drop after a minute");
        ((EditText) feedback.findViewById(R.id.edt_feedback_contact)).setText("arjun@example.in");
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        // After a successful submit the screen finishes itself, so this waits for that before
        // checking the toast.
        idleUntil(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_thk), latestToast());
        // The first feedback entry stored on the server is a map that holds the content and
        // contact fields.
        Map<?, ?> stored = (Map<?, ?>) ((List<?>) serverStore("feedbacks")).get(0);
        assertEquals("calls drop after a minute", stored.get("content"));
        assertEquals("arjun@example.in", stored.get("contact"));
    }

    // ------------------------------------------------------------------ FCM push

    @Test
    public void fcmPushShowsANotification() throws Exception {
        // Builds the intent that Firebase delivers for a data message, addressed to the app's
        // FcmService, with a t value and a custom JSON payload.
        Intent push = new Intent(FirebaseMessagingService.ACTION).setClass(RuntimeEnvironment.getApplication(), FcmService.class)
                .putExtra("from", "fcm").putExtra("t", "1002").putExtra("title", "Bina")
                .putExtra("custom", "{\"aid\":\"" + uid(b) + "\",\"body\":\"sent you a message\"}");
        // create and startCommand hand the push to the service as the system would.
        Robolectric.buildService(FcmService.class, push).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> shadowOf(nm).size() > 0);
        android.app.Notification n = shadowOf(nm).getAllNotifications().get(0);
        // Tapping the notification must open the chat screen.
        assertEquals(UIChat.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void fcmCallPushOpensTheWaitScreenOrTellsOfAMissedCall() throws Exception {
        String call = "{\"cid\":\"c-1\",\"callType\":0,\"vid\":\"" + uid(b) + "\",\"name\":\"Bina\",\"channel\":0}";
        Intent push = new Intent(FirebaseMessagingService.ACTION).setClass(RuntimeEnvironment.getApplication(), FcmService.class)
                .putExtra("from", "fcm").putExtra("t", "1003").putExtra("custom", call);
        // When delivered as is, this call push opens the waiting screen with the caller's data as
        // a VChatMsg.
        Robolectric.buildService(FcmService.class, push).create().startCommand(0, 1);
        Intent wait = started(com.sun.common.ui.act.mvp.video.waiting.UICallingWait.class);
        assertEquals(uid(b), ((VChatMsg) wait.getSerializableExtra("data")).aid);
        // Same push again with a different user status; this time a notification must be posted
        // rather than the waiting screen.
        UserManager.getManager().userStatus = 4;
        Robolectric.buildService(FcmService.class, push).create().startCommand(0, 2);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> shadowOf(nm).size() > 0);
    }

    // ------------------------------------------------------------------ push token upload

    @Test
    public void mainScreenUploadsThePushToken() throws Exception {
        open(UIMain.class, null);
        // The token that UIMain is expected to upload for A.
        String token = FirebaseInstanceId.getInstance().getToken();
        idleUntil(() -> {
            try {
                // The server keys users by uid; pushToken is read through getField, which finds
                // only public fields.
                Object user = ((Map<?, ?>) serverStore("users")).get(uid(a));
                return token.equals(user.getClass().getField("pushToken").get(user));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    // ------------------------------------------------------------------ in-app top banners

    @Test
    public void thanksMessageAndGiftShowTopBannersThatOpenTheChat() throws Exception {
        // The thanks message must arrive over IM while the app is open, so A connects first.
        connectIm();
        // Any foreground screen will do; the banner is shown over it.
        Activity screen = open(UIOfficial.class, null);
        peerSends(10, "thank you Arjun");
        idleUntil(() -> latestPopup() != null);
        PopupWindow banner = latestPopup();
        assertNotNull(text(banner.getContentView(), "thank you Arjun"));
        banner.getContentView().performClick();
        assertEquals(uid(b), started(UIChat.class).getStringExtra("aid"));

        // Taking the time before the gift is sent lets the check below accept the clock of either
        // end when the minute changes during the test.
        long sent = System.currentTimeMillis();
        sendGift(b, a);
        // Waits for a popup other than the first banner, which is the gift banner.
        idleUntil(() -> latestPopup() != banner);
        PopupWindow giftBanner = latestPopup();
        assertNotNull(text(giftBanner.getContentView(), screen.getString(R.string.gift_click_tip)));
        String clock = ((TextView) giftBanner.getContentView().findViewById(R.id.endTitle)).getText().toString();
        assertTrue(clock, clock.equals(DateFormatter.formatClock(sent)) || clock.equals(DateFormatter.formatClock(System.currentTimeMillis())));
        // Without this reset, the click aspect would treat a second tap this soon as a repeat and
        // drop it.
        SingleClickAspect.setLastClickTime(0); // a second tap more than 1 s after the first
        giftBanner.getContentView().performClick();
        assertEquals(uid(b), started(UIChat.class).getStringExtra("aid"));
    }

    /** A chat read from the top banner lowers the Messages tab's badge to the server's count. */
    @Test
    public void chatReadFromTheBannerLowersTheTabBadge() throws Exception {
        connectIm();
        // UIMain with no extras; the check below reads its Messages tab badge.
        ActivityController<UIMain> main = Robolectric.buildActivity(UIMain.class).setup();
        opened.add(main);
        peerSends(10, "thank you Arjun");
        // One unread thanks message puts 1 on the tab badge.
        waitFor("the badge", () -> main.get().messageTab.getMessageNumber() == 1);
        idleUntil(() -> latestPopup() != null && text(latestPopup().getContentView(), "thank you Arjun") != null);
        latestPopup().getContentView().performClick();
        // Pauses UIMain as the chat opened from the banner comes to the front.
        main.pause();
        UIChat chat = openChat(started(UIChat.class));
        waitFor("read on the server", () -> serverUnread() == 0);
        chat.onBackPressed();
        opened.get(opened.size() - 1).pause();
        main.resume();
        // Resuming UIMain must bring the badge down to the server's count of 0.
        waitFor("the badge at the server's count", () -> main.get().messageTab.getMessageNumber() == 0);
    }

    // ------------------------------------------------------------------ IM connection

    /**
     * Login handshake, status sync and chat relayed both ways between A's ChatManager and B's socket; a message sent
     * while A was away is read from the server (stored and counted unread), not pushed again at login.
     */
    @Test
    public void imConnectionLogsInSyncsStatusAndRelaysChat() throws Exception {
        peerOnline();
        // Sent before A connects; it must be stored on the server but not pushed when A logs in.
        peerSends(1, "while away");
        connectIm();
        peerSends(1, "over IM");
        idleUntil(() -> events.stream().anyMatch(e -> e instanceof ChatMsgEvent && "over IM".equals(((ChatMsgEvent) e).message.msg)));
        // Only the message sent after the connection came in as an event.
        assertFalse(events.stream().anyMatch(e -> e instanceof ChatMsgEvent && "while away".equals(((ChatMsgEvent) e).message.msg)));

        com.sun.common.model.GroupMsgModel msg = new com.sun.common.model.GroupMsgModel();
        msg.msgBody = "back over IM";
        msg.toUid = uid(b);
        // Sent through ChatManager to B's uid; B's socket must receive it as a 1008 single-chat
        // push.
        ChatManager.getInstance().sendGroupMessage(msg, 1);
        assertEquals("back over IM", ImProto.SingleChat.parseFrom(next(1008).getBody()).getMsg());

        // A waits for a call (status 3): the server now refuses B's call as busy.
        UserManager.getManager().setUserStatus(3);
        // B reads A's profile until the server shows status 2 for A.
        waitFor("A busy on the server", () -> api("GET", "/user/profile3?aid=" + uid(a), b, null).get("status").getAsInt() == 2);
        // B's call request is refused with code 14, and A's IM connection must stay open
        // afterwards.
        assertEquals(14, call("GET", "/chat/start?aid=" + uid(a) + "&call_type=0&index_id=0&from_type=1", b, null)
                .get("code").getAsInt());
        assertFalse(ChatManager.getInstance().getConnection().isClosed());
    }
}
