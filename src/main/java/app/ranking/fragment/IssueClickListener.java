/*
 * Handles taps on the ranking reward button, running each tap through a click throttle before
 * opening the reward dialog. onClick builds an AspectJ join point from the static part prepared
 * when the class loads, and throttleIssueClick then decides whether onIssueClick runs. The last
 * accepted click time is kept statically in SingleClickAspect, so it is shared with the other
 * listeners that use the same throttle.
 */
package app.ranking.fragment;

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

public class IssueClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer; every click's join point is made from it, and its
     * signature is what the throttle inspects for SingleClick.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public final RankingFragment fragment;

    static {
        initStaticParts();
    }

    public IssueClickListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    // Lets a click through at most once per second, unless the method carries SingleClick.
    public static final void throttleIssueClick(IssueClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            onIssueClick(listener, view, proceedingJoinPoint);
            return;
        }
        // Set just before the click action runs, so the catch can tell a failure in the action,
        // which is rethrown, from a failure in the checks.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onIssueClick(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: with the last accepted click at 10,000 ms, a tap at 10,600 gives 600 and is
            // dropped; a tap at 11,000 gives exactly 1000, so it runs and 11,000 is stored.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onIssueClick(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            if (proceeded) {
                throw e;
            }
            // A Throwable from the checks is logged, and the click still runs.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onIssueClick(listener, view, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {
        Factory factory = new Factory("RankingFragment.java", IssueClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.rank.RankingFragment$1",
                        "android.view.View", "v", "", "void"), 100);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        throttleIssueClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ignores the view and join point; only the listener's fragment is used.
     */
    public static final void onIssueClick(IssueClickListener listener, View view, JoinPoint joinPoint) {
        RankingFragment.openRewardDialog(listener.fragment);
    }
}
