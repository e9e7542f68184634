/*
 * Click listener for chat rows that routes each click through SingleClickAspect and, when the
 * click is let through, asks the ChatListAdapter to translate the stored row data with the stored
 * view holder. onClick creates a join point from the description the static block prepares.
 * aroundClick applies the enable check, the annotation bypass and the one-second throttle, in that
 * order, and proceedClick makes the translation request.
 */
package app.chat.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.ChatHistoryResponse;
import com.sun.common.ui.act.mvp.msg.chat.ChatListAdapter;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

/**
 * 点击事件拦截
 */
public class ChatListAdapterSecondaryClickAspect implements View.OnClickListener {
    /**
     * The static block prepares this once, and every instance builds its join points from this
     * shared description.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    public final ChatListAdapter adapter;
    public final BaseViewHolder helper;
    public final ChatHistoryResponse.HistoryList data;

    static {
        initJoinPoint();
    }

    public ChatListAdapterSecondaryClickAspect(ChatListAdapter adapter, BaseViewHolder helper,
                                               ChatHistoryResponse.HistoryList data) {
        this.adapter = adapter;
        this.helper = helper;
        this.data = data;
    }

    /**
     * Describes an onClick(View v) returning void, which aroundClick resolves to a Method when it
     * checks for SingleClick.
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("ChatListAdapter.java", ChatListAdapterSecondaryClickAspect.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onClick",
                        "com.sun.common.ui.act.mvp.msg.chat.ChatListAdapter$3",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                188);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The view and join point are unused here; the request relies only on the holder and data
     * captured at construction.
     */
    public static final void proceedClick(
            ChatListAdapterSecondaryClickAspect listener, View v, JoinPoint joinPoint) {
        listener.adapter.requestTranslate(listener.helper, listener.data);
    }

    public static final void aroundClick(ChatListAdapterSecondaryClickAspect listener,
                                         View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect,
                                         ProceedingJoinPoint proceedingJoinPoint) {

        // A disabled aspect runs the request immediately, without the annotation check or the
        // throttle.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            proceedClick(listener, v, proceedingJoinPoint);
            return;
        }

        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                // If the method resolves to null, it counts as unannotated and the throttle
                // applies.
                Method method = ((MethodSignature) signature).getMethod();
                // 如果该方法不需要处理，则执行该方法原有逻辑
                boolean shouldFilter = method != null && method.isAnnotationPresent(
                        SingleClick.class);
                Logger.d("AOP", "the click method is except=" + shouldFilter);
                if (shouldFilter) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    proceedClick(listener, v, proceedingJoinPoint);
                    return;
                }
            }

            // Only clicks at least 1000 ms after the last accepted one run, and only those update
            // the stored time. With the last at 5000 ms, a click at 5600 ms is dropped, and one at
            // 6100 ms runs and becomes the reference.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000L) {
                Logger.d("AOP", "throttle the click event, view id = ");
                return;
            } else {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            }
            proceeded = true;
            proceedClick(listener, v, proceedingJoinPoint);
        } catch (Throwable e) {
            // An exception from the translate request is rethrown, so the request is never
            // repeated. One raised before the request is logged and the click still goes ahead.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            proceedClick(listener, v, proceedingJoinPoint);
        }
    }
}
