/*
 * Routes a recharge-list item click through the single-click throttle. onItemClick builds a join
 * point from the static part prepared at class load and passes it to onItemClickAround, which
 * decides whether onItemClickBody runs. The body takes the product at the clicked position from
 * the dialog's adapter and starts a Google Play purchase through the dialog's presenter. The last
 * accepted click time is kept in SingleClickAspect, so every listener that throttles through it
 * shares the same clock.
 */
package app.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.common.model.DiamondGPStoreListBean;
import com.sun.common.ui.act.UIRechargeDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import com.tools.log.Logger;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;

/**
 * 充值产品点击监听
 * Implementation of the item click event of RecyclerView
 */
public class RechargeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Describes the intercepted method by name, declaring type and parameter types; it is set in
     * the static initializer before any instance exists.
     */
    public static JoinPoint.StaticPart onItemClickStaticPart;
    public final UIRechargeDialog dialog;

    static {
        initStaticPart();
    }

    public RechargeItemClickListener(UIRechargeDialog dialog) {
        this.dialog = dialog;
    }

    // Runs the click unless it follows the last accepted click within one second
    public static final void onItemClickAround(RechargeItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With the aspect disabled the body runs directly, with no time check and no change to the
        // last click time.
        if (!SingleClickAspect.isEnabled(aspect)) {
            onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            return;
        }
        // Records whether the body has already run, so the catch can tell a failure in the body
        // from a failure in the checks before it.
        boolean proceeded = false;
        try {
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                Method method = ((MethodSignature) signature).getMethod();
                boolean except;
                // A method carrying SingleClick counts as excepted: it runs on every click and
                // never touches the last click time.
                if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                    except = true;
                } else {
                    except = false;
                }
                Logger.d("AOP", "the click method is except=" + except);
                if (except) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    proceeded = true;
                    onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // Example: last accepted click at 10000 ms, new click at 10999 gives 999 < 1000 and is
            // dropped, while a click at 11000 runs and becomes the new last time, which is a
            // second clock read.
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                proceeded = true;
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // A body failure is rethrown so the purchase is not started a second time; a failure
            // in the checks is logged and the body then runs once.
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
        }
    }

    public static void initStaticPart() {
        Factory factory;
        // The file name and the number passed here are metadata carried by the join point and do
        // not affect the throttling.
        onItemClickStaticPart = (factory = new Factory("UIRechargeDialog.java", RechargeItemClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.sun.common.ui.act.UIRechargeDialog$6",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                "void"), 292);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is boxed into the argument array because join point arguments are Objects.
        JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        onItemClickAround(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static final void onItemClickBody(RechargeItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint) {
        // The item at position in the adapter's data must be a DiamondGPStoreListBean, or the cast
        // throws; position must also be within that list.
        UIRechargeDialog.getPresenter(listener.dialog).purchaseGooglePlay(listener.dialog, (DiamondGPStoreListBean) UIRechargeDialog.getAdapter(listener.dialog).getData().get(position));
    }
}
