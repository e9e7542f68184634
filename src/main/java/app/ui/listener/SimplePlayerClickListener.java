/*
 * Routes a player click through the single-click throttle. onClick builds a join point from the
 * static part created at class load and passes it to onClickAround, which runs onClickBody at most
 * once per accepted click. The body asks the player's orientationUtils to resolve the orientation
 * change for a click. The last accepted click time is kept in SingleClickAspect and shared with
 * the other throttled listeners.
 */
package app.ui.listener;

import android.view.View;

import com.sun.common.ui.act.UISimplePlayer;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import com.tools.log.Logger;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;

/**
 * 防重复点击事件
 * Implementation of onClickListener
 */
public class SimplePlayerClickListener implements View.OnClickListener{
    /**
     * Holds the description of the intercepted onClick; it is filled by the static initializer
     * before any click can arrive.
     */
    public static JoinPoint.StaticPart onClickStaticPart;
    public final UISimplePlayer player;

    static {
        initStaticPart();
    }

    public SimplePlayerClickListener(UISimplePlayer player) {
        this.player = player;
    }

    // Runs the click unless it follows the last accepted click within one second
    public static final void onClickAround(SimplePlayerClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is disabled every click runs the body, and the shared last click time
        // stays unchanged.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            return;
        }
        // Marks that the body has run, so a throw from inside it is rethrown instead of causing a
        // second run.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // A method carrying SingleClick is exempt: it runs each time without reading or
                // updating the last click time.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // A click exactly 1000 ms after the last accepted one passes; at 999 ms it is only
            // logged and dropped.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            if (proceeded) {
                throw e;
            }
            // Reached only when the checks themselves threw, so the body runs once without
            // throttling.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    public static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("UISimplePlayer.java", SimplePlayerClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.UISimplePlayer$1", "android.view.View",
                "v", "", "void"), 76);
    }

    @Override
    public void onClick(View view) {
        // The view is the only argument placed in the join point.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(SimplePlayerClickListener listener, View view, JoinPoint joinPoint) {
        // player.orientationUtils must be non-null here, or the call throws.
        listener.player.orientationUtils.resolveByClick();
    }
}
