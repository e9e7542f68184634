/*
 * Keeps one aspect instance, created when the class initializes, together with a static last-click
 * timestamp shared by all callers. If creating the instance throws, the error is stored and
 * aspectOf later reports it.
 */
package app.aop.click;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class SingleClickAspect {

    public static Throwable initFailureCause;
    public static SingleClickAspect instance;
    public boolean enabled = true;

    // 记录最后一次点击的时间
    public static long lastClickTime;

    static public SingleClickAspect aspectOf() {
        if (instance == null) {
            // Reached only when static initialization failed, so the stored cause travels with the
            // exception.
            throw new NoAspectBoundException("com.sun.common.other.aop.SingleClickAspect",
                    initFailureCause);
        } else {
            return instance;
        }
    }

    static public void initInstance() {
        instance = new SingleClickAspect();
    }

    static public boolean isEnabled(SingleClickAspect aspect) {
        return aspect.enabled;
    }

    static public boolean isThrottleEnabled(SingleClickAspect aspect) {
        // Throttling has no switch of its own; it is on exactly when the aspect's enabled flag is
        // true.
        return isEnabled(aspect);
    }

    static {
        // Catching here keeps class loading from failing; the error waits in initFailureCause for
        // aspectOf.
        try {
            initInstance();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    static public long getLastClickTime() {
        return lastClickTime;
    }

    /**
     * Writes the single static timestamp, so every caller sees and overwrites the same value.
     */
    static public void setLastClickTime(long lastClickTime) {
        SingleClickAspect.lastClickTime = lastClickTime;
    }
}
