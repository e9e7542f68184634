package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app inside a Robolectric test the way Android would: starts the launcher activity the manifest names,
 * idles the main looper in step with the clock, follows every activity the app starts (one started for a result
 * gives its result back to its caller when it finishes; the manifest's launch mode may hand the intent to one open),
 * grants the permissions the app asks for, and prints and saves (PNG) each screen it settles on. Used by StartApp
 * (the start command) and the flow tests.
 */
public class AppDriver {
    public static final int HTTP_PORT = 8686;
    public static final int IM_PORT = 8687;
    static final String[] SIGNIN_PROPS = {"signin.google.account", "signin.facebook.account", "signin.phone"};

    public final Application app = RuntimeEnvironment.getApplication();
    /** Names of the screens shown, in order (a screen shown again is listed again). */
    public final List<String> screens = new ArrayList<>();
    /** Visible texts of each screen or tab shown, by "Screen" or "Screen [tab N]". */
    public final Map<String, List<String>> texts = new LinkedHashMap<>();
    /** Activity on screen and its controller; older ones stay below it until they finish. */
    public final ArrayDeque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    public boolean quiet;
    public long waitMs = Long.getLong("start.wait", 8000L);
    File outDir;
    String prefix = "";
    boolean startedServer;
    int shot;
    int toastsSeen;
    final String[] savedProps = new String[SIGNIN_PROPS.length];
    final List<Object> answered = new ArrayList<>();
    /** For an activity started for a result: its caller's controller and the request code. */
    final Map<Activity, Object[]> resultTo = new java.util.HashMap<>();

    public AppDriver(String pngPrefix) throws Exception {
        prefix = pngPrefix;
        outDir = new File(buildDir(), "start");
        outDir.mkdirs();
        for (int i = 0; i < SIGNIN_PROPS.length; i++) {
            savedProps[i] = System.getProperty(SIGNIN_PROPS[i]);
        }
    }

    /** Starts the backend stand-in in this process when nothing answers on its port. */
    public void ensureServer() throws Exception {
        if (!answers(HTTP_PORT)) {
            server.Main.start(HTTP_PORT, IM_PORT);
            startedServer = true;
        }
        say("Backend: 127.0.0.1:" + HTTP_PORT + (startedServer ? " (stand-in started in-process)" : " (already running)"));
    }

    /** Starts the launcher activity of the manifest. */
    public void launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        open(launch, null);
    }

    /** Runs until the app waits for the user; the screen it waits on is shown (texts printed, PNG saved). */
    public Activity runUntilWaiting() throws Exception {
        long end = System.currentTimeMillis() + 120_000L;
        while (System.currentTimeMillis() < end && !stack.isEmpty()) {
            if (!settle(waitMs, "")) {
                return top();
            }
        }
        return top();
    }

    /** Ends all activities still open and puts back the sign-in properties; stops a stand-in it started. */
    public void close() {
        boolean onTop = true;
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> controller = stack.pop();
            try {
                if (onTop) {
                    controller.pause().stop();
                }
                controller.destroy();
            } catch (RuntimeException e) {
                say("  (closing " + controller.get().getClass().getSimpleName() + ": " + e + ")");
            }
            onTop = false;
        }
        for (int i = 0; i < SIGNIN_PROPS.length; i++) {
            if (savedProps[i] == null) {
                System.clearProperty(SIGNIN_PROPS[i]);
            } else {
                System.setProperty(SIGNIN_PROPS[i], savedProps[i]);
            }
        }
        if (startedServer) {
            server.Main.stop();
        }
    }

    public String last() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Starts the activity an intent names, as the system would: the one on screen is paused, then stopped. */
    void open(Intent intent, ActivityController<? extends Activity> leaving) {
        if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                say("  (intent leaves the app, not followed: " + intent + ")");
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent = new Intent(intent).setComponent(component);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("activity not in the build: " + component.getClassName(), e);
        }
        ActivityController<? extends Activity> running = running(cls, component);
        if (running != null) {
            say("-> " + cls.getSimpleName() + " (the one open takes the intent)");
            renew(running, intent, leaving);
            return;
        }
        Activity caller = leaving == null ? null : leaving.get();
        int requestCode = caller == null ? -1 : requestCode(caller, intent);
        if (leaving != null) {
            leaving.pause();
        }
        if (requestCode >= 0) {
            say("-> " + cls.getSimpleName() + " (started for a result by " + caller.getClass().getSimpleName() + ")");
        } else {
            say("-> " + cls.getSimpleName());
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.push(controller);
        if (requestCode >= 0) {
            resultTo.put(controller.get(), new Object[] {leaving, requestCode});
        }
        if (leaving != null) {
            leaving.stop();
        }
    }

    /** The open activity the manifest's launch mode hands the intent to: a singleTop one on top, a singleTask one. */
    ActivityController<? extends Activity> running(Class<?> cls, ComponentName component) {
        int mode;
        try {
            mode = app.getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getClass() == cls && !c.get().isFinishing() && (mode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || mode == ActivityInfo.LAUNCH_SINGLE_TOP && c == stack.peek())) {
                return c;
            }
        }
        return null;
    }

    /**
     * Gives the intent to the open activity as Android does: the one on screen pauses, those above the target
     * finish, the target gets onNewIntent and comes back to the front, the one that was on screen stops.
     */
    void renew(ActivityController<? extends Activity> target, Intent intent,
            ActivityController<? extends Activity> leaving) {
        boolean cleared = leaving != null && leaving != target && stack.contains(leaving);
        if (leaving != null) {
            leaving.pause();
        }
        while (stack.peek() != target) {
            ActivityController<? extends Activity> above = stack.pop();
            above.get().finish();
            if (above != leaving) {
                above.destroy();
            }
        }
        target.newIntent(intent);
        if (target != leaving) {
            target.restart();
        }
        target.resume();
        if (leaving != null && leaving != target) {
            leaving.stop();
            if (cleared) {
                leaving.destroy();
            }
        }
    }

    /** The request code the caller started this intent with (startActivity counts as -1). */
    static int requestCode(Activity caller, Intent intent) {
        int code = -1;
        ShadowActivity.IntentForResult request;
        while ((request = shadowOf(caller).getNextStartedActivityForResult()) != null) {
            if (request.intent.filterEquals(intent)) {
                code = request.requestCode;
            }
        }
        return code;
    }

    /**
     * Idles the main looper in step with the clock. The screen is shown (texts, PNG) once it has been quiet for a
     * second; true as soon as another screen takes its place, false when the app waits for the user (no task of
     * the main looper due within the wait) or the wait is over.
     */
    public boolean settle(long maxMs, String part) throws Exception {
        Looper main = Looper.getMainLooper();
        long start = System.currentTimeMillis();
        long last = start;
        long busy = start;
        boolean shown = false;
        while (System.currentTimeMillis() - start < maxMs) {
            long now = System.currentTimeMillis();
            boolean idle = shadowOf(main).isIdle();
            shadowOf(main).idleFor(Duration.ofMillis(Math.max(1, now - last)));
            last = now;
            if (!idle) {
                busy = now;
            }
            grantAsked();
            if (finishTop()) {
                return true;
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next, stack.peek());
                return true;
            }
            printToasts();
            boolean quietNow = now - busy > 1000;
            if (quietNow && !shown) {
                show(top(), part);
                shown = true;
            }
            Duration due = shadowOf(main).getNextScheduledTaskTime();
            long left = maxMs - (now - start);
            boolean pending = due.toMillis() != 0 && due.toMillis() - android.os.SystemClock.uptimeMillis() < left;
            if (quietNow && !pending) {
                return false;
            }
            Thread.sleep(15);
        }
        if (!shown) {
            show(top(), part);
        }
        return false;
    }

    /** A finished top activity goes away; its result, if its caller asked for one, goes back to the caller. */
    boolean finishTop() {
        ActivityController<? extends Activity> controller = stack.peek();
        if (controller == null || !controller.get().isFinishing()) {
            return false;
        }
        Activity done = controller.get();
        stack.pop();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            open(next, controller);
            controller.destroy();
            return true;
        }
        controller.pause();
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) {
            below.restart();
            Object[] request = resultTo.remove(done);
            if (request != null && request[0] == below) {
                int code = shadowOf(done).getResultCode();
                say("<- " + done.getClass().getSimpleName() + " gives result " + code + " to "
                        + below.get().getClass().getSimpleName());
                shadowOf(below.get()).callOnActivityResult((Integer) request[1], code, shadowOf(done).getResultIntent());
            }
            below.resume();
        }
        controller.stop().destroy();
        return true;
    }

    /** Grants what the top activity asked for and hands it the answer, as the system's permission dialog would. */
    void grantAsked() {
        Activity activity = top();
        if (activity == null) {
            return;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || answered.contains(request)) {
            return;
        }
        answered.add(request);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        say("  (permissions asked and granted: " + String.join(", ", request.requestedPermissions) + ")");
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    void printToasts() {
        int count = ShadowToast.shownToastCount();
        if (count > toastsSeen) {
            toastsSeen = count;
            say("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Clicks the login button the start.login option names, after handing its account to the sign-in stand-in. */
    public boolean tapLogin(String login) {
        String kind = login.contains(":") ? login.substring(0, login.indexOf(':')) : login;
        String account = login.contains(":") ? login.substring(login.indexOf(':') + 1) : "";
        String button;
        switch (kind) {
            case "google":
                System.setProperty("signin.google.account", account);
                button = "btn_login_google";
                break;
            case "facebook":
                System.setProperty("signin.facebook.account", account);
                button = "btn_login_facebook";
                break;
            case "phone":
                System.setProperty("signin.phone", account);
                button = "btn_login_phone";
                break;
            case "skip":
                button = "txt_login_skip";
                break;
            default:
                throw new IllegalArgumentException("start.login: google:ID,NAME | facebook:ID,NAME | phone:+CC-NUMBER | skip");
        }
        int id = app.getResources().getIdentifier(button, "id", app.getPackageName());
        View view = id == 0 ? null : top().findViewById(id);
        if (view == null) {
            say("  (no " + button + " on " + top().getClass().getSimpleName() + ")");
            return false;
        }
        say("  [tap " + button + (account.isEmpty() ? "" : " as " + account) + "]");
        view.performClick();
        return true;
    }

    /** Taps the row of the screen's list whose texts hold the given text (the first row when empty). */
    public boolean pick(String text) {
        androidx.recyclerview.widget.RecyclerView list =
                outermost(top().getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
        if (list == null || list.getChildCount() == 0) {
            say("  (no list to pick from on " + top().getClass().getSimpleName() + ")");
            return false;
        }
        View row = list.getChildAt(0);
        for (int i = 0; i < list.getChildCount() && !text.isEmpty(); i++) {
            List<String> rowTexts = new ArrayList<>();
            collect(list.getChildAt(i), rowTexts);
            if (rowTexts.stream().anyMatch(t -> t.equalsIgnoreCase(text))) {
                row = list.getChildAt(i);
            }
        }
        List<String> rowTexts = new ArrayList<>();
        collect(row, rowTexts);
        say("  [tap " + String.join(" ", rowTexts) + "]");
        row.performClick();
        return true;
    }

    /** Shows each page of the outermost tab pager of the screen. */
    public void showTabs(long wait) throws Exception {
        Activity activity = top();
        ViewPager pager = outermost(activity.getWindow().getDecorView(), ViewPager.class);
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() < 2) {
            return;
        }
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            pager.setCurrentItem(i, false);
            if (settle(wait, "tab " + i)) {
                say("  (tab " + i + " opened another screen)");
                return;
            }
        }
    }

    static <T extends View> T outermost(View root, Class<T> type) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (type.isInstance(v)) {
                return type.cast(v);
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    queue.add(g.getChildAt(i));
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------------------

    /** Prints the visible texts of the screen (and of the dialogs and popups over it) and saves its PNG. */
    public void show(Activity activity, String part) throws Exception {
        String name = activity.getClass().getSimpleName();
        if (part.isEmpty()) {
            screens.add(name);
        }
        if (quiet) {
            List<String> shown = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), shown);
            texts.put(name + (part.isEmpty() ? "" : " [" + part + "]"), shown);
            return;
        }
        say("== " + name + (part.isEmpty() ? "" : " [" + part + "]") + " (" + activity.getClass().getName() + ")");
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        for (View root : windows()) {
            if (root != decor && root.isShown() && root.getContext() != null) {
                texts.add("[window] " + root.getClass().getSimpleName());
                collect(root, texts);
            }
        }
        for (String t : texts) {
            say("   " + t);
        }
        this.texts.put(name + (part.isEmpty() ? "" : " [" + part + "]"), texts);
        File png = new File(outDir, String.format("%s%02d-%s%s.png", prefix, ++shot, name, part.isEmpty() ? "" : "-" + part.replace(' ', '-')));
        saveShot(decor, png);
        say("   png: " + png);
    }

    static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE || !v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            Rect r = new Rect();
            if (v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(r)) {
                TextView tv = (TextView) v;
                String text = tv.getText() == null ? "" : tv.getText().toString().trim();
                if (text.isEmpty() && v instanceof EditText && tv.getHint() != null) {
                    text = "(" + tv.getHint() + ")";
                }
                if (!text.isEmpty()) {
                    out.add(text.replace('\n', ' '));
                }
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Root views of all windows on screen (activity, dialogs, popups), as the window manager holds them. */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
            Object global = wmg.getMethod("getInstance").invoke(null);
            Field views = wmg.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(global));
        } catch (ReflectiveOperationException e) {
            return new ArrayList<>();
        }
    }

    static void saveShot(View decor, File png) throws Exception {
        int w = decor.getWidth();
        int h = decor.getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (View root : windows()) {
            if (root == decor || !root.isShown() || root.getWidth() <= 0) {
                continue;
            }
            int x = (w - root.getWidth()) / 2;
            int y = (h - root.getHeight()) / 2;
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
                }
                int vertical = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                if (vertical == Gravity.TOP) {
                    y = lp.y;
                } else if (vertical == Gravity.BOTTOM) {
                    y = h - root.getHeight() - lp.y;
                }
            }
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // ---------------------------------------------------------------------------------------------------------

    static boolean answers(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 300);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The build directory, read from the Robolectric config the build filters (its resource apk lives there). */
    static File buildDir() throws Exception {
        Properties p = new Properties();
        try (InputStream in = StartApp.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            p.load(in);
        }
        return new File(p.getProperty("android_resource_apk")).getParentFile().getParentFile();
    }

    static String simple(String className) {
        return className.substring(className.lastIndexOf('.') + 1);
    }

    void say(String line) {
        if (quiet) {
            return;
        }
        System.out.println(line);
        System.out.flush();
    }
}
