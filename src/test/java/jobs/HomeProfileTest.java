/*
 * Drives the app's real home, profile, watchlist and search screens under Robolectric against a
 * backend that is started before each test and stopped after it, with a signed-in caller looking
 * at a second user. Each test first seeds server state through api calls. It then opens a screen
 * with open, which records the controller so tearDown can wind it down. Next it polls with waitFor
 * until the view tree shows what the server sent, and finally acts through click and checks either
 * the next started intent or the server's own lists. Views are found breadth first and rows are
 * matched by their visible text, so the checks rest on what a user would read.
 */
package jobs;

import static jobs.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.aop.click.SingleClickAspect;
import app.client.core.account.manager.UserManager;
import app.startup.permission.PermissionList;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sun.common.ui.act.UIPhoto;
import com.sun.common.ui.act.UISimplePlayer;
import com.sun.common.ui.act.mvp.main.UIMain;
import com.sun.common.ui.act.mvp.main.home.UIHomePage;
import com.sun.common.ui.act.mvp.main.home.UIVideoPlay;
import com.sun.common.ui.act.mvp.main.home.santa.UISantaHomepage;
import com.sun.common.ui.act.mvp.me.MeFragment;
import com.sun.common.ui.act.mvp.me.settings.search.UISearch;
import com.sun.common.ui.act.mvp.me.watchlist.UIWatchlist;
import in.videocall.hara.AppTestRunner;
import in.videocall.hara.R;

