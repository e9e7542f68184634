/*
 * Handles the close button of UIAuRecommendDialog. onClick builds an AspectJ join point, and
 * aroundClick throttles it through SingleClickAspect. A click that passes logs a close event, sets
 * result code 100 and finishes the dialog. The last-click time is stored in SingleClickAspect, so
 * this button shares its 1000 ms window with the call and dismiss listeners. The static block
 * fills clickStaticPart before onClick can use it.
 */
package app.recommend.dialog.click;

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

public class AuCloseClickListener implements View.OnClickListener {
    /**
     * Static join point part for onClick, built once when the class loads.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    public final UIAuRecommendDialog dialog;

    static {
        initStaticParts();
    }

    public AuCloseClickListener(UIAuRecommendDialog dialog) {
        this.dialog = dialog;
    }

    // Click throttling advice woven around onClick
    public static final void aroundClick(AuCloseClickListener listener, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Aspect off: the dialog closes right away without touching the last-click time.
        if (!SingleClickAspect.isEnabled(aspect)) {
            closeClickBody(listener, v, proceedingJoinPoint);
            return;
        }
        // Marks that closeClickBody has started; an error from it is rethrown instead of closing a
        // second time.
        boolean proceeded = false;
        try {
            //获取注解的方法
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // An onClick carrying SingleClick is exempt from the gap check.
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
                // Example: dismiss passed at 4000 ms and close is tapped at 4999 ms, giving 999 <
                // 1000, so it is dropped. At exactly 5000 ms it passes and 5000 is stored.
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
            // The check failed, so the dialog is closed anyway to keep the button working.
            closeClickBody(listener, v, proceedingJoinPoint);
        }
    }

    // Creates the static join point describing onClick
    public static void initStaticParts() {
        Factory factory;
        // Signature for onClick(View) on UIAuRecommendDialog$2; its method is what the SingleClick
        // check inspects.
        clickStaticPart = (factory = new Factory("UIAuRecommendDialog.java", AuCloseClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.sun.common.ui.act.mvp.main.home.recommend.UIAuRecommendDialog$2", "android.view.View", "v", "",
                "void"), 73);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void closeClickBody(AuCloseClickListener listener, View v, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("match_user_recommend_dialog_close");
        // The result is set before finish so the caller receives 100 on this path; dismiss sets
        // 102 and a granted permission sets 101.
        listener.dialog.setResult(100);
        listener.dialog.finish();
    }
}
