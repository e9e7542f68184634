package app.premium.member;

import android.view.View;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

import com.sun.common.ui.act.mvp.me.premium.UIPremiumMember;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Starts the buy flow on the member screen; clicks pass SingleClickAspect's throttle.
 */
public class MemberInfoClickListener implements View.OnClickListener {
    public final UIPremiumMember member;

    public MemberInfoClickListener(UIPremiumMember member) {
        this.member = member;
    }

    @Override
    public void onClick(View view) {
        // Uses ajc$tjp_0, which the static initializer sets before any instance can be clicked.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody0(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static JoinPoint.StaticPart ajc$tjp_0;

    public static final void onClick_aroundBody1(MemberInfoClickListener this$0, View view, JoinPoint joinPoint) {
        UIPremiumMember.triggerBuyClick(this$0.member);
    }

    // Throttles clicks to one per second unless the method carries SingleClick.
    public static final void onClick_aroundBody0(MemberInfoClickListener this$0, View view, JoinPoint joinPoint, SingleClickAspect ajc$aspectInstance, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled, every click runs unthrottled.
        boolean enable = SingleClickAspect.isEnabled(ajc$aspectInstance);
        if (!enable) {
            onClick_aroundBody1(this$0, view, proceedingJoinPoint);
        } else {
            boolean proceeded = false;
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature)signature).getMethod();
                    boolean isExcept = false;
                    if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                        isExcept = true;
                    }
                    Logger.d("AOP", "the click method is except=" + isExcept);
                    if (isExcept) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        onClick_aroundBody1(this$0, view, proceedingJoinPoint);
                        return;
                    }
                }
                // Last-click time is static and shared with the other listeners. For example, a
                // buy tap 500 ms after the item list tap is dropped.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    onClick_aroundBody1(this$0, view, proceedingJoinPoint);
                }
                else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                if (proceeded) {
                    throw e;
                }
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                onClick_aroundBody1(this$0, view, proceedingJoinPoint);
            }
        }
    }

    static {

        ajc$preClinit();
    }

    /**
     * Called from the static initializer; it must set ajc$tjp_0 before the first onClick.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("UIPremiumMember.java",
                MemberInfoClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.me.premium.UIPremiumMember$1", "android.view.View", "v", "", "void"), 111);
    }
}
