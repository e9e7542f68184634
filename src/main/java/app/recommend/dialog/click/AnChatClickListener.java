/*
 * Handles the chat button of UIAnRecommendDialog. Each click becomes an AspectJ join point, and
 * aroundClick runs it through the SingleClickAspect throttle. When the click passes, chatClickBody
 * reads the user at the adapter's selected position, fills a VChatMsg, opens UICallingWait and
 * finishes the dialog. The static block must run initStaticParts before any onClick, because
 * makeJP reads clickStaticPart. The last-click time is kept in SingleClickAspect and shared with
 * every listener that uses it, so a chat click within 1000 ms of a passed click elsewhere is
 * dropped.
 */
package app.recommend.dialog.click;

import android.view.View;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

import com.sun.common.model.UserListResponse;
import com.sun.common.model.VChatMsg;
import com.sun.common.ui.act.mvp.main.home.recommend.UIAnRecommendDialog;
import com.sun.common.ui.act.mvp.video.waiting.UICallingWait;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class AnChatClickListener implements View.OnClickListener {

    /**
     * Static description of the onClick join point, built once in the class initializer and reused
     * for every click.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    /**
     * The dialog this click acts on; the body reads its adapter and finishes it.
     */
    public final UIAnRecommendDialog dialog;

    static {
        initStaticParts();
    }

    public AnChatClickListener(UIAnRecommendDialog dialog){
        this.dialog = dialog;
    }

    // Click throttling advice woven around onClick
    public static final void aroundClick(AnChatClickListener listener, View v, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled the body runs at once, with no gap check and no update to the
        // last-click time.
        if (!SingleClickAspect.isEnabled(aspect)) {
            chatClickBody(listener, v, proceedingJoinPoint);
            return;
        }
        // Set just before the body runs. The catch block uses it to tell a failure in the throttle
        // logic (run the body anyway) from one thrown by the body (rethrow), so the body never
        // runs twice.
        boolean proceeded = false;
        try {
            //获取注解的方法
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // A method marked with SingleClick is exempt from the throttle; a null method
                // counts as not exempt.
                boolean isExcept = (method != null && method.isAnnotationPresent(SingleClick.class));
                Logger.d("AOP","the click method is except="+isExcept);
                //如果放行
                if (isExcept) {
                    Logger.d("AOP","the click method is except, so proceed it");
                    proceeded = true;
                    chatClickBody(listener, v, proceedingJoinPoint);
                    return;
                }
            }
            // 判断是否时间间隔小于允许范围
            if ((System.currentTimeMillis() - SingleClickAspect.getLastClickTime()) >= 1000L) {
                // 更新超时时间点
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                // Example: last passed click at 5000 ms and now 5800 ms gives a gap of 800 < 1000,
                // so the click is dropped and 5000 stays. At 6000 ms the gap is exactly 1000, so
                // the click passes and 6000 is stored.
                proceeded = true;
                chatClickBody(listener, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP","throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP",e.getMessage());
            // The failure came before the body ran, so the click is not lost: the body runs once
            // with no throttle applied.
            chatClickBody(listener, v, proceedingJoinPoint);
        }
    }

    // Creates the static join point describing onClick
    public static void initStaticParts() {
        Factory factory;
        // Describes execution of onClick(View) on UIAnRecommendDialog$3; the SingleClick exemption
        // check in aroundClick reads the method this signature names.
        clickStaticPart = (factory = new Factory("UIAnRecommendDialog.java", AnChatClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.sun.common.ui.act.mvp.main.home.recommend.UIAnRecommendDialog$3", "android.view.View", "v", "",
                "void"), 78);
    }

    @Override
    public void onClick(View v) {
        // This listener serves as both the executing object and the target, with v as the single
        // argument.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        // The same join point is passed as both JoinPoint and ProceedingJoinPoint; the body
        // receives it but never calls proceed.
        aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void chatClickBody(AnChatClickListener listener, View v, JoinPoint joinPoint) {
        // The dialog is flagged as clicked first, so the flag is set even if a later step throws.
        UIAnRecommendDialog.setClicked(listener.dialog, true);
        Analytics.getInstance().onEvent("match_host_recommend_dialog_click_to_chat");
        // Throws if the selected position is outside the adapter's data, or if the element there
        // is not a SingleChatBean.
        UserListResponse.SingleChatBean chatUser = (UserListResponse.SingleChatBean) UIAnRecommendDialog.getAdapter(listener.dialog)
                .getData().get(UIAnRecommendDialog.getAdapter(listener.dialog).getSelectedPosition());
        // Call type, name and aid come from the selected user; the remaining fields are fixed for
        // every chat started here.
        VChatMsg msg = new VChatMsg();
        msg.type = chatUser.callType;
        msg.name = chatUser.name;
        msg.aid = chatUser.aid;
        msg.isSelfCaller = true;
        msg.gender = 2;
        //是否来自主播推荐
        msg.fromRecommend = true;
        // The waiting screen is started from the dialog before finish is called, so the dialog is
        // still the launching context.
        UICallingWait.start4(listener.dialog, msg, false);
        listener.dialog.finish();
    }
}
