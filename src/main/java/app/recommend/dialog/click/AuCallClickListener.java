/*
 * Handles the call button of UIAuRecommendDialog. onClick wraps the click in an AspectJ join
 * point, and aroundClick applies the SingleClickAspect throttle. callClickBody acts only when the
 * dialog holds a non-empty aid: it logs an event and asks the dialog to request call permissions
 * with that aid and the call type. The last-click time is shared through SingleClickAspect, so
 * this button's 1000 ms window overlaps those of the dialog's close and dismiss listeners.
 */
package app.recommend.dialog.click;

import android.text.TextUtils;
import android.view.View;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

import com.sun.common.ui.act.mvp.main.home.recommend.UIAuRecommendDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class AuCallClickListener implements View.OnClickListener {
    /**
     * One static part shared by all instances; onClick needs it set, which the class initializer
     * guarantees.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    public final UIAuRecommendDialog dialog;

    static {
        initStaticParts();
    }

    public AuCallClickListener(UIAuRecommendDialog dialog) {
        this.dialog = dialog;
    }

    // Click throttling advice woven around onClick
    public static final void aroundClick(AuCallClickListener listener, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Aspect disabled: the call body runs directly, unthrottled.
        if (!SingleClickAspect.isEnabled(aspect)) {
            callClickBody(listener, v, proceedingJoinPoint);
            return;
        }
        // Stays false until just before the body runs; the catch uses it to avoid calling the body
        // a second time after the body itself failed.
        boolean proceeded = false;
        try {
            //获取注解的方法
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // SingleClick on the described method exempts it from throttling; a null method
                // means no exemption.
                boolean isExcept = (method != null && method.isAnnotationPresent(SingleClick.class));
                Logger.d("AOP","the click method is except="+isExcept);
                //如果放行
                if (isExcept) {
                    Logger.d("AOP","the click method is except, so proceed it");
                    proceeded = true;
                    callClickBody(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // 判断是否时间间隔小于允许范围
            if ((System.currentTimeMillis() - SingleClickAspect.getLastClickTime()) >= 1000L) {
                // 更新超时时间点
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                // Example: a close click passed at 7000 ms, then call is tapped at 7500 ms. The
                // gap of 500 drops it, because the last-click time is shared across listeners.
                // Tapped at 8000 ms, it proceeds.
                proceeded = true;
                callClickBody(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP","throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP",e.getMessage());
            // The throttle check failed before the body ran, so the call still goes through once.
            callClickBody(listener, v, proceedingJoinPoint);
        }
    }

    // Creates the static join point describing onClick
    public static void initStaticParts() {
        Factory factory;
        // Signature for onClick(View) on UIAuRecommendDialog$3, read by aroundClick for the
        // SingleClick check.
        clickStaticPart = (factory = new Factory("UIAuRecommendDialog.java", AuCallClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.sun.common.ui.act.mvp.main.home.recommend.UIAuRecommendDialog$3", "android.view.View", "v", "",
                "void"), 82);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void callClickBody(AuCallClickListener listener, View v, JoinPoint joinPoint) {
        // With a null or empty aid the click does nothing: no event is logged and no permission is
        // requested.
        if (!TextUtils.isEmpty(UIAuRecommendDialog.getAid(listener.dialog))) {
            Analytics.getInstance().onEvent("match_user_recommend_dialog_call_click");
            UIAuRecommendDialog dialog = listener.dialog;
            // The aid and call type are read from the dialog at click time, so they reflect its
            // current state.
            UIAuRecommendDialog.requestCallPermission(dialog, UIAuRecommendDialog.getAid(dialog),
                    UIAuRecommendDialog.getCallType(listener.dialog), "");
        }
    }
}
