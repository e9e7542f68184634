/*
 * Handles taps on child views of user-list items and applies SingleClickAspect's rules before
 * acting. Each tap wraps its arguments in a join point. If the aspect is off, or the target method
 * is annotated with SingleClick, the tap goes straight through. Otherwise a tap is accepted only
 * if at least 1000 ms have passed since the last accepted click time kept on SingleClickAspect.
 * Accepted taps reach handleHeadClick, which reacts only to the head image.
 */
package app.user.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import in.videocall.hara.R;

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

/**
 * 用户列表item 子view点击事件
 */
public class UserItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Built once in the static initializer and reused for every tap.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final UserListFragment fragment;

    static {
        initJoinPoints();
    }

    public UserItemClickListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("UserListFragment.java", UserItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemChildClick", "com.sun.common.ui.act.mvp.main.anchors.UserListFragment$3", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 128);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is boxed so it can sit in the join point's argument array.
        JoinPoint obtainForClass = Factory.makeJP(clickJoinPoint, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        aroundItemChildClick(this, adapter, view, position, obtainForClass, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) obtainForClass);
    }

    public static final void aroundItemChildClick(UserItemClickListener userItemClickListener, BaseQuickAdapter adapter, View view, int position, JoinPoint obtainForClass, SingleClickAspect instance, ProceedingJoinPoint processId) {
        // With the aspect disabled, no throttling is done.
        if (!SingleClickAspect.isEnabled(instance)) {
            handleHeadClick(userItemClickListener, adapter, view, position, processId);
            return;
        }
        boolean proceeded = false;
        try {
            Signature signature = processId.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                // A method carrying SingleClick is exempt from throttling.
                boolean isExcepted = method != null && method.isAnnotationPresent(SingleClick.class);
                Logger.d("AOP", "the click method is except=" + isExcepted);
                if (isExcepted) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    handleHeadClick(userItemClickListener, adapter, view, position, processId);
                    return;
                }
            }
            // The last click time is read and written through SingleClickAspect, not this
            // listener. With the last click at 5000 ms, a tap at 5600 is dropped and one at 6000
            // passes, since 6000 − 5000 = 1000.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                handleHeadClick(userItemClickListener, adapter, view, position, processId);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable th) {
            // If the handler itself threw, the error propagates; otherwise a failure in the check
            // is logged and the tap still runs below, so it is not lost.
            if (proceeded) {
                throw th;
            }
            th.printStackTrace();
            Logger.d("AOP", th.getMessage());
            handleHeadClick(userItemClickListener, adapter, view, position, processId);
        }
    }

    public static final void handleHeadClick(UserItemClickListener userItemClickListener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        // Only a tap on the head image opens the item; other child views are ignored.
        if (view.getId() == R.id.img_people_item_head) {
            userItemClickListener.fragment.onItemClick(view, position);
        }
    }

}
