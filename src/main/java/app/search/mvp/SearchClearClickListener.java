/*
 * Handles a click on the search screen's clear control. onClick builds a join point from the
 * static part set up when the class loads, and throttleClick lets the click through at most once a
 * second, or every time when the method carries @SingleClick. clearSearch then hides the UISearch
 * warning view and reloads the screen. The throttle clock is SingleClickAspect's static last-click
 * time, so a click here within a second of a click on another throttled listener is dropped.
 */
package app.search.mvp;

import android.view.View;

import com.sun.common.ui.act.mvp.me.settings.search.UISearch;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public class SearchClearClickListener implements View.OnClickListener {

    public final UISearch search;

    public SearchClearClickListener(UISearch search) {
        this.search = search;
    }

    public static final void clearSearch(SearchClearClickListener listener, View v, JoinPoint joinPoint) {
        // The warning is hidden before reload runs on the same UISearch; the view and join point
        // arguments are not used.
        UISearch.getWarningView(listener.search).hide();
        UISearch.reload(listener.search);
    }

    // Lets the click through at most once per second, unless the click method is marked as exempt
    public static final void throttleClick(SearchClearClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean proceeded = false;
        // With the aspect disabled the clear runs directly, outside the try, with no throttle.
        if(!SingleClickAspect.isEnabled(aspect))
            clearSearch(listener, v, proceedingJoinPoint);
        else
            try{
                Signature signature = proceedingJoinPoint.getSignature();
                boolean isMethodSignature = signature instanceof MethodSignature;
                boolean exception = false;
                if(isMethodSignature){
                    MethodSignature methodSignature = (MethodSignature)signature;
                    Method method = methodSignature.getMethod();
                    exception = method != null && method.isAnnotationPresent(SingleClick.class);
                    Logger.d("AOP", (new StringBuilder("the click method is except=")).append(String.valueOf(exception)).toString());
                }
                if(exception){
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    clearSearch(listener, v, proceedingJoinPoint);
                } else if(System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L){
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    clearSearch(listener, v, proceedingJoinPoint);
                } else
                    Logger.d("AOP", "throttle the click event, view id = ");
            } catch(Throwable throwable){
                // A failure after clearSearch started is rethrown, so the clear does not run
                // twice; a failure before it, in the signature checks, is logged and the clear
                // runs anyway.
                if (proceeded) {
                    throw throwable;
                }
                throwable.printStackTrace();
                Logger.d("AOP", throwable.getMessage());
                clearSearch(listener, v, proceedingJoinPoint);
            }
    }


    @Override
    public void onClick(View v) {
        // The view is the only join point argument; the cast relies on the runtime join point also
        // being a ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        throttleClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoints();
    }

    /**
     * This has no initializer, so the value assigned by the static block above is kept; adding =
     * null would wipe it after initJoinPoints runs.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    // Builds the AspectJ static join point describing onClick
    public static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory f = new org.aspectj.runtime.reflect.Factory("UISearch.java", SearchClearClickListener.class);
        clickJoinPoint = f.makeSJP("method-execution",
                f.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.settings.search.UISearch$4", "android.view.View", "v", "", "void"),
                132);
    }
}
