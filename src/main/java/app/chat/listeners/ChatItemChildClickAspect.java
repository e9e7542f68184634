/*
 * Handles taps on child views of chat history rows, passing each tap through SingleClickAspect
 * before it reaches the chat screen. onItemChildClick packs the adapter, view and position into a
 * join point built from the static description made at class load. aroundItemChildClick then
 * decides whether the tap goes ahead, and proceedItemChildClick hands the history entry at that
 * position and the tapped view to the chat.
 */
package app.chat.listeners;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public class ChatItemChildClickAspect implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * The static block fills this once, before any tap can arrive, and every join point is built
     * from it.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final UIChat chat;

    static {
        initJoinPoint();
    }

    public ChatItemChildClickAspect(UIChat chat) {
        this.chat = chat;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is boxed so it fits the join point's Object argument array next to the
        // adapter and view.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        aroundItemChildClick(this, adapter, view, position, joinPoint,
                SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("UIChat.java", ChatItemChildClickAspect.class);
        clickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                        "1",
                        "onItemChildClick",
                        "com.sun.common.ui.act.mvp.msg.chat.UIChat$12",
                         "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int",
                        "adapter:view:position",
                        "",
                        "void"),
                706);
    }

    public static final void aroundItemChildClick(
            ChatItemChildClickAspect listener,
            BaseQuickAdapter adapter,
            View view,
            int position,
            JoinPoint joinPoint,
            SingleClickAspect singleClickAspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled the tap runs at once, skipping both the annotation check and
        // the throttle.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            proceedItemChildClick(listener, adapter, view, position, proceedingJoinPoint);
            return;
        }

        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // 如果该方法不需要处理，则执行该方法原有逻辑
                boolean shouldFilter = method != null && method.isAnnotationPresent(
                        SingleClick.class);
                Logger.d("AOP", "the click method is except=" + shouldFilter);
                if (shouldFilter) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    proceedItemChildClick(listener, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }

            // This is a one-second throttle counted from the last accepted tap, read and set
            // through SingleClickAspect's static accessors, which the row click listeners also
            // use. With the last tap at 5000 ms, a tap at 5600 ms (600 < 1000) is dropped without
            // moving the stored time, while one at 6100 ms is accepted and becomes the new
            // reference.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() < 1000L) {
                Logger.d("AOP", "throttle the click event, view id = ");
                return;
            } else {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
            }
            proceeded = true;
            proceedItemChildClick(listener, adapter, view, position, proceedingJoinPoint);
        } catch (Throwable e) {
            // Once the handler has started, its exceptions are rethrown, so it never runs twice. A
            // failure before that point, such as in the signature lookup, is logged and the tap
            // still runs.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            proceedItemChildClick(listener, adapter, view, position, proceedingJoinPoint);
        }
    }

    public static final void proceedItemChildClick(ChatItemChildClickAspect listener,
                                                   BaseQuickAdapter adapter, View view,
                                                   int position, JoinPoint joinPoint) {
        UIChat chat = listener.chat;
        // position must index the chat's current history list; an out-of-range value makes get
        // throw.
        chat.onItemChildClick2(chat.getHistoryList().get(position), view);
    }

}
