/*
 * Switches the report's view pager to a fixed page when a tab is clicked, but only after the click
 * passes a single-click throttle. onClick builds an AspectJ join point from a static part that the
 * static initializer creates once, then hands it to aroundClick. aroundClick lets the click
 * through at once when the aspect is disabled or the method carries SingleClick. Otherwise it lets
 * the click through only if at least 1000 ms have passed since the last accepted click, a time
 * kept in SingleClickAspect and shared by every listener that reads it.
 */
package app.mvp.report;

import android.view.View;

import com.sun.common.ui.act.mvp.me.report.UIReport;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.main.common.ui.page.mvp.me.report.ReportNavigatorAdapter;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public class PageClickListener implements View.OnClickListener {

    /**
     * Describes the onClick execution; it is built once in the static initializer and reused for
     * every click.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public final ReportNavigatorAdapter holder;
    public final int position;

    public PageClickListener(ReportNavigatorAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        aroundClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * This is the click's real effect, and every path in aroundClick that lets a click through
     * ends here.
     */
    public static final void setCurrentPage(PageClickListener listener, View view, JoinPoint joinPoint) {
        UIReport.getViewPager(listener.holder.report).setCurrentItem(listener.position);
    }

    static {
        initJoinPoints();
    }

    public static final void aroundClick(PageClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        ProceedingJoinPoint proceedingJoinPoint2 = proceedingJoinPoint;
        Signature methodSignature;
        // With the aspect disabled there is no throttle and no logging.
        if (!SingleClickAspect.isEnabled(aspectOf)) {
            setCurrentPage(listener, view, proceedingJoinPoint2);
            return;
        }
        String str;
        // Tells the catch block whether the page switch has already run: an error thrown by the
        // switch is rethrown, while an error in the checks is logged and the switch then runs
        // once.
        boolean proceeded = false;
        try {
            methodSignature = proceedingJoinPoint.getSignature();
            if (methodSignature instanceof MethodSignature) {
                Method method = ((MethodSignature) methodSignature).getMethod();
                boolean except = false;
                // A method carrying SingleClick is exempt from the throttle.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    except = true;
                }
                str = "AOP";
                Logger.d(str, "the click method is except=" + except);
                if (except) {
                    Logger.d(str, "the click method is except, so proceed it");
                    proceeded = true;
                    setCurrentPage(listener, view, proceedingJoinPoint2);
                    return;
                }
            }
            // clicks within one second of the last accepted click are dropped
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // Example: if the last accepted click was at 10 000 ms, a click at 10 800 ms is
                // dropped, and one at 11 000 ms passes and becomes the new last time. The time is
                // recorded before the switch.
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                setCurrentPage(listener, view, proceedingJoinPoint2);
            } else {
                // A dropped click is only logged; the page stays as it is.
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th) {
            if (proceeded) {
                throw th;
            }
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            setCurrentPage(listener, view, proceedingJoinPoint2);
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("UIReport.java", PageClickListener.class);
        // The signature names onClick with one View parameter called view and a void return,
        // recorded as a method-execution join point.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.report.UIReport$2$1", "android.view.View", "view", "", "void"), 114);
    }

}
