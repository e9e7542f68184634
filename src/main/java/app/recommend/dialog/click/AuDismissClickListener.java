/*
 * Handles the dismiss click of UIAuRecommendDialog. onClick creates an AspectJ join point, and
 * aroundClick applies the SingleClickAspect throttle. A click that passes sets result 102 and
 * finishes the dialog, with no analytics event. The gap is measured against a last-click time
 * shared with the dialog's other listeners, so a dismiss within 1000 ms of a passed call or close
 * click is ignored. The static block sets clickStaticPart before the first onClick.
 */
package app.recommend.dialog.click;

import android.view.View;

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

public class AuDismissClickListener implements View.OnClickListener {
    /**
     * Built once per class load and reused for every click.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    public final UIAuRecommendDialog dialog;

    static {
        initStaticParts();
    }

    public AuDismissClickListener(UIAuRecommendDialog dialog) {
        this.dialog = dialog;
    }

    // Click throttling advice woven around onClick
    public static final void aroundClick(AuDismissClickListener listener, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Aspect disabled: dismiss immediately with no throttle.
        if (!SingleClickAspect.isEnabled(aspect)) {
            dismissClickBody(listener, v, proceedingJoinPoint);
            return;
        }
        // Tells the catch block whether dismissClickBody already ran: if so its exception is
        // rethrown, if not the body runs as a fallback.
        boolean proceeded = false;
        try {
            //获取注解的方法
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // SingleClick on the described method lifts the throttle.
                boolean isExcept = (method != null && method.isAnnotationPresent(SingleClick.class));
                Logger.d("AOP","the click method is except="+isExcept);
                //如果放行
                if (isExcept) {
                    Logger.d("AOP","the click method is except, so proceed it");
                    proceeded = true;
                    dismissClickBody(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // 判断是否时间间隔小于允许范围
            if ((System.currentTimeMillis() - SingleClickAspect.getLastClickTime()) >= 1000L) {
                // 更新超时时间点
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                // Example: last passed click at 3000 ms and now 3600 ms gives a gap of 600, so the
                // click is dropped and logged. At 4100 ms the gap is 1100, so it passes and 4100
                // is stored.
                proceeded = true;
                dismissClickBody(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP","throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP",e.getMessage());
            // The dismiss still happens when the check itself fails.
            dismissClickBody(listener, v, proceedingJoinPoint);
        }
    }

    // Creates the static join point describing onClick
    public static void initStaticParts() {
        Factory factory;
        // Signature for onClick(View) on UIAuRecommendDialog$1; its method is what the SingleClick
        // check inspects.
        clickStaticPart = (factory = new Factory("UIAuRecommendDialog.java", AuDismissClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.sun.common.ui.act.mvp.main.home.recommend.UIAuRecommendDialog$1", "android.view.View", "v", "",
                "void"), 61);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void dismissClickBody(AuDismissClickListener listener, View v, JoinPoint joinPoint) {
        // Result 102 is set before finish, so it goes back with the finished dialog; close uses
        // 100 instead.
        listener.dialog.setResult(102);
        listener.dialog.finish();
    }
}
