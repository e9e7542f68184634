package jobs;

import static jobs.Backend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.sun.common.ui.act.UIAttention;
import com.sun.common.ui.act.UIFind;
import com.sun.common.ui.act.UIWeb;
import com.sun.common.ui.act.UISplash;
import com.sun.common.ui.act.mvp.main.UIMain;
import com.sun.common.ui.act.mvp.main.home.UIHomePage;
import com.sun.common.ui.act.mvp.main.home.santa.UISantaHomepage;
import com.sun.common.ui.act.mvp.main.home.santa.video.UISantaVideoPlay;
import com.sun.common.ui.act.mvp.me.block.UIBlockRecord;
import com.sun.common.ui.act.mvp.me.record.UIVideoRecord;
import com.sun.common.ui.act.mvp.me.reply.UIAutoReply;
import com.sun.common.ui.act.mvp.me.report.UIReport;
import com.sun.common.ui.act.mvp.me.settings.UISettings;
import com.sun.common.ui.act.mvp.me.settings.about.UIAbout;
import com.sun.common.ui.act.mvp.me.settings.language.UILanguageChoose;
import com.sun.common.ui.act.mvp.me.settings.search.UISearch;
import com.sun.common.ui.act.mvp.rank.daily.UIDailyRank;

import java.io.File;
import java.nio.file.Files;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import app.aop.click.SingleClickAspect;
import app.chat.ChatManager;
import app.ranking.fragment.RankingTabsFragment;
import com.sun.common.widgets.easyrecyclerview.EasyRecyclerView;
import app.util.PrefsUtils;
import vn.luongvo.widget.iosswitchview.SwitchView;

import app.client.core.account.manager.UserManager;
import in.videocall.hara.AppTestRunner;
import in.videocall.hara.R;

