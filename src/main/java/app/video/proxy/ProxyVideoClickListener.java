/*
 * Handles a click on the floating video view by building an AspectJ join point for the onClick
 * execution and running it through the SingleClickAspect throttle. The static staticPart, set once
 * when the class loads, describes the join point, and onClick builds a new one from it for each
 * click. The last-click time lives in SingleClickAspect, so this listener shares its 1000 ms
 * window with the other listeners that use it. A click that passes asks the float view's
 * controller, if it has one, to zoom in using the stored Context.
 */
package app.video.proxy;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public class ProxyVideoClickListener implements View.OnClickListener {
    /**
     * Built by initStaticParts and shared by all instances.
     */
    public static JoinPoint.StaticPart staticPart;
    public final VideoFloatView floatView;
    public final Context context;

    static {
        // staticPart must be set before the first click, because onClick builds every join point
        // from it.
        initStaticParts();
    }

    public ProxyVideoClickListener(VideoFloatView floatView, Context context) {
        this.floatView = floatView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // This listener is both the this and the target object, and the clicked view is the only
        // argument.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundJoinPoint(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Woven SingleClickAspect advice: drops clicks that come within 1000 ms of the last accepted one.
    public static final void aroundJoinPoint(ProxyVideoClickListener listener, View v, JoinPoint joinPoint,
                                             SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, every click reaches the controller and the last click time is
        // not touched.
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleProxyClick(listener, v, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                // A SingleClick annotation on the resolved method exempts it from the time check.
                if (isExcept) {
                    // need proceed the click method, so not throttle it
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    handleProxyClick(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // Example: last accepted click at 2000 ms; a click at 2500 gives 500 and is only
            // logged, and a click at 3000 gives 1000 and zooms in.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleProxyClick(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            // proceeded is set just before the handler runs. A failure after that is rethrown; a
            // failure before it leads to one unthrottled call below.
            if (proceeded) {
                throw throwable;
            }
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            handleProxyClick(listener, v, proceedingJoinPoint);
        }
    }

    public static final void handleProxyClick(ProxyVideoClickListener listener, View v, JoinPoint joinPoint) {
        // The controller is looked up twice, and the null check skips the zoom when the float view
        // has none.
        if (VideoFloatView.getController(listener.floatView) != null) {
            VideoFloatView.getController(listener.floatView).zoomIn(listener.context, true);
        }
    }

    public static void initStaticParts() {
        // The signature names onClick(View) on a ProxyVideoView inner class, with a void return.
        Factory factory = new Factory("ProxyVideoView.java", ProxyVideoClickListener.class);
        staticPart = factory.makeSJP("method-execution"
                , factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.video.call.ProxyVideoView$1", "android.view.View", "v", "", "void")
                , 51);
    }
}
