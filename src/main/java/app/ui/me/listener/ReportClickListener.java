/*
 * Opens the report screen from the me fragment and lets a click through only when the one-second
 * throttle allows it. onClick turns each click into a join point from the static part that
 * initJoinPoints builds when the class loads. aroundOnClick consults the last-click time shared
 * through SingleClickAspect before calling handleClick.
 */
package app.ui.me.listener;

import android.view.View;

import com.tools.log.Logger;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;

import com.sun.common.ui.act.mvp.me.MeFragment;
import com.sun.common.ui.act.mvp.me.report.UIReport;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class ReportClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint;
    public final MeFragment fragment;

    static {
        // Runs before any instance exists, so onClick never sees a null static part.
        initJoinPoints();
    }

    public ReportClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    // Runs the click unless it comes within a second of the last one; methods carrying the annotation are never throttled.
    public static final void aroundOnClick(ReportClickListener reportClickListener, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        boolean isClickMethod;
        // If the aspect is switched off, the throttle and its logging are skipped entirely.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            handleClick(reportClickListener, view, proceedingJoinPoint);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            // A signature that is not a method signature cannot carry the annotation, so it is
            // treated as an ordinary click.
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean annotated = false;
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    annotated = true;
                }
                isClickMethod = annotated;
                Logger.d("AOP", "the click method is except=" + isClickMethod);
            } else {
                isClickMethod = false;
            }
            if (isClickMethod) {
                Logger.d("AOP", "the click method is except, so proceed it");
                proceeded = true;
                handleClick(reportClickListener, view, proceedingJoinPoint);
            } else if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= ((long) 1000)) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleClick(reportClickListener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable throwable) {
            // Rethrows only when the click has already run, so a crash inside the click is not
            // retried by the fallback below.
            if (proceeded) {
                throw throwable;
            }
            throwable.printStackTrace();
            Logger.d("AOP", throwable.getMessage());
            handleClick(reportClickListener, view, proceedingJoinPoint);
        }
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("MeFragment.java", ReportClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.MeFragment$2", "android.view.View", "v", "", "void"), 152);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundOnClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void handleClick(ReportClickListener reportClickListener, View view, JoinPoint joinPoint) {
        // Starts the report screen with the fragment's current context.
        UIReport.startActivity(reportClickListener.fragment.getContext());
    }
}
