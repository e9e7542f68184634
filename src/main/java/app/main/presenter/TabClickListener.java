/*
 * Click listener for one tab title that switches the fragment's view pager to that tab, guarded by
 * the same single-click throttle as RechargeClickListener. onClick builds a join point from the
 * static part set in the class initializer and hands it to onClickAdvice, which reads and updates
 * the last click time kept by SingleClickAspect. Because that timestamp is shared, a tab tap
 * within one second of another non-exempt click, here or in RechargeClickListener, is dropped.
 */
package app.main.presenter;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import com.tools.log.Logger;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;

public class TabClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart;
    /**
     * The adapter that created this listener; its fragment supplies the view pager.
     */
    public final TitleAdapter adapter;
    /**
     * Index of the tapped title, which is also the pager page to select.
     */
    public final int position;

    static {
        initStaticParts();
    }

    public TabClickListener(TitleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    // Lets a click through at most once per second, unless the clicked method is exempt
    public static final void onClickAdvice(TabClickListener listener, View v, JoinPoint joinPoint,
                                           SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, every tap switches the page immediately.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onClickBody(listener, v, proceedingJoinPoint);
            return;
        }
        // Set just before onClickBody runs. This lets the catch tell a failure in the body, which
        // is rethrown, from one in the throttle, after which the body still runs once.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onClickBody(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // For a non-exempt method, a tap less than 1000 ms after the stored time is only
            // logged. For example, a stored time of 5000 and a tap at 5400 gives 400, so the page
            // does not change.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onClickBody(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onClickBody(listener, v, proceedingJoinPoint);
        }
    }

    /**
     * Runs from the static block, so onClickStaticPart is set before any listener instance exists.
     */
    public static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("VideoChatFragment.java", TabClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.main.VideoChatFragment$3$1",
                "android.view.View", "v", "", "void"), 172);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onClickBody(TabClickListener listener, View v, JoinPoint joinPoint) {
        // Setting the pager's current item to position moves to the tab whose title was tapped.
        VideoChatTabFragment.getViewPager(listener.adapter.fragment).setCurrentItem(listener.position);
    }
}