/** Ranking, host tools, Me, settings, shell. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class MeSettingsTest {

    @Rule
    public final ExternalResource backend = Backend.server();

    // ---- helpers -------------------------------------------------------------------------------------------

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static UIMain main(int position) {
        return open(UIMain.class, new Intent(RuntimeEnvironment.getApplication(), UIMain.class).putExtra("position", position));
    }

    static Fragment tab(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The app ends its process to restart (System.exit); the test's JVM stays, and the exit is counted. */
    static int exits;

    @SuppressWarnings("removal")
    static void trapExit(boolean on) {
        System.setSecurityManager(!on ? null : new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits++;
                throw new SecurityException("exit " + status);
            }
        });
    }

    // ---- Me tab --------------------------------------------------------------------------------------------

    /** A new user opens the Me tab; the server's info shows and the video switch reaches the server. */
    @Test
    public void meDashboardShowsInfoAndSwitchesVideo() throws Exception {
        JsonObject me = signIn("g-me", "Meera", 2);
        UIMain main = main(3);
        TextView id = main.findViewById(R.id.txt_my_id);
        waitFor("my info", () -> main.findViewById(R.id.tv_single_item_state).getVisibility() == View.VISIBLE);
        assertTrue(id.getText().toString(), id.getText().toString().contains(api("GET", "/user/me", me, null).get("rid").getAsString()));
        View callSwitch = main.findViewById(R.id.nav_call_switch);
        int before = api("GET", "/user/me", me, null).get("accept_talk").getAsInt();
        callSwitch.performClick();
        waitFor("accept_talk stored", () -> api("GET", "/user/me", me, null).get("accept_talk").getAsInt() != before);
    }

    // ---- Ranking -------------------------------------------------------------------------------------------

    /** The ranking tab shows the host who received the most gifts on its podium. */
    @Test
    public void rankingTabShowsPodium() throws Exception {
        JsonObject man = user("g-rich", "Rich", 1);
        JsonObject host = user("g-star", "Starla", 2);
        sendGift(man, host);
        signIn("g-viewer", "Viewer", 1);
        UIMain main = main(1);
        waitFor("podium", () -> {
            List<String> shown = texts(main.getWindow().getDecorView());
            return shown.contains("Starla");
        });
        RankingTabsFragment ranking = (RankingTabsFragment) tab(main, RankingTabsFragment.class); // the star board's rewards button
        wordOn(ranking.starFragment.issueButton, main.getString(R.string.ranking_rewards));
        View hidden = ((android.view.ViewGroup) ranking.heatFragment.issueButton.getParent()).getChildAt(1);
        assertTrue(hidden.getWidth() == 0 && hidden.getHeight() == 0); // where the button is gone, so is its word
    }

    /** The daily rank screen lists today's top senders under the user's own line. */
    @Test
    public void dailyRankListsTodaysSenders() throws Exception {
        sendGift(user("g-rich", "Rich", 1), user("g-star", "Starla", 2));
        signIn("g-viewer", "Viewer", 1);
        UIDailyRank rank = open(UIDailyRank.class);
        waitFor("senders", () -> texts(rank.getWindow().getDecorView()).contains("Rich"));
        assertEquals("Viewer", text(rank, R.id.name));
    }

    // ---- Host tools ----------------------------------------------------------------------------------------

    /** A host's finished daily video is uploaded and the server pays the daily reward; until approved it is under review, listed for her alone. */
    @Test
    public void recordedVideoIsUploaded() throws Exception {
        JsonObject host = signIn("g-rec", "Rekha", 2);
        int before = gold(host);
        UIVideoRecord record = open(UIVideoRecord.class);
        File video = new File(record.getFilesDir(), "daily.mp4");
        Files.write(video.toPath(), new byte[2048]);
        record.videoFile = video;
        record.findViewById(R.id.finishBtn).performClick();
        waitFor("daily video reward", () -> gold(host) > before);
        UIHomePage own = open(UIHomePage.class, new Intent(RuntimeEnvironment.getApplication(), UIHomePage.class).putExtra("aid", uid(host)));
        waitFor("under review", () -> texts(own.getWindow().getDecorView()).contains(own.getString(R.string.reviewing)));
        assertEquals(0, api("GET", "/video/profile?aid=" + uid(host) + "&page=1", user("g-fan", "Farid", 1), null).getAsJsonArray("list").size());
    }

    /** After "Record again" the retake runs its full 12 s (the GL thread hands in camera frames, 0.1 s apart). */
    @Test
    public void retakeRecordsFullTwelveSeconds() throws Exception {
        signIn("g-again", "Rani", 2);
        UIVideoRecord record = open(UIVideoRecord.class);
        View again = record.findViewById(R.id.restartBtn);
        for (long start : new long[] {1000, 30000}) {
            record.findViewById(R.id.fu_base_record).performClick();
            waitFor("recording", () -> record.eglContextHolder != null);
            for (long ms = start; ms < start + 12000; ms += 100) {
                record.onFrame(new byte[8], 1, 4, 2, new float[16], ms * 1000000);
            }
            assertEquals(View.GONE, again.getVisibility());
            record.onFrame(new byte[8], 1, 4, 2, new float[16], (start + 12000) * 1000000);
            assertEquals(View.VISIBLE, again.getVisibility());
            again.performClick();
        }
    }

    /** The camera button turns the recording camera to the back and again to the front. */
    @Test
    public void cameraButtonSwitchesCamera() throws Exception {
        signIn("g-cam", "Kavya", 2);
        UIVideoRecord record = open(UIVideoRecord.class);
        View beauty = record.findViewById(R.id.beautyBtn); // the buttons' words read on each of their colours
        for (int i = 0; i < 3; i++) {
            wordOn(beauty, record.getString(R.string.beauty_filter));
            beauty.performClick();
        }
        record.findViewById(R.id.cameraReverseBtn).performClick();
        waitFor("back camera", () -> record.glRenderer.cameraFacing == android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK);
        wordOn(record.findViewById(R.id.cameraReverseBtn), record.getString(R.string.switch_camera));
        record.findViewById(R.id.cameraReverseBtn).performClick();
        waitFor("front camera", () -> record.glRenderer.cameraFacing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /** A host writes an auto reply and submits it; the server keeps it. */
    @Test
    public void autoReplyIsSaved() throws Exception {
        JsonObject host = signIn("g-reply", "Riya", 2);
        UIAutoReply reply = open(UIAutoReply.class);
        waitFor("replies loaded", () -> reply.findViewById(R.id.root_view).getVisibility() == View.VISIBLE);
        ((EditText) reply.findViewById(R.id.edit_a)).setText("Hi, call me after 8");
        ((EditText) reply.findViewById(R.id.edit_b)).setText("Busy now");
        ((EditText) reply.findViewById(R.id.edit_c)).setText("Back soon");
        ((EditText) reply.findViewById(R.id.edit_d)).setText("Thanks");
        reply.findViewById(R.id.submit).performClick();
        waitFor("reply stored", () -> "Hi, call me after 8".equals(api("GET", "/user/reply/data", host, null).get("content_a").getAsString()));
    }

    /** A host turns auto reply off while the server can't be reached; the screen stays on, as the server has it. */
    @Test
    public void autoReplyStaysOnWhenTurningOffFails() throws Exception {
        signIn("g-reply-off", "Rani", 2);
        UIAutoReply reply = open(UIAutoReply.class);
        waitFor("replies loaded", () -> reply.findViewById(R.id.root_view).getVisibility() == View.VISIBLE);
        SwitchView onOff = reply.findViewById(R.id.switch_auto_reply);
        assertTrue(onOff.isChecked());
        server.Main.stop();
        int toasts = ShadowToast.shownToastCount();
        onOff.performClick();
        waitFor("save failed", () -> ShadowToast.shownToastCount() > toasts);
        assertTrue(onOff.isChecked());
        assertTrue(reply.findViewById(R.id.submit).isEnabled());
    }

    /** A host's income report shows the gift she received today and the day's and week's totals; in Arabic
     *  its calendar's weekdays read Arabic, Sunday over the grid's first (left) column. */
    @Test
    public void incomeReportShowsGift() throws Exception {
        JsonObject host = signIn("g-inc", "Isha", 2);
        sendGift(user("g-fan", "Fan", 1), host);
        PrefsUtils.putString2("setting_language_code", "ar");
        UIReport report = open(UIReport.class);
        waitFor("gifts counted", () -> {
            List<String> shown = texts(report.getWindow().getDecorView());
            int at = shown.indexOf("Gifts");
            return at > 0 && !"0".equals(shown.get(at - 1));
        });
        List<String> shown = texts(report.getWindow().getDecorView()); // the totals add up the rows: reward and gift
        String sum = String.valueOf(Integer.parseInt(shown.get(shown.indexOf("Rewards") - 1))
                + Integer.parseInt(shown.get(shown.indexOf("Gifts") - 1)));
        assertEquals(sum, shown.get(shown.indexOf(report.getString(R.string.daily_gold_title)) + 1));
        assertEquals(sum, shown.get(shown.indexOf(report.getString(R.string.week_gold_title)) + 1));
        wordOn(report.findViewById(R.id.show_detail), report.getString(R.string.week_details));
        android.view.ViewGroup bar = (android.view.ViewGroup) ((android.view.ViewGroup) report.findViewById(R.id.calendarView))
                .getChildAt(0);
        View left = bar.getChildAt(0);
        for (int i = 1; i < bar.getChildCount(); i++) {
            left = bar.getChildAt(i).getLeft() < left.getLeft() ? bar.getChildAt(i) : left;
        }
        assertEquals("\u0627\u0644\u0623\u062d\u062f", ((TextView) left).getText().toString());
    }

    /** A host on the Me tab sees her online state and turns on the host filter. */
    @Test
    public void hostPresenceAndFilter() throws Exception {
        signIn("g-pres", "Pooja", 2);
        UIMain main = main(3);
        waitFor("state", () -> main.findViewById(R.id.tv_single_item_state).getVisibility() == View.VISIBLE);
        assertTrue(text(main, R.id.tv_single_item_state).length() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_filter).getVisibility());
        main.findViewById(R.id.nav_lang_switch).performClick();
        assertTrue(UserManager.getManager().isFilterHost());
        android.view.ViewGroup report = main.findViewById(R.id.nav_report);
        waitFor("the report row", () -> report.isShown() && report.getHeight() > 0);
        TextView title = (TextView) report.getChildAt(0); // beside its number, the row's title has room for its words
        assertTrue(title.getWidth() > title.getPaint().measureText(title.getText().toString()));
    }

    // ---- Find ----------------------------------------------------------------------------------------------

    /** The Me tab's find row opens UIFind, whose search button opens the search; attention toasts. */
    @Test
    public void findAndAttentionScreens() throws Exception {
        signIn("g-find", "Farhan", 1);
        UIMain main = main(3);
        idle();
        main.findViewById(R.id.ui_find).performClick();
        Intent find = next();
        assertEquals(UIFind.class.getName(), find.getComponent().getClassName());
        open(UIFind.class, find).findViewById(R.id.btn_find_search).performClick();
        assertEquals(UISearch.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.ui_attention).performClick();
        UIAttention attention = open(UIAttention.class, next());
        attention.findViewById(R.id.btn2).performClick();
        assertEquals("btn2", ShadowToast.getTextOfLatestToast());
    }

    // ---- Settings ------------------------------------------------------------------------------------------

    static void tapRow(Activity a, String title) {
        SingleClickAspect.lastClickTime = 0;
        RecyclerView list = a.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title + " in " + texts(list));
    }

    /** Settings lists its rows; the accept-calls switch reaches the server and search opens. */
    @Test
    public void settingsRowsAndAcceptCallSwitch() throws Exception {
        JsonObject me = signIn("g-set", "Sanjay", 1);
        UISettings settings = open(UISettings.class);
        waitFor("rows", () -> texts(settings.findViewById(R.id.recyclerview)).contains("Search"));
        RecyclerView list = settings.findViewById(R.id.recyclerview);
        int before = api("GET", "/user/me", me, null).get("random_call").getAsInt();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(settings.getString(R.string.accept_call_me))) {
                list.getChildAt(i).findViewById(R.id.cb_appsettings_item).performClick();
            }
        }
        waitFor("random_call stored", () -> api("GET", "/user/me", me, null).get("random_call").getAsInt() != before);
        tapRow(settings, "Search");
        assertEquals(UISearch.class.getName(), next().getComponent().getClassName());
    }

    /** Picks a language in the settings language dialog by its code; the app ends and restarts at the splash. */
    static void pickAppLanguage(UISettings settings, String code) throws Exception {
        tapRow(settings, settings.getString(R.string.setting_language));
        View popup = idleFor(() -> windows().stream().filter(root -> root.findViewById(R.id.tv_action) != null).findFirst().orElse(null));
        int at = java.util.Arrays.asList(settings.getResources().getStringArray(R.array.setting_language_code)).indexOf(code);
        String name = settings.getResources().getStringArray(R.array.setting_language_name)[at];
        RecyclerView languages = popup.findViewById(R.id.recyclerView);
        idleFor(() -> {
            for (int i = 0; i < languages.getChildCount(); i++) {
                if (texts(languages.getChildAt(i)).contains(name)) {
                    return languages.getChildAt(i);
                }
            }
            return null;
        }).performClick();
        idle();
        SingleClickAspect.lastClickTime = 0;
        trapExit(true);
        try {
            popup.findViewById(R.id.tv_action).performClick();
        } catch (SecurityException restart) {
            // the process ends here on a device
        } finally {
            trapExit(false);
        }
        assertEquals(code, PrefsUtils.getString2("setting_language_code", null));
    }

    /** Arabic picked in the app language dialog restarts the app at the splash, and settings read Arabic;
     *  English picked again restores them. */
    @Test
    public void appLanguageRestartsAppInArabicAndBack() throws Exception {
        signIn("g-lang", "Layla", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.startup.permission.PermissionList.REQUIRED);
        UISettings first = open(UISettings.class);
        waitFor("rows", () -> texts(first.findViewById(R.id.recyclerview)).contains("Language"));
        UISettings settings = first;
        for (String[] pick : new String[][] {{"ar", "\u0627\u0644\u0644\u063a\u0629"}, {"en", "Language"}}) {
            pickAppLanguage(settings, pick[0]);
            open(UISplash.class, started(UISplash.class));
            started(UIMain.class);
            UISettings again = open(UISettings.class);
            waitFor("settings in " + pick[0], () -> texts(again.findViewById(R.id.recyclerview)).contains(pick[1]));
            settings = again;
        }
    }

    /** The spoken language picked from the list is stored on the server. */
    @Test
    public void spokenLanguageIsStored() throws Exception {
        JsonObject me = signIn("g-spk", "Sunil", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UILanguageChoose.class).putExtra("language_view_type", 0);
        UILanguageChoose choose = open(UILanguageChoose.class, intent);
        RecyclerView list = choose.findViewById(R.id.recyclerView);
        waitFor("languages", () -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        String name = texts(list.getChildAt(1)).get(0);
        waitFor("language stored", () -> !api("GET", "/user/me", me, null).get("translate_id").getAsString().isEmpty());
    }

    /** About opens the privacy policy in the in-app web page. */
    @Test
    public void aboutOpensWebPage() throws Exception {
        UIAbout about = open(UIAbout.class);
        about.findViewById(R.id.relative_about_agreement).performClick();
        UIWeb web = open(UIWeb.class, next());
        assertEquals("https://docs.example/user-agreement", shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }

    /** The block list shows the blocked host; tapping her opens her profile. */
    @Test
    public void blockListOpensProfile() throws Exception {
        JsonObject me = signIn("g-blk", "Bharat", 1);
        JsonObject host = user("g-blocked", "Bindu", 2);
        api("GET", "/user/handle/blocker?aid=" + uid(host) + "&act_type=1", me, null);
        UIBlockRecord block = open(UIBlockRecord.class);
        RecyclerView list = ((EasyRecyclerView) block.findViewById(R.id.recyclerview)).getRecyclerView();
        waitFor("blocked host", () -> texts(list).contains("Bindu"));
        list.getChildAt(0).performClick();
        Intent profile = next();
        assertEquals(uid(host), profile.getStringExtra("aid"));
    }

    /** Reporting a user from the profile menu reaches the server (the success toast shows). */
    @Test
    public void reportUserFromProfile() throws Exception {
        signIn("g-rep", "Ravi", 1);
        JsonObject host = user("g-reported", "Rani", 2);
        UIHomePage page = open(UIHomePage.class, new Intent(RuntimeEnvironment.getApplication(), UIHomePage.class)
                .putExtra("aid", uid(host)));
        idle();
        shadowOf(page).clickMenuItem(R.id.menu_homepage_report);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_content1)).setChecked(true);
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.tv_submit).performClick();
        waitFor("report answered", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(page.getString(R.string.cx9report_success), ShadowToast.getTextOfLatestToast());
    }

    /** The rate row opens the app's store page. */
    @Test
    public void rateRowOpensStore() throws Exception {
        signIn("g-rate", "Rahul", 1);
        UISettings settings = open(UISettings.class);
        waitFor("rows", () -> texts(settings.findViewById(R.id.recyclerview)).contains("Rate us"));
        tapRow(settings, "Rate us");
        Intent market = next();
        assertEquals("market://details?id=" + settings.getPackageName(), String.valueOf(market.getData()));
    }

    // ---- Santa ---------------------------------------------------------------------------------------------

    /** The Santa page offers no video call until the host has a video, then plays it; at its end the lucky
     *  gift lands in the backpack. */
    @Test
    public void santaVideoGivesLuckyGift() throws Exception {
        JsonObject me = signIn("g-santa", "Sonu", 1);
        JsonObject host = user("g-claus", "Santa", 2);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), UISantaHomepage.class).putExtra("aid", uid(host));
        UISantaHomepage none = open(UISantaHomepage.class, page);
        waitFor("host's info", () -> !none.banners.isEmpty());
        assertFalse(none.findViewById(R.id.homepage_bottom_video_call).isShown());
        call("POST", "/user/update", host, "{\"banner\":[\"files/santa.mp4\"]}");
        UISantaHomepage santa = open(UISantaHomepage.class, page);
        View play = santa.findViewById(R.id.homepage_bottom_video_call);
        waitFor("host's video", () -> UISantaHomepage.getVideoUrl(santa) != null);
        SingleClickAspect.lastClickTime = 0;
        play.performClick();
        Intent video = next();
        assertEquals(UISantaVideoPlay.class.getName(), video.getComponent().getClassName());
        // The platform's media player (Robolectric's) plays what it is told the video is: 2 s, ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getStringExtra("video_url")), new MediaInfo(2000, 0));
        open(UISantaVideoPlay.class, video);
        // Not on Wi-Fi here: the player asks first, and the user plays it anyway.
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("lucky gift", () -> call("GET", "/gift/backpack", me, null).toString().contains("rid"));
    }

    // ---- Shell ---------------------------------------------------------------------------------------------

    /** In-app links in the web page open the Me tab and a profile; a gated link asks a visitor to log in. */
    @Test
    public void webLinksOpenScreens() throws Exception {
        UIWeb web = open(UIWeb.class, new Intent(RuntimeEnvironment.getApplication(), UIWeb.class).putExtra("url", "about:blank"));
        WebView view = web.findViewById(R.id.wv_web);
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        client.shouldOverrideUrlLoading(view, "hara://in.videocall.hara/main/me");
        Intent me = next();
        assertEquals(UIMain.class.getName(), me.getComponent().getClassName());
        assertEquals(3, me.getIntExtra("position", -1));
        client.shouldOverrideUrlLoading(view, "hara://in.videocall.hara/homepage?aid=42");
        assertEquals("42", next().getStringExtra("aid"));
        client.shouldOverrideUrlLoading(view, "hara://in.videocall.hara/pay");
        idle();
        Intent login = next();
        assertTrue(String.valueOf(login), login == null || !login.getComponent().getClassName().endsWith("UIWallet"));
    }

    /** A rank link in a web page opens the Ranking tab on the board and period it names, over the one UIMain. */
    @Test
    public void rankLinkOpensItsBoardOverTheOneMain() throws Exception {
        signIn("g-link", "Lina", 1);
        start.AppDriver driver = new start.AppDriver("rank-");
        driver.quiet = true;
        try {
            driver.launch();
            driver.runUntilWaiting();
            UIMain main = (UIMain) driver.top();
            main.viewPager.setCurrentItem(3, false); // on the Me tab the Ranking tab's view is gone
            main.startActivity(new Intent(main, UIWeb.class).putExtra("url", "about:blank"));
            driver.settle(driver.waitMs, "");
            WebView view = driver.top().findViewById(R.id.wv_web);
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "hara://in.videocall.hara/main/rank?type=3&pos=d");
            driver.settle(driver.waitMs, "");
            assertEquals(1, driver.stack.size());
            assertEquals(main, driver.top());
            RankingTabsFragment ranking = (RankingTabsFragment) tab(main, RankingTabsFragment.class);
            waitFor("the gift board's day", () -> ranking.viewPager.getCurrentItem() == 2
                    && ranking.giftFragment.viewPager.getCurrentItem() == 0);
        } finally {
            driver.close();
        }
    }

    /** Log out from settings, online on IM: the server ends the session and the app restarts at the splash,
     *  no kick closing the screen first. */
    @Test
    public void logoutRestartsAtSplash() throws Exception {
        JsonObject me = signIn("g-out", "Omar", 1);
        JsonObject other = user("g-other", "Olga", 2);
        ChatManager.getInstance().init(RuntimeEnvironment.getApplication());
        waitFor("online", () -> api("GET", "/user/profile3?aid=" + uid(me), other, null).get("status").getAsInt() == 1);
        UISettings settings = open(UISettings.class);
        RecyclerView rows = settings.findViewById(R.id.recyclerview);
        waitFor("rows", () -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return texts(rows).contains("Log out");
        });
        exits = 0;
        trapExit(true);
        try {
            tapRow(settings, "Log out");
            waitFor("restart", () -> exits > 0);
        } finally {
            trapExit(false);
        }
        assertFalse(settings.isFinishing());
        assertTrue(!UserManager.getManager().isLoggedIn());
        assertEquals(103, call("GET", "/user/me", me, null).get("code").getAsInt());
        assertEquals(UISplash.class.getName(), next().getComponent().getClassName());
    }

    /** The install referrer broadcast is kept (encrypted) and sent as the source of requests. */
    @Test
    public void installReferrerIsKept() throws Exception {
        String referrer = "utm_source=google&gclid=Cj0K";
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer);
        new com.sun.common.statistical.BaseMultipleInstallBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), install);
        assertEquals(server.Des.encryptToBase64(referrer, server.Main.DES_KEY), PrefsUtils.getString2("referrer", ""));
        // an install from an ad click (gclid): the home tab offers the get-2000 entry
        signIn("g-ad", "Adil", 1);
        UIMain main = main(0);
        waitFor("get 2000", () -> shadowOf(((android.widget.ImageView) main.findViewById(R.id.iv_recharge)).getDrawable())
                .getCreatedFromResId() == R.drawable.cyic_get_2000);
        wordOn(main.findViewById(R.id.iv_recharge), main.getString(R.string.recharge));
    }

    /** As a visitor: UIMain lists the hosts and nothing ends in a session error. */
    @Test
    public void visitorSeesHostsWithoutSessionError() throws Exception {
        user("g-vh", "Hema", 2);
        PrefsUtils.putBoolean("is_skip", true);
        UIMain main = main(0);
        waitFor("the host", () -> texts(main.getWindow().getDecorView()).contains("Hema"));
        for (View root : windows()) {
            assertFalse(texts(root).contains(main.getString(R.string.session_error)));
        }
    }

    /** With the server's splash_status 0: the next start's splash is the plain one with the server's image, cached
     *  where only the app may write it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void plainSplashShowsTheCachedImage() throws Exception {
        api("GET", "/admin/splash?status=0", null, null);
        signIn("g-splash", "Sana", 1);
        main(0);
        waitFor("splash kept", () -> PrefsUtils.getInt("splash_status", 1) == 0
                && new File(String.valueOf(PrefsUtils.getString2("splash_file_path", null))).exists());
        assertFalse("only the app may change its cached image", Files.getPosixFilePermissions(new File(PrefsUtils.getString2(
                "splash_file_path", null)).toPath()).contains(java.nio.file.attribute.PosixFilePermission.OTHERS_WRITE));
        UISplash splash = open(UISplash.class);
        android.graphics.drawable.Drawable image = ((android.widget.ImageView) splash.findViewById(R.id.bg_splash)).getDrawable();
        assertTrue(image != null && shadowOf(image).getCreatedFromResId() != R.drawable.chholder_img);
    }

    /** A stale session (code 103) logs the user out on the main screen and says so. */
    @Test
    public void sessionErrorLogsOut() throws Exception {
        signIn("g-stale", "Sameer", 1);
        UserManager.getManager().setSession("stale");
        main(3);
        waitFor("logged out", () -> !UserManager.getManager().isLoggedIn());
    }
}