/**
 * Home lists (jobs 13-16), the profile page and its media (17-20), the watchlist (21) and user search (22), each
 * through its real screen with the backend stand-in, as a signed-in caller looking at a host.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class HomeProfileTest {
    /**
     * The caller, created anew in setUp; keep is applied to it but not to host.
     */
    JsonObject me;
    JsonObject host;
    /**
     * Controllers of every activity opened through open, in opening order, so tearDown can pause,
     * stop and destroy each one; activities built any other way are not listed here.
     */
    final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts a backend of its own and creates both users,
        // the caller first.
        Backend.start();
        me = keep(user("t-me", "Ravi", 1));
        host = user("t-host", "Priya", 2);
    }

    @After
    public void tearDown() {
        // A RuntimeException from one controller is swallowed, so the later controllers and the
        // server stop still run.
        for (ActivityController<? extends Activity> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // Stopped last, after every opened screen has been wound down.
        server.Main.stop();
    }

    // ------------------------------------------------------------------ helpers

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() creates, starts, resumes and makes the activity visible, so the returned screen
        // is laid out and ready to click.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    <T extends Activity> T open(Class<T> cls) {
        // The default intent names only the component and carries no extras.
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    static boolean shows(View root, String text) {
        // Exact match against each text gathered under root, because contains on a list compares
        // whole elements; a substring such as "Pri" does not match a row reading "Priya".
        return texts(root).contains(text);
    }

    /** A click as the user makes it, past the one-per-second click throttle. */
    static void click(View v) {
        // With the last click time at 0, the throttle sees a full interval since the previous
        // click, so two clicks made in the same test millisecond both pass. performClick returns
        // false when no listener ran, and assertTrue turns that into a failure.
        SingleClickAspect.setLastClickTime(0);
        assertTrue(v.performClick());
    }

    /** The first view of the given type under root, breadth first. */
    static <T extends View> T find(View root, Class<T> type, Predicate<T> ok) {
        // Root itself is tested first, then its children in index order, then grandchildren, so a
        // shallower match wins over a deeper one.
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (type.isInstance(v) && ok.test(type.cast(v))) {
                return type.cast(v);
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    queue.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        // Null when nothing matches; callers such as listShowing pass it on for waitFor to poll
        // again.
        return null;
    }

    /** The shown list (RecyclerView) under root that has a row holding the text. */
    static RecyclerView listShowing(View root, String text) {
        // isShown rules out lists on pager pages that are off screen, so with several area pages
        // only the one displayed can match.
        return find(root, RecyclerView.class, l -> l.isShown() && shows(l, text));
    }

    /** Taps the row of the list that holds the text. */
    static void tapRow(RecyclerView list, String text) {
        // Only attached children are searched, that is, rows the list has laid out; a row scrolled
        // out of view ends in the AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    UIMain openMain() throws Exception {
        UIMain main = open(UIMain.class);
        // The home screen counts as ready once the home pager exists.
        waitFor("the home tab", () -> main.findViewById(R.id.video_chat_viewpager) != null);
        return main;
    }

    // ------------------------------------------------------------------ tests

    @Test
    public void videoChatTabHasHotTrendingFollowedAndRechargeEntry() throws Exception {
        Activity main = openMain();
        ViewPager pager = main.findViewById(R.id.video_chat_viewpager);
        // Three pages in the order of the titles checked below; the trending and followed tests
        // reach them as items 1 and 2.
        assertEquals(3, pager.getAdapter().getCount());
        View decor = main.getWindow().getDecorView();
        for (int title : new int[] {R.string.title_hot, R.string.title_trending, R.string.followed}) {
            assertTrue(texts(decor).toString(), shows(decor, main.getString(title)));
        }
        View recharge = main.findViewById(R.id.recharge_main);
        assertEquals(View.VISIBLE, recharge.getVisibility());
        wordOn(main.findViewById(R.id.iv_recharge), main.getString(R.string.recharge));
        // Read before the click, because the screen the entry starts depends on it: the
        // first-recharge dialog when true, the store otherwise.
        boolean first = UserManager.getManager().isFirstRecharge();
        click(recharge);
        Intent started = next();
        assertNotNull(started);
        String screen = first ? ".UIRechargeDialog" : ".UIStore";
        assertTrue(started.getComponent().getClassName(), started.getComponent().getClassName().endsWith(screen));
    }

    @Test
    public void hotListShowsHostsByAreaAndOpensTheirProfile() throws Exception {
        api("POST", "/user/update", host, "{\"translate_id\":\"hi\"}");
        api("POST", "/user/update", user("t-host2", "Layla", 2), "{\"translate_id\":\"ar\"}");
        Activity main = openMain();
        View decor = main.getWindow().getDecorView();
        // Both hosts, with different translate_id values, must share one shown list on the first
        // page; listShowing finds the list holding one name, then that same list is checked for
        // the other.
        waitFor("both hosts on the All page", () -> listShowing(decor, "Priya") != null && shows(listShowing(decor, "Priya"), "Layla"));
        // The area pager sits inside the home pager's hot page, so it is found by its own id under
        // the home pager.
        ViewPager areas = find(main.findViewById(R.id.video_chat_viewpager), ViewPager.class, p -> p.getId() == R.id.viewpager);
        areas.setCurrentItem(1, false);
        // Page 1 must list only the host whose translate_id is hi and not the ar one.
        waitFor("the Hindi page", () -> areas.getCurrentItem() == 1 && find(areas, RecyclerView.class,
                l -> l.isShown() && shows(l, "Priya") && !shows(l, "Layla")) != null);
        tapRow(listShowing(decor, "Priya"), "Priya");
        Intent started = next();
        assertEquals(UIHomePage.class.getName(), started.getComponent().getClassName());
        // The profile is started with the host's uid under the aid extra, the same key openProfile
        // uses.
        assertEquals(uid(host), started.getStringExtra("aid"));
    }

    @Test
    public void trendingListShowsUsersAndBannerStartsQuickMatch() throws Exception {
        Activity main = openMain();
        ViewPager pager = main.findViewById(R.id.video_chat_viewpager);
        pager.setCurrentItem(1, false);
        View decor = main.getWindow().getDecorView();
        waitFor("the host on the trending list", () -> listShowing(decor, "Priya") != null);
        click(find(decor, View.class, v -> v.getId() == R.id.quick_match && v.isShown()));
        Intent started = next();
        // Other screens may start first, so intents are drained until one names a QuickMatch
        // component or next returns null.
        while (started != null && !started.getComponent().getClassName().contains("QuickMatch")) {
            started = next();
        }
        assertNotNull("no quick match started", started);
    }

    @Test
    public void followedTabListsFollowedUsers() throws Exception {
        // The follow is stored before the home screen opens, so the followed page's first load
        // already includes the host.
        api("GET", "/user/follow/add?aid=" + uid(host), me, null);
        Activity main = openMain();
        ViewPager pager = main.findViewById(R.id.video_chat_viewpager);
        pager.setCurrentItem(2, false);
        View decor = main.getWindow().getDecorView();
        waitFor("the followed host", () -> listShowing(decor, "Priya") != null);
        View online = find(decor, View.class, v -> v.getId() == R.id.online_switch && v.isShown()); // its word beside it
        // The label is the first child of the switch's parent, so the sibling is read rather than
        // the switch.
        assertEquals(main.getString(R.string.only_show_online), ((TextView) ((ViewGroup) online.getParent()).getChildAt(0)).getText().toString());
    }
    /** The host's received gift, her private video (price 30, approved) and her two banners: a photo and a video. */
    String hostMedia() throws Exception {
        // One gift from the caller, shown later as the profile's gift count of 1.
        sendGift(me, host);
        api("GET", "/video/add?url=files/private1.mp4", host, null);
        api("POST", "/user/update", host, "{\"banner\":[\"files/photo1.png\",\"files/clip1.mp4\"]}");
        // The host's own profile listing includes her unapproved video, so its first entry gives
        // the vid that the admin call then approves.
        String vid = api("GET", "/video/profile?aid=" + uid(host) + "&page=1", host, null).getAsJsonArray("list").get(0)
                .getAsJsonObject().get("vid").getAsString();
        api("GET", "/admin/video?vid=" + vid, null, null);
        return vid;
    }

    UIHomePage openProfile() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIHomePage.class);
        intent.putExtra("aid", uid(host));
        UIHomePage page = open(UIHomePage.class, intent);
        // Ready when the name view reads the host's name, that is, once the profile data has
        // arrived.
        waitFor("the profile", () -> "Priya".equals(String.valueOf(page.nameView.getText())));
        return page;
    }

    static boolean listed(String path, JsonObject who, String uid) {
        try {
            JsonArray list = api("GET", path, who, null).getAsJsonArray("list");
            for (int i = 0; i < list.size(); i++) {
                JsonObject u = list.get(i).getAsJsonObject();
                // Rows may key the user by aid or by uid, and either is accepted.
                if (uid.equals((u.has("aid") ? u.get("aid") : u.get("uid")).getAsString())) {
                    return true;
                }
            }
        } catch (Throwable e) {
            // code 10000: the list is empty
        }
        return false;
    }

    @Test
    public void profileShowsInfoGiftsVideosThenFollowsReportsAndBlocks() throws Exception {
        hostMedia();
        api("GET", "/user/follow/add?aid=" + uid(host), user("t-fan", "Fan", 1), null);
        UIHomePage page = openProfile();
        // At this point only the extra fan follows her, so the count is 1; the caller follows
        // later in the test.
        assertEquals("1", page.followerCountView.getText().toString()); // her followers
        waitFor("gift wall and videos", () -> "1".equals(String.valueOf(page.giftCountView.getText()))
                && "1".equals(String.valueOf(page.videoCountView.getText())));
        View decor = page.getWindow().getDecorView();
        waitFor("the approved video", () -> find(decor, View.class, v -> v.getId() == R.id.iv_img) != null);
        // The video was approved in hostMedia, so the caller sees no review label.
        assertTrue(!shows(decor, page.getString(R.string.reviewing)));
        assertEquals(page.getString(R.string.follow), page.followView.getText().toString());

        click(page.followView);
        waitFor("the follow", () -> page.getString(R.string.followed).equals(page.followView.getText().toString()));
        assertTrue(listed("/user/list/following?page=1", me, uid(host)));

        assertTrue(shadowOf(page).clickMenuItem(R.id.menu_homepage_report));
        // The menu click posts the dialog; idling the main looper lets it appear before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog report = ShadowDialog.getLatestDialog();
        ((CheckBox) report.findViewById(R.id.cb_content1)).setChecked(true);
        click(report.findViewById(R.id.tv_submit));
        waitFor("the report", () -> page.getString(R.string.cx9report_success)
                .equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(shadowOf(page).clickMenuItem(R.id.menu_homepage_block));
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        // Blocking ends with the profile finishing, and the server's block list for the caller
        // then holds the host.
        waitFor("the block", page::isFinishing);
        assertTrue(listed("/user/block/list", me, uid(host)));
    }

    /** For a visitor the host's page shows her, and Follow asks to log in. */
    @Test
    public void visitorSeesProfileAndIsAskedToLogInToFollow() throws Exception {
        // An empty session makes the caller a visitor for this test.
        UserManager.getManager().setSession("");
        UIHomePage page = openProfile();
        click(page.followView);
        // The prompt may be in a window other than the page's, so every window root is searched.
        waitFor("the login prompt", () -> windows().stream().anyMatch(root -> shows(root, page.getString(R.string.go_login_warning))));
    }

    /** On her own page a host uploads two videos from the album; each is listed under review, no upload row
     *  is left, and an approved one is listed for others. */
    @Test
    public void ownPageUploadsVideosUnderReview() throws Exception {
        keep(host);
        // Granted up front, so the upload click goes straight to the album pick rather than to a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionList.STORAGE);
        UIHomePage page = openProfile();
        View decor = page.getWindow().getDecorView();
        String review = page.getString(R.string.reviewing);
        for (int n = 1; n <= 2; n++) {
            File clip = new File(page.getCacheDir(), "clip" + n + ".mp4");
            // 2048 zero bytes in the page's cache dir; its file Uri is returned as the album's
            // result.
            Files.write(clip.toPath(), new byte[2048]);
            click(page.uploadButton);
            ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
            shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
            // A final copy of n, so the lambda can capture it.
            int count = n;
            // Waits until the upload has ended and exactly n review labels show: 1 after the first
            // pass and 2 after the second, so no upload row is left in a label's place.
            waitFor("video " + n + " under review", () -> !page.isUploading()
                    && texts(decor).stream().filter(review::equals).count() == count);
        }
        // No toast at all, so neither upload reported a problem.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        JsonArray mine = api("GET", "/video/profile?aid=" + uid(host) + "&page=1", host, null).getAsJsonArray("list");
        api("GET", "/admin/video?vid=" + mine.get(0).getAsJsonObject().get("vid").getAsString(), null, null);
        // Only the first video was approved, so the caller sees one of the two.
        assertEquals(1, api("GET", "/video/profile?aid=" + uid(host) + "&page=1", me, null).getAsJsonArray("list").size());
    }

    @Test
    public void privateVideoUnlockMovesGold() throws Exception {
        String vid = hostMedia();
        // Read before unlocking; the shown price is 30, so a balance of 500 must become 470.
        int gold = gold(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIVideoPlay.class);
        intent.putExtra("intent_video_bean", vid);
        Activity play = open(UIVideoPlay.class, intent);
        TextView unlock = play.findViewById(R.id.btn_unlock);
        waitFor("the price", () -> "30".equals(unlock.getText().toString()) && unlock.isShown());
        // Each pair holds a button's view id and the string its word must read.
        for (int[] button : new int[][] {{R.id.bt_back, R.string.back}, {R.id.follow_status, R.string.follow}, {R.id.praise, R.string.like}}) {
            wordOn(play.findViewById(button[0]), play.getString(button[1]));
        }
        click(unlock);
        waitFor("the player", () -> play.findViewById(R.id.video_player).getVisibility() == View.VISIBLE
                && !play.findViewById(R.id.layout_pay).isShown());
        assertEquals(gold - 30, gold(me));
        // Besides moving the gold, the server marks the video as paid for the caller.
        assertTrue(api("GET", "/video/info?vid=" + vid, me, null).get("paid").getAsBoolean());
        android.widget.ImageView praise = play.findViewById(R.id.praise);
        click(praise); // liked: its word reads on the liked colour
        // The like is confirmed by the resource the drawable was created from, not by a server
        // call.
        waitFor("liked", () -> shadowOf(praise.getDrawable()).getCreatedFromResId() == R.drawable.cq9vlog_liked);
        wordOn(praise, play.getString(R.string.like));
    }

    @Test
    public void bannerPhotoOpensPhotoViewer() throws Exception {
        hostMedia();
        UIHomePage page = openProfile();
        waitFor("the banners", () -> page.bannerPager.getChildCount() > 0);
        // The first child is the photo, listed first in hostMedia's banner array.
        click(page.bannerPager.getChildAt(0));
        Intent started = next();
        assertEquals(UIPhoto.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("URL").endsWith("files/photo1.png"));
        UIPhoto photo = open(UIPhoto.class, started);
        waitFor("the photo", () -> photo.photoView.getDrawable() != null);
        click(photo.photoView);
        // A tap on the photo closes the viewer.
        assertTrue(photo.isFinishing());
    }

    @Test
    public void bannerVideoOpensSimplePlayer() throws Exception {
        hostMedia();
        UIHomePage page = openProfile();
        // Both banners must be loaded before paging to the second one, the clip.
        waitFor("the banners", () -> page.banners.size() == 2);
        page.bannerPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View clip = null;
        // Pager children are in no fixed order; the current page is the child whose left edge
        // equals the scroll offset. With pages w px wide, page 1 has left w when scrollX is w.
        for (int i = 0; i < page.bannerPager.getChildCount(); i++) {
            View child = page.bannerPager.getChildAt(i);
            if (child.getLeft() == page.bannerPager.getScrollX()) {
                clip = child;
            }
        }
        click(clip);
        Intent started = next();
        assertEquals(UISimplePlayer.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url").endsWith("files/clip1.mp4"));
        // The platform's media player (Robolectric's) plays what it is told the clip is: 10 s, ready at once.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource(started.getStringExtra("url")),
                new ShadowMediaPlayer.MediaInfo(10_000, 0));
        UISimplePlayer player = open(UISimplePlayer.class, started);
        // Not on Wi-Fi here: the player asks first, and the user plays it anyway.
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the playback started by the dialog's button run before the playing state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        StandardGSYVideoPlayer video = player.findViewById(R.id.video_player);
        assertTrue(video.isInPlayingState());
    }

    @Test
    public void watchlistFollowersFollowBack() throws Exception {
        JsonObject third = user("t-third", "Kiran", 1);
        // The host follows the caller and a third user follows the host, so the caller has 1
        // follower and 0 following; the third user's follow must not count for the caller.
        api("GET", "/user/follow/add?aid=" + uid(me), host, null);
        api("GET", "/user/follow/add?aid=" + uid(host), third, null);
        MeFragment meTab = new MeFragment();
        // commitNow adds the fragment synchronously to a bare FragmentActivity, so its views exist
        // before waitFor polls them.
        open(androidx.fragment.app.FragmentActivity.class).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, meTab).commitNow();
        waitFor("my counts", () -> "1".equals(meTab.followersView.getText().toString())
                && "0".equals(meTab.followingView.getText().toString()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIWatchlist.class);
        // Title 1 opens the list in which the host who follows the caller is expected.
        intent.putExtra("title", 1);
        Activity watchlist = open(UIWatchlist.class, intent);
        View decor = watchlist.getWindow().getDecorView();
        waitFor("the follower", () -> listShowing(decor, "Priya") != null);
        RecyclerView list = listShowing(decor, "Priya");
        assertTrue(shows(list, watchlist.getString(R.string.follow)));
        // The first row is the host's, the caller's only follower.
        click(list.getChildAt(0).findViewById(R.id.btn_follow_group));
        waitFor("the follow back", () -> shows(list, watchlist.getString(R.string.followed)));
        // Following back is checked on the server through the caller's following list.
        assertTrue(listed("/user/list/following?page=1", me, uid(host)));
    }

    @Test
    public void searchFindsUserAndOpensProfile() throws Exception {
        Activity search = open(UISearch.class);
        ((EditText) search.findViewById(R.id.search_view)).setText("pri");
        // A lower-case prefix of the name is the query.
        click(search.findViewById(R.id.search));
        View decor = search.getWindow().getDecorView();
        waitFor("the search result", () -> listShowing(decor, "Priya") != null);
        tapRow(listShowing(decor, "Priya"), "Priya");
        Intent started = next();
        assertEquals(UIHomePage.class.getName(), started.getComponent().getClassName());
        assertEquals(uid(host), started.getStringExtra("aid"));

        ((EditText) search.findViewById(R.id.search_view)).setText("zzz");
        click(search.findViewById(R.id.search));
        // A query with no match must show the empty hint and drop the earlier result list.
        waitFor("no user found", () -> shows(decor, search.getString(R.string.search_empty_hint)) && listShowing(decor, "Priya") == null);
    }

    /** The keyboard's search action runs the search as the search button does. */
    @Test
    public void keyboardSearchActionSearches() throws Exception {
        Activity search = open(UISearch.class);
        EditText input = search.findViewById(R.id.search_view);
        input.setText("pri");
        // The action the keyboard sends for its search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View decor = search.getWindow().getDecorView();
        waitFor("the search result", () -> listShowing(decor, "Priya") != null);
    }

    /** A host the server marks as Santa shows as such in the hot list and opens the Santa page. */
    @Test
    public void santaItemOpensSantaPage() throws Exception {
        // The host is marked as Santa before the home list loads.
        api("GET", "/admin/santa?aid=" + uid(host), null, null);
        Activity main = openMain();
        View decor = main.getWindow().getDecorView();
        waitFor("the host", () -> listShowing(decor, "Priya") != null);
        tapRow(listShowing(decor, "Priya"), "Priya");
        // The row opens the Santa page instead of the plain profile, still keyed by aid.
        assertEquals(uid(host), started(UISantaHomepage.class).getStringExtra("aid"));
    }
}
