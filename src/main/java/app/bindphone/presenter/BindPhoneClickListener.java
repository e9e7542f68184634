/*
 * Bind-phone click handler wrapped in an AspectJ single-click throttle. onClick builds a join
 * point from the static description set when the class loads and passes it to aroundOnClick.
 * aroundOnClick runs the click directly when SingleClickAspect is disabled or the resolved method
 * carries SingleClick. Otherwise it lets at most one click through per 1000 ms, using the aspect's
 * shared last-click time. A click that runs installs a new login handler on the screen and starts
 * a phone login, and the login callback performs the binding.
 */
package app.bindphone.presenter;

import android.view.View;

import com.sun.common.ui.act.mvp.me.bind.UIBindPhone;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.login.PhoneLoginHandler;
import com.tools.log.Logger;

public class BindPhoneClickListener implements View.OnClickListener {
    public final UIBindPhone phone;

    public BindPhoneClickListener(UIBindPhone phone) {
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundOnClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Woven click throttle: a click within 1000 ms of the previous one is dropped
    public static final void aroundOnClick(final BindPhoneClickListener container, final View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleClick(container, view, proceedingJoinPoint);
            return;
        }

        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            //这里可以针对不同的方法签名做处理
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // A method annotated with SingleClick skips the time check entirely.
                boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    handleClick(container, view, proceedingJoinPoint);
                    return;
                }
            }

            // Example: if the last recorded click was at 5000 ms, a tap at 5600 gives 600, which
            // is under 1000, so it is dropped. A tap at 6000 gives exactly 1000, so it runs and
            // records 6000.
            if ((System.currentTimeMillis() - SingleClickAspect.getLastClickTime()) >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleClick(container, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            // If handleClick has already started, its failure is rethrown so the click does not
            // run a second time. A failure before that point is logged and the click still runs.
            if (proceeded) {
                throw throwable;
            }
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            handleClick(container, view, proceedingJoinPoint);
        }
    }

    /**
     * The static initializer sets this once, before any onClick can read it.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoint();
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("UIBindPhone.java", BindPhoneClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.bind.UIBindPhone$1", "android.view.View", "v", "", "void"), 66);
    }

    /**
     * Each click replaces the screen's login handler with a new PhoneLoginHandler before logging
     * in.
     */
    public static final void handleClick(BindPhoneClickListener container, View view, JoinPoint joinPoint) {
        UIBindPhone.setLoginHandler(container.phone, new PhoneLoginHandler(container.phone));
        UIBindPhone.getLoginHandler(container.phone).login(new BindPhoneLoginCallback(container));
    }
}
