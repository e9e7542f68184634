package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import app.client.core.account.manager.UserManager;

/** What the job tests share: the backend stand-in and its users over HTTP, the app's login, waits and shown texts. */
final class Backend {

    /** Starts the in-process stand-in, retrying while the last test's server still holds a port. */
    static void start() throws Exception {
        for (int i = 0; ; i++) {
            try {
                server.Main.start(8686, 8687);
                return;
            } catch (java.net.BindException e) {
                if (i == 60) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** The stand-in as a rule: started before each test, stopped after it. */
    static ExternalResource server() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                start();
            }

            @Override
            protected void after() {
                server.Main.stop();
            }
        };
    }

    static JsonObject call(String method, String path, JsonObject who, String body) throws Exception {
        String query = who == null ? "" : (path.contains("?") ? "&" : "?") + "uid=" + uid(who)
                + "&session=" + who.get("session").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(server.Main.baseUrl() + path.substring(1) + query).openConnection();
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
        return reply.has("data") && reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : new JsonObject();
    }

    static JsonObject api(String method, String path, JsonObject who, String body) throws Exception {
        return data(call(method, path, who, body));
    }

    /** A user made on the backend (1 man, 2 host). */
    static JsonObject user(String token, String name, int gender) throws Exception {
        return api("POST", "/user/login", null,
                "{\"type\":1,\"token\":\"" + token + "\",\"name\":\"" + name + "\",\"gender\":" + gender + "}");
    }

    /** Keeps the login reply as UILogin.onLoginSuccess does. */
    static JsonObject keep(JsonObject u) {
        UserManager m = UserManager.getManager();
        m.setUid(uid(u));
        m.setUserName(u.get("name").getAsString());
        m.setGold(u.get("gold").getAsInt());
        m.setSession(u.get("session").getAsString());
        return u;
    }

    /** Logs the app in as UILogin.onLoginSuccess does, with the gender /user/me would give. */
    static JsonObject signIn(String token, String name, int gender) throws Exception {
        JsonObject u = keep(user(token, name, gender));
        UserManager.getManager().setGender(gender);
        return u;
    }

    static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    static int gold(JsonObject who) throws Exception {
        return api("GET", "/user/me", who, null).get("gold").getAsInt();
    }

    static void sendGift(JsonObject from, JsonObject to) throws Exception {
        JsonObject gift = api("GET", "/gift/list", from, null).getAsJsonArray("list").get(0).getAsJsonObject();
        api("POST", "/gift/send", from, server.Des.encryptToBase64("{\"giftid\":" + gift.get("rid").getAsInt()
                + ",\"number\":1,\"aid\":\"" + uid(to) + "\",\"fromType\":0}", server.Main.DES_KEY));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    interface Check {
        boolean ok() throws Exception;
    }

    /** Idles the main looper until the condition holds; the deadline only ends a run that would hang. */
    static void waitFor(String what, Check condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.ok()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    static void idleUntil(BooleanSupplier done) throws Exception {
        waitFor("condition", done::getAsBoolean);
    }

    static <T> T idleFor(Supplier<T> value) throws Exception {
        Object[] got = new Object[1];
        idleUntil(() -> (got[0] = value.get()) != null);
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity the app starts of the given class (others started before it are skipped). */
    static Intent started(Class<?> type) throws Exception {
        return idleFor(() -> {
            Intent i;
            while ((i = next()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    return i;
                }
            }
            return null;
        });
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Where the view lies on the screen. */
    static Rect onScreen(View v) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        return new Rect(xy[0], xy[1], xy[0] + v.getWidth(), xy[1] + v.getHeight());
    }

    /** Text of this colour reads on that opaque background (a contrast of 4.5 to 1, as for body text). */
    static boolean readable(int text, int background) {
        return ColorUtils.calculateContrast(text, background) >= 4.5;
    }

    /** The button's word (the next view in their parent) says this, reads on the button's shape and lies on it. */
    static void wordOn(View button, String word) {
        TextView t = (TextView) ((ViewGroup) button.getParent()).getChildAt(1);
        android.graphics.drawable.Drawable shape = ((android.widget.ImageView) button).getDrawable();
        assertEquals(word, t.getText().toString());
        assertTrue(word, t.isShown() && button.isShown() && onScreen(button).contains(onScreen(t)) && readable(t.getCurrentTextColor(),
                ((android.graphics.drawable.GradientDrawable) shape).getColor().getDefaultColor()));
    }

    /** Root views of all windows on screen (activity, dialogs, popups). */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
            Object global = wmg.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = wmg.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(global));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
