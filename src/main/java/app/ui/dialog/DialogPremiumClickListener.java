/*
 * Responds to a tap by calling UIPremiumMember.startActivity with the stored Context and the
 * "homepage" argument; it does not dismiss anything. onClick wraps the tap in a join point from
 * staticPart and hands it to onClickAdvice. Under the SingleClickAspect one-second throttle,
 * onClickAdvice runs the body, drops the tap, or runs it after an early error. The last-click time
 * is static in SingleClickAspect and is shared with other listeners that use it.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import com.sun.common.ui.act.mvp.me.premium.UIPremiumMember;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public final class DialogPremiumClickListener implements View.OnClickListener {

    /**
     * Filled once by the static block and reused for every tap on any instance.
     */
    public static JoinPoint.StaticPart staticPart;

    public final Context context;

    public DialogPremiumClickListener(Context context) {
        this.context = context;
    }

    /**
     * Uses only the stored context, which is passed straight to UIPremiumMember.startActivity.
     */
    public static final void onClickBody(DialogPremiumClickListener listener, View v, JoinPoint jointPoint) {

        UIPremiumMember.startActivity(listener.context, "homepage");
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DialogFactory.java", DialogPremiumClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$57", "android.view.View", "v", "",  "void"), 1702);
    }

    static {
        // Must run before the first click, because onClick passes staticPart to Factory.makeJP.
        initStaticParts();
    }

    @Override
    @SingleClick
    public void onClick(View view) {

        JoinPoint joinPoint = Factory.makeJP(
                        staticPart, this,
                        this, view);
        onClickAdvice(this, view,
                joinPoint,
                SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickAdvice(DialogPremiumClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint processPoint) {

        // With the aspect off, each tap starts the activity immediately and no click time is
        // stored.
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            onClickBody(listener, v, processPoint);
            return;
        }
        // Records that the body has started, so an exception from it is rethrown rather than run
        // again.
        boolean proceeded = false;
        try {
            Signature signature = processPoint.getSignature();
            if  (signature instanceof MethodSignature) {
                Method methodSignature = ((MethodSignature) signature).getMethod();
                boolean isExpect = methodSignature != null && methodSignature.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExpect);
                // The @SingleClick check lets an annotated method through without a time
                // comparison or update.
                if (isExpect) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, v, processPoint);
                    return;
                }
            }

            // 距上次点击不足1秒则丢弃本次点击
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000L) {
                Logger.d("AOP", "throttle the click event, view id = " );
                return;
            }
            // Example: a stored 4000 ms and a tap at 4800 give 800 ms, so the tap is dropped. A
            // tap at 5000 gives 1000, which is not below the limit, so 5000 is stored and the
            // activity starts.
            SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            proceeded = true;
            onClickBody(listener, v, processPoint);
        }catch (Throwable e) {
            // A failure while starting the activity is passed to the caller.
            if (proceeded) {
                throw e;
            }
            // A failure before the body is logged, and the tap is handled anyway.
            e.printStackTrace();
            Logger.d("AOP",e.getMessage());
            onClickBody(listener, v, processPoint);
        }
    }
}
