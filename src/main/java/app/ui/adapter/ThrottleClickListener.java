/*
 * Click listener for CountryAdapter rows that passes each click through SingleClickAspect's
 * throttle before calling the adapter's item callback with the stored position. onClick builds a
 * join point from a static part made once in the class initializer and hands it to throttleClick.
 * throttleClick lets the click through when the aspect is disabled or the method carries
 * SingleClick. Otherwise it accepts a click only after a second has passed since the last one. The
 * last-click time is static state in SingleClickAspect, not per listener.
 */
package app.ui.adapter;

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

public class ThrottleClickListener implements View.OnClickListener {
    public final CountryAdapter adapter;
    public final int position;

    public ThrottleClickListener(CountryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        throttleClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static JoinPoint.StaticPart clickPointcut;

    static {
        initPointcut();
    }

    public static void initPointcut() {
        Factory factory = new Factory("ContactAdapter.java", ThrottleClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.adapter.ContactAdapter$1", "android.view.View", "v", "", "void"), 63);
    }

    public static final void throttleClick(ThrottleClickListener listener, View v, JoinPoint clickPointcut, SingleClickAspect aspectOf, ProceedingJoinPoint joinPoint) {
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            notifyClick(listener, v, joinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = joinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                boolean isExcept = false;
                Method method = ((MethodSignature) signature).getMethod();
                // isExcept becomes true only when the method resolves and carries SingleClick; a
                // null method counts as not excepted.
                if (!(method == null || !method.isAnnotationPresent(SingleClick.class))) {
                    isExcept = true;
                }
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    notifyClick(listener, v, joinPoint);
                    return;
                }
            }
            // Ignore clicks within 1000 ms of the last accepted one
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                notifyClick(listener, v, joinPoint);
                return;
            }
            Logger.d("AOP", "throttle the click event, view id = ");
        } catch (Throwable e) {
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            notifyClick(listener, v, joinPoint);
        }
    }


    public static final void notifyClick(ThrottleClickListener listener, View v, JoinPoint joinPoint) {
        // With no callback set on the adapter, the click is dropped without notice.
        if (null != CountryAdapter.getListener(listener.adapter)) {
            CountryAdapter.getListener(listener.adapter).onItemClick(v, listener.position);
        }
    }
}
