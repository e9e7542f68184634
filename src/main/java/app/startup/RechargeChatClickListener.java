/*
 * Handles a click on a gift popup. onClick builds an AspectJ join point and runs a single-click
 * around-advice inline, which drops clicks arriving less than one second after the last click
 * recorded in SingleClickAspect. A click that gets through logs an analytics event, dismisses the
 * popup and opens the chat with the gift's sender. How the chat opens depends on the current
 * activity. Inside a BaseVideoChatActivity the intent is posted on the EventBus as an IntentEvent;
 * elsewhere it is started directly.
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
import org.greenrobot.eventbus.EventBus;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.event.IntentEvent;
import app.event.ReceiveGiftEvent;
import app.util.gson.GsonUtils;
import app.video.proxy.BaseVideoChatActivity;
import com.tools.log.Logger;

public class RechargeChatClickListener implements View.OnClickListener {


    public final App app;
    public final PopupWindow popup;
    public final ReceiveGiftEvent event;

    public RechargeChatClickListener(App app, PopupWindow popup, ReceiveGiftEvent event) {


        this.app = app;
        this.popup = popup;
        this.event = event;
    }


    /**
     * All instances share this description, and each join point that onClick builds points at it.
     */
    public static JoinPoint.StaticPart staticPart;

    static {
        // staticPart must exist before onClick builds its join point, so it is filled in the static
        // initializer.
        initStaticParts();
    }

    @Override
    public void onClick(View v) {

        /** aop **/
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);

        // The join point is cast to ProceedingJoinPoint, which depends on Factory.makeJP returning
        // an object of that type.
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void aroundClick(RechargeChatClickListener _this, View v, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {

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
                        // proceeded is marked before the chat opens, so the catch can tell a
                        // failure in opening it from a failure in the advice itself.
                        proceeded = true;
                        openChatFromRecharge(_this, v, proceedingJoinPoint);
                        return;
                    }
                }
                long currentTime = System.currentTimeMillis();
                //重复点击处理，未达到设置时间则不处理
                if ((currentTime - SingleClickAspect.getLastClickTime()) >= 1000L) {

                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    openChatFromRecharge(_this, v, proceedingJoinPoint);
                } else {

                    Logger.d("AOP", "throttle the click event, view id = " + "");
                }
            } catch (Throwable throwable) {
                // A failure after proceeding is rethrown, so the chat is not opened twice. A
                // failure before it is logged and the chat still opens, so an error in the advice
                // never swallows the click.
                if (proceeded) {
                    throw throwable;
                }

                throwable.printStackTrace();
                Logger.d("AOP", throwable.getMessage());
                openChatFromRecharge(_this, v, proceedingJoinPoint);
            }
        } else {

            openChatFromRecharge(_this, v, proceedingJoinPoint);
        }
    }

    public static void initStaticParts() {

        Factory factory = new Factory("App.java", RechargeChatClickListener.class);
        // The strings given to makeMethodSig are what getSignature returns later, and they decide
        // what the @SingleClick check finds.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.core.App$6", "android.view.View", "v", "", "void"), 429);
    }

    public static final void openChatFromRecharge(RechargeChatClickListener _this, View v, JoinPoint joinPoint) {

        Analytics.getInstance().onEvent("recharge_popup_click_to_msg");
        _this.popup.dismiss();


        // While a BaseVideoChatActivity is current, the intent is handed to EventBus subscribers
        // of IntentEvent instead of being started here.
        if (App.getCurrentActivity(_this.app) instanceof BaseVideoChatActivity) {

            Intent intent = new Intent(App.getCurrentActivity(_this.app), UIChat.class);

            // The Data extra carries the whole gift model as JSON from GsonUtils; the sender id,
            // name and head are also sent as separate extras.
            intent.putExtra("Data", GsonUtils.toJson(_this.event.model));
            intent.putExtra("aid", _this.event.model.sendId);
            intent.putExtra("name", _this.event.model.sendName);
            intent.putExtra("head", _this.event.model.head);

            EventBus.getDefault().post(new IntentEvent(intent));
        } else {

            // Both branches build the same intent; only the way it is delivered differs.
            Intent intent = new Intent(App.getCurrentActivity(_this.app), UIChat.class);

            intent.putExtra("Data", GsonUtils.toJson(_this.event.model));
            intent.putExtra("aid", _this.event.model.sendId);
            intent.putExtra("name", _this.event.model.sendName);
            intent.putExtra("head", _this.event.model.head);

            App.getCurrentActivity(_this.app).startActivity(intent);
        }
    }
}
