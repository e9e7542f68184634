package jobs;

import static jobs.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.TextView;

import com.app.sdk.im.proto.ImProto;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.sun.common.model.EvaluateConfigResponse;
import com.sun.common.model.UserInfoResponse;
import com.sun.common.model.VChatMsg;
import com.sun.common.ui.act.mvp.main.home.comments.UICommentsDialog;
import com.sun.common.ui.act.mvp.main.home.recommend.UIAnRecommendDialog;
import com.sun.common.ui.act.mvp.main.home.recommend.UIAuRecommendDialog;
import com.sun.common.ui.act.mvp.main.match.an.UIAnQuickMatch;
import com.sun.common.ui.act.mvp.main.match.au.UIAuQuickMatch;
import com.sun.common.ui.act.mvp.main.UIMain;
import com.sun.common.ui.act.mvp.main.home.UIHomePage;
import com.sun.common.ui.act.mvp.me.MeFragment;
import com.sun.common.ui.act.mvp.me.report.UIReport;
import com.sun.common.ui.act.mvp.video.call.agora.UIAgoraVideoChat;
import com.sun.common.ui.act.mvp.video.call.zego.UIZegoVideoChat;
import com.sun.common.ui.act.mvp.video.waiting.UICallingWait;
import com.zego.zegoliveroom.ZegoLiveRoom;

import io.agora.rtc.AgoraChannelRegistry;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.aop.click.SingleClickAspect;
import app.analytics.Analytics;
import app.analytics.EventLogger;
import app.chat.ChatManager;
import app.gift.mvp.GiftFileUtils;
import app.match.presenter.MatchPresenter;
import app.startup.permission.PermissionList;
import app.video.proxy.VideoChatManager;
import app.video.proxy.VideoChatPresenter2;
import in.videocall.hara.AppTestRunner;
import in.videocall.hara.R;
import start.AppDriver;

