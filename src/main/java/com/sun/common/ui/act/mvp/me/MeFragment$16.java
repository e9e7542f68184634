/*
 * Handles clicks on the sign-in entry by opening the UISignIn screen, but only after a login check
 * and a one-second click throttle. onClick builds a join point from the static part prepared at
 * class load and hands it to loginCheckAdvice. That advice passes through proceedWithSingleClick
 * to singleClickAdvice, which then calls handleClick. The throttle stores its last-click time
 * through SingleClickAspect's static getter and setter, not in this class.
 */
package com.sun.common.ui.act.mvp.me;

import android.content.Intent;
import android.view.View;

import com.sun.common.login.LoginManager;
import com.sun.common.ui.act.mvp.signin.UISignIn;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.login.LoginCheckAspect;
import app.annotation.MethodFlag;
import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

/**
 * 进入签到界面
 */
public class MeFragment$16 implements View.OnClickListener {

    /**
     * Set by initStaticParts in the static initializer, so it exists before any onClick builds a
     * join point from it.
     */
    public static JoinPoint.StaticPart onClickStaticPart;

    /**
     * The fragment whose activity context launches the sign-in screen in handleClick.
     */
    public final MeFragment host;

    static {
        initStaticParts();
    }

    public MeFragment$16(MeFragment host) {
        this.host = host;
    }

    // Proceeds only when logged in, otherwise starts the login flow
    public static final void loginCheckAdvice(MeFragment$16 listener, View view, JoinPoint joinPoint,
            LoginCheckAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag annotation = signature.getMethod().getAnnotation(MethodFlag.class);
            // onClick carries MethodFlag, so this path continues. A method without it would be
            // dropped, with neither the action nor the login flow run.
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                proceedWithSingleClick(listener, view, proceedingJoinPoint);
            } else {
                // Logged out: onClick's userDefine value 1 goes to the login flow, and the screen
                // is not opened.
                LoginManager.getInstance().handleLoginType(annotation.userDefine());
            }
        } else {
            // If the method cannot be resolved, the login check is skipped and the click goes
            // straight to the throttle.
            proceedWithSingleClick(listener, view, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {
        Factory factory = new Factory("MeFragment.java", MeFragment$16.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.MeFragment$16", "android.view.View",
                "v", "", "void"), 339);
    }

    public static final void proceedWithSingleClick(MeFragment$16 listener, View view, JoinPoint joinPoint) {
        singleClickAdvice(listener, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @MethodFlag(userDefine = 1)
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        loginCheckAdvice(this, v, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Drops clicks that follow the previous one within a second
    public static final void singleClickAdvice(MeFragment$16 listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With throttling disabled, the click runs at once and the last-click time is left
        // unchanged.
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleClick(listener, view, proceedingJoinPoint);
            return;
        }
        // Records whether handleClick was entered, so the catch block can tell an error from the
        // action apart from one raised by the checks.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // onClick carries no SingleClick, so for this listener the throttle
                // applies.
                boolean excepted = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + excepted);
                if (excepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    handleClick(listener, view, proceedingJoinPoint);
                    return;
                }
            }
            // Example: a last click at 10,000 ms and now at 10,600 ms gives 600 < 1000, so the
            // click is dropped. At 11,000 ms the gap is exactly 1000, so the click passes and the
            // new time is stored.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleClick(listener, view, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Errors from handleClick itself are rethrown, so the action never runs twice.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            // A failure inside the checks still lets the click through once.
            handleClick(listener, view, proceedingJoinPoint);
        }
    }

    public static final void handleClick(MeFragment$16 listener, View view, JoinPoint joinPoint) {
        Analytics.getInstance().onEvent("enter_sign");
        MeFragment host = listener.host;
        host.startActivity(new Intent(host.getActivity(), UISignIn.class));
    }
}
