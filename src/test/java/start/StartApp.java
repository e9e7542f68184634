package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import in.videocall.hara.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app the way Android does, under Robolectric. Robolectric creates the manifest's Application;
 * then the launcher activity the manifest names is started and the app moves on by itself (AppDriver idles the
 * main looper, follows the activities it starts, grants the permissions it asks for). Each screen's visible texts
 * are printed and a PNG of it is saved into target/start/.
 *
 * Options (system properties; start.sh passes them):
 *   start.login   google:ID,NAME[,TOKEN] | facebook:ID,NAME[,TOKEN] | phone:+CC-NUMBER[,TOKEN] | skip
 *                 (the sign-in stand-ins answer with that account; without it the run stops at the login screen)
 *   start.language  the spoken language picked when the server asks a new user for it (default: the first one)
 *   start.tabs    true (default): on the last screen, show each page of its tab pager
 *   start.server  auto (default: start the backend stand-in in-process when nothing answers on 8686) | none
 *   start.wait    longest wait for one screen to settle, in ms (default 8000)
 * Without options it is the flow test of the launcher chain: the splash, then the login screen.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {
    AppDriver driver;
    final String login = System.getProperty("start.login", "").trim();

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver("");
        driver.say("Application: " + driver.app.getClass().getName() + " (created from the manifest)");
        if (!"none".equals(System.getProperty("start.server", "auto"))) {
            driver.ensureServer();
        }
    }

    @After
    public void tearDown() {
        driver.close();
    }

    @Test
    public void start() throws Exception {
        driver.launch();
        driver.runUntilWaiting();
        if (!login.isEmpty() && driver.tapLogin(login)) {
            driver.runUntilWaiting();
            if ("UILanguageChoose".equals(driver.last()) && driver.pick(System.getProperty("start.language", ""))) {
                driver.runUntilWaiting();
            }
        }
        if (!"false".equals(System.getProperty("start.tabs"))) {
            driver.showTabs(driver.waitMs);
        }
        driver.say("Screens: " + String.join(" -> ", driver.screens));

        Intent launch = driver.app.getPackageManager().getLaunchIntentForPackage(driver.app.getPackageName());
        assertEquals(AppDriver.simple(launch.getComponent().getClassName()), driver.screens.get(0));
        assertEquals(login.isEmpty() ? "UILogin" : "UIMain", driver.last());
        assertTrue(driver.texts.toString(), driver.texts.values().stream().anyMatch(t -> !t.isEmpty()));
    }
}
