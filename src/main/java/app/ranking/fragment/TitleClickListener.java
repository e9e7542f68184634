/*
 * Handles taps on a tab title of the ranking tabs screen and switches its pager to the tapped tab.
 * Each listener remembers its adapter and tab index, and onClick builds an AspectJ join point from
 * the class's static part and passes it to throttleTitleClick. A tap within one second of the last
 * accepted click is dropped unless the aspect is off or the method carries SingleClick. That click
 * time is tracked statically in SingleClickAspect and shared with the other listeners.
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

public class TitleClickListener implements View.OnClickListener {

    /**
     * Built once when the class loads and reused for every tap's join point.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    public final TitleNavigatorAdapter adapter;
    /**
     * Page position this title selects, fixed when TitleNavigatorAdapter creates the title view.
     */
    public final int index;

    static {
        initStaticParts();
    }

    public TitleClickListener(TitleNavigatorAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    // Lets a click through at most once per second, unless the method carries SingleClick.
    public static final void throttleTitleClick(TitleClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            selectTitle(listener, view, proceedingJoinPoint);
            return;
        }
        // True once selectTitle has started, so a failure there is rethrown rather than selecting
        // the tab a second time.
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
                    selectTitle(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // For example, a tap 400 ms after an accepted item tap elsewhere is dropped, because
            // the last-click time is shared.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                selectTitle(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            if (proceeded) {
                throw e;
            }
            // A Throwable from the checks is logged, and the tab is still selected.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            selectTitle(listener, view, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {
        Factory factory = new Factory("RankingTotalFragment.java", TitleClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.rank.RankingTotalFragment$3$1",
                        "android.view.View", "view", "", "void"), 176);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        throttleTitleClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void selectTitle(TitleClickListener listener, View view, JoinPoint joinPoint) {
        // Reaches the tabs fragment's pager through the adapter that created this listener.
        RankingTabsFragment.getViewPager(listener.adapter.fragment).setCurrentItem(listener.index);
    }

}