/**
 * Calls, quick match and gifts (jobs 29-37): the app's user against the backend stand-in, with a second user (the
 * peer) logged in over HTTP, online on a plain IM socket and, for the in-call screen, in the Zego room.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class CallsGiftsTest {
    final Application app = RuntimeEnvironment.getApplication();
    JsonObject me;
    JsonObject peer;
    Peer peerIm;
    final java.util.List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        shadowOf(app).grantPermissions(PermissionList.CALL_PERMISSIONS);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        ChatManager.getInstance().logout();
        if (peerIm != null) {
            peerIm.socket.close();
        }
        server.Main.stop();
    }

    // ------------------------------------------------------------------------------------------------ helpers

    /** The app's user signed in as the app keeps it after login, online on IM; the peer logged in and online. */
    void users(int myGender, int peerGender) throws Exception {
        me = signIn("tok-me", "Arjun", myGender);
        peer = user("tok-peer", "Bina", peerGender);
        ChatManager.getInstance().init(app);
        peerIm = new Peer(peer);
        idleUntil(() -> {
            try {
                return api("GET", "/user/profile3?aid=" + uid(me), peer, null).get("status").getAsInt() == 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    static void click(Activity a, int id) throws Exception {
        SingleClickAspect.setLastClickTime(0); // a tap more than 1 s after the last one
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static VChatMsg callTo(String aid, String name) {
        VChatMsg msg = new VChatMsg();
        msg.aid = aid;
        msg.name = name;
        msg.type = 0;
        msg.fromType = 1;
        msg.isSelfCaller = true;
        msg.gender = 2;
        msg.timestamp = System.currentTimeMillis();
        return msg;
    }

    /** The peer's plain IM client: every push is acknowledged and queued. */
    static class Peer implements Runnable {
        final Socket socket;
        final DataOutputStream out;
        final LinkedBlockingQueue<ImProto.Packet> pushes = new LinkedBlockingQueue<>();
        final String uid;
        int ids = 10;

        Peer(JsonObject user) throws Exception {
            uid = uid(user);
            socket = new Socket("127.0.0.1", 8687);
            out = new DataOutputStream(socket.getOutputStream());
            send(1001, ImProto.Handshake.newBuilder().setCid(uid).setToken(user.get("session").getAsString()).setStatus(1).build().toByteArray());
            Thread t = new Thread(this, "peer-im");
            t.setDaemon(true);
            t.start();
        }

        synchronized void send(int type, byte[] body) throws Exception {
            byte[] frame = ImProto.Packet.newBuilder().setHeader(ImProto.Header.newBuilder().setId(++ids).setType(type))
                    .setBody(ByteString.copyFrom(body)).build().toByteArray();
            out.writeInt(frame.length);
            out.write(frame);
            out.flush();
        }

        void command(int action, String cid, String aid, int reason) throws Exception {
            send(1009, ImProto.VideoChatCommand.newBuilder().setAction(action).setCid(cid).setAid(aid).setReason(reason)
                    .setTimestamp(System.currentTimeMillis()).build().toByteArray());
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    ImProto.Packet p = ImProto.Packet.parseFrom(frame);
                    if (p.getHeader().getType() != 1006 && p.getHeader().getType() != 1002) {
                        send(1005, ImProto.ClientReceivedAck.newBuilder().setMsgId(p.getHeader().getId())
                                .setMsgType(p.getHeader().getType()).build().toByteArray());
                    }
                    pushes.add(p);
                }
            } catch (Exception ignored) {
            }
        }

        /** The next push of the type, while the app's main looper keeps running. */
        ImProto.Packet next(int type) throws Exception {
            return idleFor(() -> {
                ImProto.Packet p;
                while ((p = pushes.poll()) != null) {
                    if (p.getHeader().getType() == type) {
                        return p;
                    }
                }
                return null;
            });
        }

        ImProto.VideoChatCommand nextCommand() throws Exception {
            return ImProto.VideoChatCommand.parseFrom(next(1010).getBody());
        }
    }

    // ------------------------------------------------------------------------------------------------ H. calls

    /** The caller's wait screen asks /chat/start for a voice call (10 gold a minute); the host's accept (action 3) opens the call screen. */
    @Test
    public void outgoingCallAcceptedByHostOpensCallScreen() throws Exception {
        users(1, 2);
        VChatMsg voice = callTo(uid(peer), "Bina");
        voice.type = 1;
        UICallingWait screen = open(UICallingWait.class, new Intent(app, UICallingWait.class).putExtra("data", voice));
        ImProto.VideoChatRequest request = ImProto.VideoChatRequest.parseFrom(peerIm.next(1014).getBody());
        assertEquals(uid(me), request.getAid());
        assertEquals(10, request.getPrice());
        // The name comes with the user's info from the server.
        idleUntil(() -> "Bina".equals(((android.widget.TextView) screen.findViewById(R.id.txt_name)).getText().toString()));
        // The caller sees only the red button, worded to end her call; the hidden green one leaves no word.
        wordOn(screen.findViewById(R.id.btn_refuse), screen.getString(R.string.hand_up));
        assertTrue(onScreen(((android.view.ViewGroup) screen.findViewById(R.id.btn_agree).getParent()).getChildAt(1)).isEmpty());

        // The host answers once the caller's screen holds the call the server started, as a person would.
        idleUntil(() -> request.getCid().equals(UICallingWait.getChatMsg(screen).cid));
        peerIm.command(3, request.getCid(), uid(me), -1);
        Intent call = started(UIZegoVideoChat.class);
        assertEquals(request.getCid(), ((VChatMsg) call.getSerializableExtra("info")).cid);
        assertTrue(screen.isFinishing());
    }

    /** The peer calls the host, who takes the call on the wait screen: returns the intent of the call screen. */
    Intent takeIncomingCall(Class<? extends Activity> screen) throws Exception {
        users(2, 1);
        api("GET", "/chat/start?aid=" + uid(me) + "&call_type=0&from_type=1", peer, null);
        UICallingWait wait = open(UICallingWait.class, started(UICallingWait.class));
        wordOn(wait.findViewById(R.id.btn_agree), wait.getString(R.string.accept));
        wordOn(wait.findViewById(R.id.btn_refuse), wait.getString(R.string.hand_up));
        click(wait, R.id.btn_agree);
        ImProto.VideoChatCommand accept = peerIm.nextCommand();
        assertEquals(3, accept.getAction());
        return started(screen);
    }

    /** Runs the app as the start does, following the screens it opens, until the condition holds. */
    static void drive(AppDriver driver, String what, Check condition) throws Exception {
        waitFor(what, () -> {
            driver.settle(100, "");
            return condition.ok();
        });
    }

    /**
     * A call from a profile opened over the main screen: the call is taken and talked, and after it one evaluation
     * opens (each open screen asks for it).
     */
    @Test
    public void callFromProfileGivesOneEvaluation() throws Exception {
        me = signIn("tok-me", "Arjun", 1);
        peer = user("tok-peer", "Bina", 2);
        AppDriver driver = new AppDriver("call-");
        driver.quiet = true;
        try {
            driver.launch();
            driver.runUntilWaiting();
            peerIm = new Peer(peer);
            Activity main = driver.top();
            main.startActivity(new Intent(main, UIHomePage.class).putExtra("aid", uid(peer)));
            drive(driver, "her profile", () -> driver.top() instanceof UIHomePage
                    && UIHomePage.getUserInfo((UIHomePage) driver.top()) != null);
            click(driver.top(), R.id.homepage_bottom_video_call);
            android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            for (int[] option : new int[][] {{R.id.layout_voice_call, R.id.tv_voice_call_price}, {R.id.layout_video_call, R.id.tv_video_call_price}}) {
                SingleClickAspect.setLastClickTime(0);
                sheet.findViewById(option[0]).performClick();
                assertTrue("the chosen call's price reads on the sheet",
                        readable(((TextView) sheet.findViewById(option[1])).getCurrentTextColor(), Color.WHITE));
            }
            assertEquals(app.getString(R.string.call), ((TextView) sheet.findViewById(R.id.btn_chat)).getText().toString());
            sheet.findViewById(R.id.btn_chat).performClick();
            drive(driver, "the wait screen", () -> driver.top() instanceof UICallingWait);
            ImProto.VideoChatRequest request = ImProto.VideoChatRequest.parseFrom(peerIm.next(1014).getBody());
            String cid = request.getCid();
            drive(driver, "the call held", () -> cid.equals(UICallingWait.getChatMsg((UICallingWait) driver.top()).cid));
            peerIm.command(3, cid, uid(me), -1);
            drive(driver, "the call screen", () -> driver.top() instanceof UIZegoVideoChat);
            ZegoLiveRoom host = peerPublishes(cid);
            UIZegoVideoChat call = (UIZegoVideoChat) driver.top();
            drive(driver, "a talked second", () -> call.videoChatPresenter.getElapsedSeconds() > 0);
            // The header's dark bar holds the timer (set white), the gold line and Report, clear of the zoom button; each
            // control at the bottom has its word.
            assertTrue(readable(((TextView) call.findViewById(R.id.txt_time)).getCurrentTextColor(),
                    ((ColorDrawable) call.liveInfoLayout.getBackground()).getColor()));
            for (int id : new int[] {R.id.txt_time, R.id.txt_coin, R.id.report}) {
                Rect r = onScreen(call.findViewById(id));
                assertTrue(r.width() > 0 && onScreen(call.liveInfoLayout).contains(r)
                        && !Rect.intersects(r, onScreen(call.findViewById(R.id.fab_zoom_small))));
            }
            wordOn(call.findViewById(R.id.fab_zoom_small), call.getString(R.string.minimize));
            assertTrue(texts(call.findViewById(R.id.calling_action_layout)).containsAll(Arrays.asList(call.getString(R.string.hand_up),
                    call.getString(R.string.homepage_chat), call.getString(R.string.gift), call.getString(R.string.fab_more))));
            click(call, R.id.fab_handup);
            drive(driver, "the evaluation", () -> driver.top() instanceof UICommentsDialog);
            driver.runUntilWaiting();
            assertEquals(1, driver.stack.stream().filter(c -> c.get() instanceof UICommentsDialog).count());
            host.logoutRoom();
        } finally {
            driver.close();
        }
    }

    /** A call without gold for a minute: the wait screen offers the recharge dialog. */
    @Test
    public void callWithoutGoldOffersRecharge() throws Exception {
        users(1, 2);
        api("POST", "/gift/send", me, server.Des.encryptToBase64("{\"giftid\":3,\"number\":1,\"aid\":\"" + uid(peer)
                + "\",\"fromType\":0}", server.Main.DES_KEY)); // 99 of the 100 gold
        open(UICallingWait.class, new Intent(app, UICallingWait.class).putExtra("data", callTo(uid(peer), "Bina")));
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc_1) != null);
    }

    /** The income report's second page: the host's chat report counts her talked calls of the day. */
    @Test
    public void chatReportCountsTalkedCalls() throws Exception {
        users(2, 1);
        String cid = talkedCall(peer, me);
        waitFor("the talked call", () -> api("GET", "/chat/record?page=1", peer, null).getAsJsonArray("list").get(0)
                .getAsJsonObject().get("status").getAsInt() == 2);
        UIReport report = open(UIReport.class, new Intent(app, UIReport.class));
        ((androidx.viewpager.widget.ViewPager) report.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor("calls counted", () -> {
            java.util.List<String> shown = texts(report.getWindow().getDecorView());
            int at = shown.indexOf("Video calls");
            return at > 0 && "1".equals(shown.get(at - 1));
        });
    }

    /** A report notice open while the screen turns is not shown again from the old screen, and shows again when asked. */
    @Test
    public void reportNoticeAfterRotation() throws Exception {
        users(2, 1);
        ActivityController<UIReport> c = Robolectric.buildActivity(UIReport.class, new Intent(app, UIReport.class)).setup();
        opened.add(c);
        shadowOf(c.get()).clickMenuItem(R.id.action_calendar);
        waitFor("the notice", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog first = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        c.recreate();
        idle();
        assertFalse(first.isShowing());
        shadowOf(c.get()).clickMenuItem(R.id.action_calendar);
        waitFor("the notice again", () -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != first && d.isShowing() && texts(d.getWindow().getDecorView()).contains(c.get().getString(R.string.income_report));
        });
    }

    /** A call the server starts from caller to callee, which the peer's IM reports started and then stopped: talked. */
    String talkedCall(JsonObject caller, JsonObject callee) throws Exception {
        String cid = api("GET", "/chat/start?aid=" + uid(callee) + "&call_type=0&from_type=1", caller, null).get("cid").getAsString();
        peerIm.command(1, cid, uid(me), -1);
        peerIm.command(2, cid, uid(me), 0);
        return cid;
    }

    /** The peer's Zego client joins the call's room and publishes its stream to me. */
    ZegoLiveRoom peerPublishes(String cid) {
        ZegoLiveRoom room = new ZegoLiveRoom();
        room.initSDK(1L, new byte[] {1});
        ZegoLiveRoom.setUser(uid(peer), "Bina");
        room.loginRoom(cid, 2, null);
        room.startPublishing("A_" + uid(peer) + "_B_" + uid(me) + "_Cid_" + cid, "Bina_Video_Chat_Arjun", 0);
        return room;
    }

    /** The host hangs up: the peer is told (action 2) and the server keeps the call as talked. */
    void hangUp(Activity call) throws Exception {
        click(call, R.id.fab_handup);
        ImProto.VideoChatCommand end = peerIm.nextCommand();
        assertEquals(2, end.getAction());
        JsonObject record = api("GET", "/chat/record?page=1", peer, null).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(2, record.get("status").getAsInt());
    }

    /**
     * An incoming call taken on the wait screen; in the call screen the caller's stream plays, the call
     * starts and is charged to the caller; the host hangs up and the call is stored as talked.
     */
    @Test
    public void incomingCallAcceptedTalkedChargedAndHungUp() throws Exception {
        Intent callIntent = takeIncomingCall(UIZegoVideoChat.class);
        String cid = ((VChatMsg) callIntent.getSerializableExtra("info")).cid;
        VideoChatManager.getInstance(); // the app's Zego SDK context, which the peer's client shares in this process
        ZegoLiveRoom caller = peerPublishes(cid);
        int callerGold = gold(peer);
        UIZegoVideoChat call = open(UIZegoVideoChat.class, callIntent);
        assertEquals(1, peerIm.nextCommand().getAction());
        peerIm.send(1007, ImProto.SingleChat.newBuilder().setAid(uid(me)).setMsg("namaste").setMsgContentType(1).setType(1)
                .build().toByteArray()); // a text in the call (type 1)
        idleUntil(() -> call.videoChatPresenter.getRoomMsgs().stream().anyMatch(m -> "namaste".equals(m.getContent())));
        idleUntil(() -> {
            try {
                return gold(peer) == callerGold - 62;
            } catch (Exception e) {
                return false;
            }
        });
        hangUp(call);
        caller.logoutRoom();
    }

    /** A call on channel 1: the call screen joins the call's Agora channel, where it plays the peer who joined it. */
    @Test
    public void incomingCallOverAgoraPlaysThePeer() throws Exception {
        server.Main.setChannel(1);
        Intent callIntent = takeIncomingCall(UIAgoraVideoChat.class);
        String cid = ((VChatMsg) callIntent.getSerializableExtra("info")).cid;
        int peerRid = api("GET", "/user/me", peer, null).get("rid").getAsInt();
        RtcEngine caller = RtcEngine.create(app, "peer-app", new IRtcEngineEventHandler() {
        });
        caller.enableVideo();
        SurfaceView preview = RtcEngine.CreateRendererView(app);
        caller.setupLocalVideo(new VideoCanvas(preview));
        caller.joinChannel(null, cid, null, peerRid);
        UIAgoraVideoChat call = open(UIAgoraVideoChat.class, callIntent);
        assertEquals(1, peerIm.nextCommand().getAction());
        assertEquals(2, AgoraChannelRegistry.members(cid).size());
        int peerColour = ((ColorDrawable) preview.getBackground()).getColor();
        assertNotEquals(Color.BLACK, peerColour);
        idleUntil(() -> call.bigVideoView.getChildCount() == 1
                && ((ColorDrawable) call.bigVideoView.getChildAt(0).getBackground()).getColor() == peerColour);
        hangUp(call);
        caller.leaveChannel();
    }

    /** After a talked call the evaluation is sent with its labels and earns its reward. */
    @Test
    public void evaluationAfterTalkedCallIsStoredAndRewarded() throws Exception {
        users(1, 2);
        String cid = talkedCall(me, peer);
        idleUntil(() -> {
            try {
                return api("GET", "/chat/evaluate/config?cid=" + cid, me, null).get("evaluate_reward").getAsInt() == 5;
            } catch (Exception e) {
                return false;
            }
        });
        EvaluateConfigResponse config = new Gson().fromJson(api("GET", "/chat/evaluate/config?cid=" + cid, me, null), EvaluateConfigResponse.class);
        UserInfoResponse host = new Gson().fromJson(api("GET", "/user/profile3?aid=" + uid(peer), me, null), UserInfoResponse.class);
        VChatMsg msg = callTo(uid(peer), "Bina");
        msg.cid = cid;
        Activity below = Robolectric.buildActivity(Activity.class).setup().get();
        UICommentsDialog.launch(below, msg, config, host, 75);
        UICommentsDialog dialog = open(UICommentsDialog.class, started(UICommentsDialog.class));
        assertEquals("Bina", dialog.userNickname.getText().toString());
        int before = gold(me);
        assertFalse("submit waits for a label", UICommentsDialog.getRateUsButton(dialog).isEnabled());
        dialog.labelsView.getChildAt(0).performClick();
        assertTrue(UICommentsDialog.getRateUsButton(dialog).isEnabled());
        click(dialog, R.id.btn_dialog_comments_rateus);
        idleUntil(() -> {
            try {
                return gold(me) == before + 5;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** The host's "accept video" switch on the Me tab is kept by the server, which then refuses calls. */
    @Test
    public void acceptVideoSwitchOffStopsCalls() throws Exception {
        users(2, 1);
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        MeFragment fragment = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idleUntil(() -> fragment.callSwitch.isChecked());
        fragment.callSwitch.performClick();
        idleUntil(() -> {
            try {
                return api("GET", "/user/me", me, null).get("accept_talk").getAsInt() == 0;
            } catch (Exception e) {
                return false;
            }
        });
    }

    // ------------------------------------------------------------------------------------------------ I. match

    /** The caller's radar finds a matching host through /chat/match, keeps its avatars once stopped, and the success
     *  dialog calls her; a host matched before who has gone offline is not found again. */
    @Test
    public void callerQuickMatchFindsHostAndCalls() throws Exception {
        users(1, 2);
        JsonObject gone = user("tok-gone", "Gita", 2);
        Peer goneIm = new Peer(gone);
        waitFor("online", () -> api("GET", "/user/profile3?aid=" + uid(gone), me, null).get("status").getAsInt() == 1);
        api("GET", "/match/random_call/start", gone, null);
        assertEquals(uid(gone), api("GET", "/chat/match", me, null).get("aid").getAsString());
        goneIm.socket.close();
        waitFor("offline", () -> api("GET", "/user/profile3?aid=" + uid(gone), me, null).get("status").getAsInt() == 0);
        UIAnQuickMatch match = open(UIAnQuickMatch.class, new Intent(app, UIAnQuickMatch.class)
                .putStringArrayListExtra("heads", new java.util.ArrayList<>(java.util.Arrays.asList("h/1.png", "h/2.png", "h/3.png"))));
        // nobody online matched yet: it asks again
        idleUntil(() -> MatchPresenter.getRetry((MatchPresenter) match.mPresenter) == 1 || match.matchHost != null);
        assertEquals(null, match.matchHost);
        api("GET", "/match/random_call/start", peer, null);
        ImProto.MatchVideoChatRequest told = ImProto.MatchVideoChatRequest.parseFrom(peerIm.next(1022).getBody());
        assertEquals(uid(me), told.getFromUid());
        idleUntil(() -> match.matchHost != null);
        assertEquals(uid(peer), match.matchHost.aid);
        assertEquals("the stopped radar keeps its avatars", 3, match.radarGroup.items.size());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        wordOn(dialog.findViewById(R.id.btn_call), match.getString(R.string.call));
        wordOn(dialog.findViewById(R.id.btn_rematch), match.getString(R.string.rematch));
        SingleClickAspect.setLastClickTime(0);
        dialog.findViewById(R.id.btn_call).performClick();
        VChatMsg call = (VChatMsg) started(UICallingWait.class).getSerializableExtra("data");
        assertEquals(uid(peer), call.aid);
    }

    /** The host's match screen registers her as matching; a caller's match opens the recommend dialog. */
    @Test
    public void hostQuickMatchShowsRecommendDialogAndCallsBack() throws Exception {
        users(2, 1);
        UIAuQuickMatch match = open(UIAuQuickMatch.class, new Intent(app, UIAuQuickMatch.class));
        click(match, R.id.cancel);
        JsonObject found = idleFor(() -> {
            try {
                JsonObject m = api("GET", "/chat/match", peer, null);
                return m.get("aid").getAsString().isEmpty() ? null : m;
            } catch (Throwable e) {
                return null;
            }
        });
        assertEquals(uid(me), found.get("aid").getAsString());
        Intent recommend = started(UIAuRecommendDialog.class);
        assertEquals(uid(peer), recommend.getStringExtra("aid"));
        UIAuRecommendDialog dialog = open(UIAuRecommendDialog.class, recommend);
        wordOn(dialog.findViewById(R.id.btn_call), dialog.getString(R.string.call));
        click(dialog, R.id.btn_call);
        assertEquals(101, shadowOf(dialog).getResultCode());
        match.onActivityResult(99, 101, null);
        VChatMsg call = (VChatMsg) started(UICallingWait.class).getSerializableExtra("data");
        assertEquals(uid(peer), call.aid);
    }

    /** UIMain's recommendation dialog lists the online host and calls her; she is recommended once. */
    @Test
    public void recommendDialogCallsChosenHost() throws Exception {
        users(1, 2);
        java.util.List<String> events = new java.util.concurrent.CopyOnWriteArrayList<>();
        Analytics.getInstance().addListener(new EventLogger() {
            @Override
            public void onEvent(String event) {
                events.add(event);
            }

            @Override
            public void logEvent2(String event, java.util.Map<String, String> eventMap) {
            }
        });
        ActivityController<UIMain> main = Robolectric.buildActivity(UIMain.class, new Intent(app, UIMain.class)).setup();
        opened.add(main);
        UIAnRecommendDialog dialog = open(UIAnRecommendDialog.class, started(UIAnRecommendDialog.class));
        assertEquals(uid(peer), UIAnRecommendDialog.getAdapter(dialog).getData().get(0).aid);
        click(dialog, R.id.btn_call);
        VChatMsg call = (VChatMsg) started(UICallingWait.class).getSerializableExtra("data");
        assertEquals(uid(peer), call.aid);
        main.pause().resume(); // back on UIMain: the next recommendation lists nobody, so no dialog opens
        idleUntil(() -> events.contains("main_show_recommend_dialog_0"));
    }

    // ------------------------------------------------------------------------------------------------ J. gifts

    /** In a call the gift list loads, readable on the panel, the packages download and unpack, and a sent gift moves gold. */
    @Test
    public void giftSentInCallMovesGold() throws Exception {
        users(1, 2);
        JsonObject started = api("GET", "/chat/start?aid=" + uid(peer) + "&call_type=0&from_type=1", me, null);
        VChatMsg msg = new Gson().fromJson(started, VChatMsg.class);
        UIZegoVideoChat call = open(UIZegoVideoChat.class, new Intent(app, UIZegoVideoChat.class).putExtra("info", msg));
        idleUntil(() -> call.giftList.size() == 5 && GiftFileUtils.findGiftFile(1, "Rose") != null);
        // The gift names and prices read on the panel: the code's translucent black over the panel's dark frame.
        int panel = androidx.core.graphics.ColorUtils.compositeColors(((ColorDrawable) call.findViewById(R.id.gift_root).getBackground())
                .getColor(), ((ColorDrawable) call.giftRootLayout.getBackground()).getColor());
        for (int id : new int[] {R.id.txt_gift_item_name, R.id.txt_gift_item_price}) {
            assertTrue(readable(((TextView) call.giftRootLayout.findViewById(id)).getCurrentTextColor(), panel));
        }
        int myGold = gold(me);
        int peerGold = gold(peer);
        call.selectedGiftIndex = 0;
        click(call, R.id.btn_gift_send);
        ImProto.RecvGift gift = ImProto.RecvGift.parseFrom(peerIm.next(1012).getBody());
        assertEquals(uid(me), gift.getAid());
        assertEquals(myGold - 10, gold(me));
        assertEquals(peerGold + 3, gold(peer));
    }

    /** In a call the caller's gift raises the host's shown gold by her share (3 of a 10-gold rose). */
    @Test
    public void giftReceivedInCallRaisesHostsGold() throws Exception {
        Intent callIntent = takeIncomingCall(UIZegoVideoChat.class);
        VideoChatManager.getInstance();
        ZegoLiveRoom caller = peerPublishes(((VChatMsg) callIntent.getSerializableExtra("info")).cid);
        UIZegoVideoChat call = open(UIZegoVideoChat.class, callIntent);
        assertEquals(1, peerIm.nextCommand().getAction());
        VideoChatPresenter2 presenter = (VideoChatPresenter2) call.videoChatPresenter;
        int shown = presenter.gold;
        api("POST", "/gift/send", peer, server.Des.encryptToBase64("{\"giftid\":1,\"number\":1,\"aid\":\"" + uid(me)
                + "\",\"fromType\":1}", server.Main.DES_KEY));
        idleUntil(() -> presenter.gold == shown + 3);
        hangUp(call);
        caller.logoutRoom();
    }

    /** A gift pushed over IM (1012) reaches the app and is shown to its user. */
    @Test
    public void receivedGiftIsShown() throws Exception {
        users(2, 1);
        String body = server.Des.encryptToBase64("{\"giftid\":2,\"number\":1,\"aid\":\"" + uid(me) + "\",\"fromType\":0}", server.Main.DES_KEY);
        open(UIAuQuickMatch.class, new Intent(app, UIAuQuickMatch.class)); // the host is on one of the app's screens
        api("POST", "/gift/send", peer, body);
        idleUntil(() -> windows().stream().anyMatch(root -> texts(root).contains("Bina")));
    }
}
