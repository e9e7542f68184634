/*
 * Handles item clicks in the UIAnRecommendDialog list. onItemClick packs the adapter, view and
 * position into an AspectJ join point and passes it to aroundItemClick. aroundItemClick applies
 * the SingleClickAspect throttle before calling itemClickBody. A passed item click also updates
 * the last-click time shared with the other listeners. So a chat or close click within 1000 ms
 * after selecting an item is dropped by their own throttle.
 */
package app.recommend.dialog.click;

import android.view.View;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.common.ui.act.mvp.main.home.recommend.UIAnRecommendDialog;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class AnItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Describes onItemClick with its three parameters; set once in the static initializer.
     */
    public static JoinPoint.StaticPart itemClickStaticPart;
    public final UIAnRecommendDialog dialog;

    static {
        initStaticParts();
    }

    public AnItemClickListener(UIAnRecommendDialog dialog){
        this.dialog = dialog;
    }

    // Click throttling advice woven around onItemClick
    public static final void aroundItemClick(AnItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Disabled aspect: the body runs with no gap check, and the last-click time is left alone.
        if (!SingleClickAspect.isEnabled(aspect)) {
            itemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            return;
        }
        // Tells a failure inside the throttle logic, after which the body still runs, from one
        // thrown by itemClickBody, which is rethrown.
        boolean proceeded = false;
        try {
            //获取注解的方法
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // SingleClick on the described onItemClick exempts item clicks from the 1000 ms
                // gap.
                boolean isExcept = (method != null && method.isAnnotationPresent(SingleClick.class));
                Logger.d("AOP","the click method is except="+isExcept);
                //如果放行
                if (isExcept) {
                    Logger.d("AOP","the click method is except, so proceed it");
                    proceeded = true;
                    itemClickBody(listener, adapter, view, position, proceedingJoinPoint);
                    return;
                }
            }
            // 判断是否时间间隔小于允许范围
            if ((System.currentTimeMillis() - SingleClickAspect.getLastClickTime()) >= 1000L) {
                // 更新超时时间点
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                // Example: last passed click at 2000 ms and an item tapped at 2400 ms gives 400 <
                // 1000, so the tap is dropped. A tap at 3000 ms passes and sets the time to 3000.
                proceeded = true;
                itemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            } else {
                Logger.d("AOP","throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            if (proceeded) {
                throw e;
            }
            e.printStackTrace();
            Logger.d("AOP",e.getMessage());
            // Falls back to running the body once, so the item click is not swallowed by an error
            // in the check.
            itemClickBody(listener, adapter, view, position, proceedingJoinPoint);
        }
    }

    // Creates the static join point describing onItemClick
    public static void initStaticParts() {
        Factory factory;
        // Parameter types and names are colon-separated in the order adapter, view, position,
        // matching the argument array built in onItemClick.
        itemClickStaticPart = (factory = new Factory("UIAnRecommendDialog.java", AnItemClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.sun.common.ui.act.mvp.main.home.recommend.UIAnRecommendDialog$1",
                "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                "void"), 57);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is boxed with Conversions.intObject because join point arguments are held as
        // Objects.
        JoinPoint joinPoint = Factory.makeJP(itemClickStaticPart, this, this,
                new Object[]{adapter, view, Conversions.intObject(position)});
        aroundItemClick(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public static final void itemClickBody(AnItemClickListener listener, BaseQuickAdapter adapter, View view,
            int position, JoinPoint joinPoint) {}
}
