/*
 * Handles the close button of UIAnRecommendDialog. onClick builds a join point and aroundClick
 * applies the shared SingleClickAspect throttle. A click that passes logs an analytics event and
 * finishes the dialog. The last-click time lives in SingleClickAspect, so a close within 1000 ms
 * of any passed click from another listener sharing it is dropped. The static block sets
 * clickStaticPart before onClick can use it.
 */
package app.recommend.dialog.click;

import android.view.View;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

import com.sun.common.ui.act.mvp.main.home.recommend.UIAnRecommendDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class AnCloseClickListener implements View.OnClickListener {

    /**
     * Built once per class load; each click reuses it to make its join point.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    public final UIAnRecommendDialog dialog;

    static {
        initStaticParts();
    }

    public AnCloseClickListener(UIAnRecommendDialog dialog){
        this.dialog = dialog;
    }

    // Click throttling advice woven around onClick
    public static final void aroundClick(AnCloseClickListener listener, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Disabled aspect: the dialog closes at once, bypassing the throttle.
        if (!SingleClickAspect.isEnabled(aspect)) {
            closeClickBody(listener, v, proceedingJoinPoint);
            return;
        }
        // Once true, an exception from closeClickBody is rethrown rather than retried, so the body
        // cannot run twice.
        boolean proceeded = false;
        try {
            //获取注解的方法
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // An onClick annotated with SingleClick skips the 1000 ms gap check.
                boolean isExcept = (method != null && method.isAnnotationPresent(SingleClick.class));
                Logger.d("AOP","the click method is except="+isExcept);
                //如果放行
                if (isExcept) {
                    Logger.d("AOP","the click method is except, so proceed it");
                    proceeded = true;
                    closeClickBody(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // 判断是否时间间隔小于允许范围
            if ((System.currentTimeMillis() - SingleClickAspect.getLastClickTime()) >= 1000L) {
                // 更新超时时间点
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                // Example: previous passed click at 10000 ms and this one at 10999 ms gives 999,
                // so it is dropped and logged. At 11000 ms it passes and 11000 becomes the new
                // last-click time.
                proceeded = true;
                closeClickBody(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP","throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP",e.getMessage());
            // The failure came from the check, not the body, so the dialog still closes.
            closeClickBody(listener, v, proceedingJoinPoint);
        }
    }

    // Creates the static join point describing onClick
    public static void initStaticParts() {
        Factory factory;
        // Signature for onClick(View) on UIAnRecommendDialog$2; aroundClick reads its method for
        // the SingleClick exemption.
        clickStaticPart = (factory = new Factory("UIAnRecommendDialog.java", AnCloseClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.sun.common.ui.act.mvp.main.home.recommend.UIAnRecommendDialog$2", "android.view.View", "v", "",
                "void"), 70);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void closeClickBody(AnCloseClickListener listener, View v, JoinPoint joinPoint) {
        // The event is logged before finish, so it is recorded for every close that reaches the
        // body.
        Analytics.getInstance().onEvent("match_host_recommend_dialog_close");
        listener.dialog.finish();
    }
}
