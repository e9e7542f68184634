/*
 * Item click listener for the user-list adapter that runs each click through the single-click
 * throttle before handing it to UserListFragment.onItemClick. onItemClick packs the adapter, view
 * and position into a join point built from the shared static part, and aroundItemClick then
 * decides whether to dispatch. A method that carries SingleClick skips the time check. Otherwise,
 * clicks within 1000 ms of the last recorded click are dropped. The static part is set up in the
 * class initializer, so it exists before any click arrives.
 */
package app.user.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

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
 * 主播列表点击事件
 */
public class ThrottledItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    private final UserListFragment fragment;

    public ThrottledItemClickListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This is shared by every instance and describes the onItemClick execution that each join
     * point reports.
     */
    public static JoinPoint.StaticPart staticPart;

    static { initStaticParts(); }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The int position is boxed to fit the Object[] argument array. The same join point is
        // passed both as a JoinPoint and, cast, as a ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(staticPart,this,this,new Object[]{adapter,view,Conversions.intObject(position)});
        ThrottledItemClickListener.aroundItemClick(this,adapter,view,position,joinPoint,SingleClickAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
    }

    public static void initStaticParts() {
        Factory factory = new Factory("UserListFragment.java", ThrottledItemClickListener.class);
        // The signature built here describes onItemClick(BaseQuickAdapter, View, int) returning
        // void, and getSignature hands it back in aroundItemClick.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sun.common.ui.act.mvp.main.anchors.UserListFragment$2", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 120);
    }


    public static final void dispatchItemClick(ThrottledItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        // Final hand-off: only the view and the position reach the fragment.
        listener.fragment.onItemClick(view, position);
    }


    // Passes the click on unless another one was handled within the last second.
    public static final void aroundItemClick(ThrottledItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // When the aspect is switched off, every click goes straight through and no click time is
        // recorded.
        if (!SingleClickAspect.isEnabled(singleClickAspect)) {
            dispatchItemClick(listener, adapter, view, position, proceedingJoinPoint);
        } else {
            boolean proceeded = false;
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    MethodSignature methodSignature = (MethodSignature) signature;
                    boolean isExcept;
                    Method method = methodSignature.getMethod();
                    // A null Method is treated like an unannotated one and falls through to the
                    // time check.
                    if (method == null || !method.isAnnotationPresent(SingleClick.class)) {
                        isExcept = false;
                    } else {
                        isExcept = true;
                    }
                    Logger.d("AOP", "the click method is except=" + isExcept);
                    if (isExcept) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        dispatchItemClick(listener, adapter, view, position, proceedingJoinPoint);
                        return;
                    }
                }
                // For example, with the last click recorded at 10,000 ms, a click at 10,400 gives
                // 400, which is below 1000, so it is logged and dropped. A click at 11,000 gives
                // exactly 1000, so it passes and becomes the new last click time.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    dispatchItemClick(listener, adapter, view, position, proceedingJoinPoint);
                    return;
                }
                Logger.d("AOP", "throttle the click event, view id = ");
            } catch (Throwable e) {
                // A failure after dispatch has started came from the fragment's handler and is
                // rethrown. A failure in the throttle checks is logged, and the click is
                // dispatched anyway so it is not lost.
                if (proceeded) {
                    throw e;
                }
                e.printStackTrace();

                Logger.d("AOP", e.getMessage());
                dispatchItemClick(listener, adapter, view, position, proceedingJoinPoint);
            }
        }
    }

}
