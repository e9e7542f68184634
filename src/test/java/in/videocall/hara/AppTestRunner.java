package in.videocall.hara;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Robolectric runner for tests that load the app's own classes. Robolectric leaves every class under "com.sun." to
 * the JDK's class loader (it takes the prefix for the JDK's own packages), so the app's com.sun.common classes would
 * not see the sandbox's Android classes (App could not even be cast to Application). This runner has the sandbox
 * load com.sun.common like any other app package; its R classes stay with the system class path as Robolectric wants.
 * Each test starts as a new process would: before Robolectric creates the Application, the app's singletons of the
 * last test (its IM socket closed first), its dialog registry and the event bus are dropped, and the click throttle
 * forgets the last click.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static final String APP_PACKAGE = "com.sun.common.";

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    static final String[][] SINGLETONS = {{"app.chat.ChatManager", "sInstance"},
            {"app.client.core.account.manager.UserManager", "sInstance"}, {"com.sun.common.login.LoginManager", "instance"},
            {"app.video.proxy.VideoChatManager", "sInstance"}, {"app.video.proxy.VideoRtcClient", "mClient"},
            {"app.util.AudioPlayerHost", "sInstance"},
            {"com.app.sdk.im.client.ImConnectionImpl", "instance"}, {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
            {"app.aop.click.SingleClickAspect", "lastClickTime"}, {"app.ui.dialog.DialogManager", "center"}};

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        Object chat = loader.loadClass(SINGLETONS[0][0]).getField(SINGLETONS[0][1]).get(null);
        if (chat != null) {
            chat.getClass().getMethod("logout").invoke(chat);
        }
        for (String[] singleton : SINGLETONS) {
            Field field = loader.loadClass(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, field.getType() == long.class ? (Object) 0L : null);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new AppConfiguration(new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)));
    }

    static class AppConfiguration extends InstrumentationConfiguration {
        AppConfiguration(InstrumentationConfiguration.Builder b) {
            super(b.classNameTranslations, b.interceptedMethods, new ArrayList<>(b.instrumentedPackages),
                    new ArrayList<>(b.instrumentedClasses), b.classesToNotAcquire, b.packagesToNotAcquire,
                    b.classesToNotInstrument, b.packagesToNotInstrument, b.classesToNotInstrumentRegex);
        }

        @Override
        public boolean shouldAcquire(String name) {
            if (name.startsWith(APP_PACKAGE)) {
                return !name.matches(".*\\.R(|\\$[a-z]+)$");
            }
            return super.shouldAcquire(name);
        }
    }
}
