/*
 * Handles a click on the search submit control. onClick builds a join point from the static part
 * made when the class loads, and throttleClick lets the click through at most once a second, or
 * every time when the method carries @SingleClick. submitSearchQuery then calls onSubmitQuery on
 * the UISearch. The throttle reads and writes SingleClickAspect's static last-click time, so a
 * submit within a second of a click on another throttled listener is dropped.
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

public class SearchSubmitClickListener implements View.OnClickListener {

    public final UISearch search;

    public SearchSubmitClickListener(UISearch search) {
        this.search = search;
    }

    @Override
    public void onClick(View v) {
        // The view is the only join point argument; the cast relies on the runtime join point also
        // being a ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        throttleClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void submitSearchQuery(SearchSubmitClickListener listener, View v, JoinPoint joinPoint) {
        // The view and join point arguments are not used; only the UISearch is called.
        listener.search.onSubmitQuery();
    }

    // Lets the click through at most once per second, unless the click method is marked as exempt
    public static final void throttleClick(SearchSubmitClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean proceeded = false;
        // With the aspect disabled the submit runs directly, outside the try, with no throttle.
        if(!SingleClickAspect.isEnabled(aspect))
            submitSearchQuery(listener, v, proceedingJoinPoint);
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
                    submitSearchQuery(listener, v, proceedingJoinPoint);
                } else if(System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L){
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    submitSearchQuery(listener, v, proceedingJoinPoint);
                } else
                    Logger.d("AOP", "throttle the click event, view id = ");
            } catch(Throwable throwable){
                // A failure after submitSearchQuery started is rethrown so the query is not
                // submitted twice; a failure in the signature checks is logged and the submit
                // still runs.
                if (proceeded) {
                    throw throwable;
                }
                throwable.printStackTrace();
                Logger.d("AOP", throwable.getMessage());
                submitSearchQuery(listener, v, proceedingJoinPoint);
            }
    }


    static {
        initJoinPoints();
    }

    /**
     * This has no initializer, so the value set by the static block above is kept.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    // Builds the AspectJ static join point describing onClick
    public static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory f = new org.aspectj.runtime.reflect.Factory("UISearch.java", SearchSubmitClickListener.class);
        clickJoinPoint = f.makeSJP("method-execution",
                f.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.settings.search.UISearch$3", "android.view.View", "v", "", "void"),
                122);
    }
}
