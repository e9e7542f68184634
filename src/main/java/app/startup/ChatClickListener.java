/*
 * Handles a click on a message popup. onClick wraps the click in an AspectJ join point and runs a
 * single-click around-advice inline. Unless the advice is disabled or the method is exempt, the
 * advice lets through only one click per second, timed against the last click time kept in
 * SingleClickAspect. A click that gets through logs an analytics event, dismisses the popup and
 * opens the chat screen for the message's sender.
 */
package app.startup;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.sun.common.core.App;
import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.event.ChatMsgEvent;
import com.tools.log.Logger;

public class ChatClickListener implements View.OnClickListener {


    public final App app;
    public final PopupWindow popup;
    public final ChatMsgEvent event;

    public ChatClickListener(App app, PopupWindow popup, ChatMsgEvent event) {


        this.app = app;
        this.popup = popup;
        this.event = event;
    }

    /**
     * All instances share one static join point description, and every join point built in onClick
     * points at it.
     */
    public static JoinPoint.StaticPart staticPart;
    static {
        // Fills staticPart before any onClick builds a join point.
        initStaticParts();
    }

    @Override
    public void onClick(View v) {

        /** aop **/
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);

        // The same join point is passed both as a JoinPoint and as a ProceedingJoinPoint, which
        // depends on Factory.makeJP returning an object of that type.
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void aroundClick(ChatClickListener _this, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {

        if (SingleClickAspect.isEnabled(singleClickAspect)) {

            boolean proceeded = false;
            try {

                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {

                    //获取执行的方法
                    Method method = ((MethodSignature) signature).getMethod();

                    //判断方法是否是指定注解
                    boolean except = method != null && method.isAnnotationPresent(SingleClick.class);
                    Logger.d("AOP", "the click method is except=" + except);
                    if (except) {

                        Logger.d("AOP", "the click method is except, so proceed it");
                        // proceeded is set before the chat opens, so an exception thrown while
                        // opening it is rethrown by the catch instead of opening the chat a second
                        // time.
                        proceeded = true;
                        openChatFromMessage(_this, v, proceedingJoinPoint);
                        return;
                    }
                }
                long currentTime = System.currentTimeMillis();
                //重复点击处理，未达到设置时间则不处理
                if ((currentTime - SingleClickAspect.getLastClickTime()) >= 1000L) {

                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    openChatFromMessage(_this, v, proceedingJoinPoint);
                } else {

                    Logger.d("AOP", "throttle the click event, view id = " + "");
                }
            } catch (Throwable throwable) {
                // An exception raised before proceeding, such as during the signature or
                // annotation lookup, is logged and the chat is opened anyway.
                if (proceeded) {
                    throw throwable;
                }

                throwable.printStackTrace();
                Logger.d("AOP", throwable.getMessage());
                openChatFromMessage(_this, v, proceedingJoinPoint);
            }
        } else {

            openChatFromMessage(_this, v, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {

        Factory factory = new Factory("App.java", ChatClickListener.class);
        // The signature strings built here are what getSignature returns later, and so they are
        // what the @SingleClick check inspects.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.core.App$4", "android.view.View", "v", "", "void"), 367);
    }

    /**
     * The intent is built against the activity that App reports as current and is started from
     * that activity, carrying the sender's aid, name and head from the event's message.
     */
    public static final void openChatFromMessage(ChatClickListener _this, View v, JoinPoint joinPoint) {

        Analytics.getInstance().onEvent("recharge_popup_click_to_msg");
        _this.popup.dismiss();

        Intent intent = new Intent(App.getCurrentActivity(_this.app), UIChat.class);

        intent.putExtra("aid", _this.event.message.aid);
        intent.putExtra("name", _this.event.message.name);
        intent.putExtra("head", _this.event.message.head);

        App.getCurrentActivity(_this.app).startActivity(intent);
    }
}
