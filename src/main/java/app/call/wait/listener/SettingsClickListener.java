/*
 * Handles a click on the calling-wait screen by building an AspectJ join point for the onClick
 * execution and passing it through the SingleClickAspect throttle. The static staticPart, set once
 * in the static initializer, describes the join point, and each onClick builds a new one from it
 * and calls aroundJoinPoint. The throttle shares the last-click time kept in SingleClickAspect
 * with the other listeners that use it. A click that passes opens the UISettings activity, with
 * the wait screen as the starting context.
 */
package app.call.wait.listener;

import android.content.Intent;
import android.view.View;

import com.sun.common.ui.act.mvp.me.settings.UISettings;
import com.sun.common.ui.act.mvp.video.waiting.UICallingWait;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public class SettingsClickListener implements View.OnClickListener {

    /**
     * Read by every onClick; it is only valid after the static initializer has run.
     */
    public static JoinPoint.StaticPart staticPart;
    public final UICallingWait callingWait;

    static {
        // Runs once per class load, before any instance exists, so onClick never sees a null
        // staticPart.
        initStaticParts();
    }

    public SettingsClickListener(UICallingWait callingWait){
        this.callingWait = callingWait;
    }

    @Override
    public void onClick(View v) {
        // A new join point per click, carrying this listener as this and target and the view as
        // its argument.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundJoinPoint(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Woven SingleClickAspect advice: drops clicks that come within 1000 ms of the last accepted one.
    public static final void aroundJoinPoint(SettingsClickListener listener, View v, JoinPoint joinPoint,
                                             SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect means no throttling: settings open on every click.
        if (!SingleClickAspect.isEnabled(aspect)) {
            openSettings(listener, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    // need proceed the click method, so not throttle it
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    openSettings(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: clicks at 0, 400 and 1100 ms, with no earlier click stored after the first;
            // the 400 ms click gives 400 and is dropped, and the 1100 ms click gives 1100 and
            // opens settings again.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                openSettings(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            // Only failures raised before the handler ran lead to a retry below; a failure inside
            // openSettings is passed on to the caller.
            if (proceeded) {
                throw throwable;
            }
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            openSettings(listener, v, proceedingJoinPoint);
        }
    }

    public static final void openSettings(SettingsClickListener listener, View v, JoinPoint joinPoint){
        // The Intent uses the wait screen as its Context and UISettings as the activity class.
        listener.callingWait.startActivity(new Intent(listener.callingWait, UISettings.class));
    }

    public static void initStaticParts() {
        // The signature names onClick(View) on a UICallingWait inner class.
        Factory factory = new Factory("UICallingWait.java", SettingsClickListener.class);
        staticPart = factory.makeSJP("method-execution"
                , factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.video.waiting.UICallingWait$3", "android.view.View", "v", "", "void")
                , 217);
    }
}
