/*
 * Drives the app under Robolectric from its launcher activity through an AppDriver and checks the
 * order of screens and what they show. Each test gets a new driver in setUp, which also calls
 * ensureServer, and closes it in tearDown. The driver records each screen by its simple activity
 * class name in screens and keeps each screen's visible texts in texts. signIn chains the launch,
 * a login tap and an optional language pick, and the tests then read views and strings by resource
 * name.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import in.videocall.hara.AppTestRunner;
import in.videocall.hara.R;
import app.chat.ChatManager;
import com.app.sdk.im.client.ImConnectionImpl;
import app.util.PrefsUtils;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.GraphicsMode;

/**
 * The launcher flow through the real classes, from the manifest's launcher, with the backend stand-in: splash to
 * login, each sign-in stand-in to the main screen (through the language pick a new account gets), the visitor
 * skip, the main screen's four tabs, and the splash of a second start.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class LauncherFlowTest {
    AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver("test-");
        driver.quiet = true;
        // waitMs also bounds the IM login poll and the showTabs calls below, so 6000 ms is the
        // longest any one of those waits.
        driver.waitMs = 6000L;
        driver.ensureServer();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    /**
     * Looks up a string by its resource name at run time. An unknown name gives identifier 0, and
     * getString(0) then throws Resources.NotFoundException.
     */
    String text(String name) {
        return driver.app.getString(driver.app.getResources().getIdentifier(name, "string", driver.app.getPackageName()));
    }

    /**
     * Searches only the activity currently on top of the driver's stack, so it must be called
     * after that screen is showing.
     */
    View view(String id) {
        return driver.top().findViewById(driver.app.getResources().getIdentifier(id, "id", driver.app.getPackageName()));
    }

    /** Signs in through the stand-in the option names and picks the first language when asked. */
    void signIn(String login) throws Exception {
        driver.launch();
        driver.runUntilWaiting();
        assertTrue(driver.tapLogin(login));
        driver.runUntilWaiting();
        // The language screen comes up only when the server treats the account as new. The empty
        // choice is how the helper takes the first language, as its doc says.
        if ("UILanguageChoose".equals(driver.last())) {
            assertTrue(driver.pick(""));
            driver.runUntilWaiting();
        }
    }

    @Test
    public void splashGoesToLoginWithSkipLink() throws Exception {
        driver.launch();
        driver.runUntilWaiting();
        // Compares the whole list, so any extra screen between splash and login fails the test,
        // not just a wrong last one.
        assertEquals(Arrays.asList("UISplash", "UILogin"), driver.screens);
        assertNotNull(view("btn_login_google"));
        assertEquals(View.VISIBLE, view("txt_login_skip").getVisibility());
        assertTrue(driver.texts.get("UILogin").contains(text("login_skip")));
    }

    @Test
    public void googleSignInReachesMainWithTheServersUser() throws Exception {
        signIn("google:g-7001,Alice Google");
        assertEquals("UIMain", driver.last());
        assertFalse("no cancel toast after a sign-in", ShadowToast.showedToast(text("login_cancelled")));
        // If the language screen never appeared, this is null and the next assertion throws a
        // NullPointerException instead of failing cleanly.
        List<String> languages = driver.texts.get("UILanguageChoose"); // each name once, beside its English name
        assertTrue(languages.toString(), languages.contains("Hindi")
                && java.util.Collections.frequency(languages, "\u0939\u093f\u0928\u094d\u0926\u0940") == 1);
        ImConnectionImpl im = (ImConnectionImpl) ChatManager.getInstance().getConnection();
        // Polls every 20 ms without idling the looper, so it only waits for the login flag and
        // gives up after waitMs.
        for (long end = System.currentTimeMillis() + driver.waitMs; !im.isLoggedIn() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertTrue("IM login answered", im.isLoggedIn());
        assertEquals("config kept for the next splash", 1, PrefsUtils.getInt("splash_status", 0));
        // Takes the most recently shown dialog. The card is the close button's parent, and an
        // opaque background means nothing behind it shows through.
        Dialog checkIn = ShadowDialog.getLatestDialog();
        View close = checkIn.findViewById(R.id.ic_close);
        android.graphics.drawable.Drawable card = ((View) close.getParent()).getBackground();
        assertTrue("the check-in card hides the screen behind", card != null && card.getOpacity() == PixelFormat.OPAQUE);
        close.performClick();
        assertFalse("Close closes the check-in dialog", checkIn.isShowing());
        driver.showTabs(driver.waitMs);
        // Index 3 is the fourth tab, which must show the name the sign-in gave.
        assertTrue(driver.texts.toString(), driver.texts.get("UIMain [tab 3]").contains("Alice Google"));
    }

    @Test
    public void facebookSignInReachesMain() throws Exception {
        signIn("facebook:fb-7002,Bob Facebook");
        assertEquals("UIMain", driver.last());
    }

    @Test
    public void phoneSignInReachesMain() throws Exception {
        signIn("phone:+91-9876543210");
        assertEquals("UIMain", driver.last());
    }

    /** A phone sign-in whose account can no longer be read says on the login screen that the sign-in failed. */
    @Test
    public void phoneSignInWhoseAccountIsLostSaysItFailed() throws Exception {
        driver.launch();
        driver.runUntilWaiting();
        Activity login = driver.top();
        // The phone number is passed to the sign-in through a system property, and the property is
        // not cleared afterwards.
        System.setProperty("signin.phone", "+91-9876543210");
        view("btn_login_phone").performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        // Robolectric does not start the requested activity, so it is built here from the intent
        // that login asked for, and its result is handed back by hand.
        Activity kit = org.robolectric.Robolectric.buildActivity(com.facebook.accountkit.ui.AccountKitActivity.class, asked.intent)
                .setup().get();
        // Logging out before the result is delivered leaves the returned account unreadable, which
        // is the failure the login screen must report.
        com.facebook.accountkit.AccountKit.logOut();
        shadowOf(login).receiveResult(asked.intent, shadowOf(kit).getResultCode(), shadowOf(kit).getResultIntent());
        // Idling lets the result handling run and post its toast before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text("login_failed"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skipEntersMainAsVisitor() throws Exception {
        driver.launch();
        driver.runUntilWaiting();
        assertTrue(driver.tapLogin("skip"));
        driver.runUntilWaiting();
        // A visitor goes straight to main, with no language screen in between.
        assertEquals(Arrays.asList("UISplash", "UILogin", "UIMain"), driver.screens);
    }

    @Test
    public void mainHasFourTabs() throws Exception {
        signIn("google:g-7003,Carol");
        Activity main = driver.top();
        ViewPager pager = AppDriver.outermost(main.getWindow().getDecorView(), ViewPager.class);
        assertEquals(4, pager.getAdapter().getCount());
        // Both positions are compared as reported by getTop and getBottom.
        assertTrue("the tab bar lies under the pages", view("bottom_tab").getTop() >= pager.getBottom());
        driver.showTabs(driver.waitMs);
        List<String> labels = Arrays.asList(text("bottom_tab_videochat"), text("bottom_tab_ranking"),
                text("bottom_tab_message"), text("bottom_tab_me"));
        // Every page must show all four tab labels, which means the tab bar stays visible on each
        // one.
        for (int i = 0; i < 4; i++) {
            List<String> shown = driver.texts.get("UIMain [tab " + i + "]");
            assertTrue("tab " + i + ": " + shown, shown.containsAll(labels));
        }
        // Back and forth: pages whose views were dropped are built again (the Messages tab among them).
        for (int i : new int[] {0, 3, 0, 2, 0, 3}) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void secondStartGoesFromSplashStraightToMain() throws Exception {
        signIn("google:g-7004,Dana");
        // Tears down every activity, top first. The Application and its stored prefs, such as
        // splash_status, stay in place, so the next launch behaves like a second start.
        while (!driver.stack.isEmpty()) {
            driver.stack.pop().pause().stop().destroy();
        }
        // Clearing the list makes the next assertion see only the second start's screens.
        driver.screens.clear();
        driver.launch();
        driver.runUntilWaiting();
        assertEquals(Arrays.asList("UISplash", "UIMain"), driver.screens);
    }
}
