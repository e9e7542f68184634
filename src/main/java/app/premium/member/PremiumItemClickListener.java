/*
 * Handles taps on rows of the premium item list. It moves the checked mark from the currently
 * selected item to the tapped one, stores the new selected position on the screen, logs an
 * analytics event and redraws the list. onItemClick packs the adapter, view and boxed position
 * into a join point, and onItemClickAdvice applies the shared one-second throttle before
 * onItemClickBody runs. The selection state belongs to UIPremiumMember and is read and written
 * only through its static accessors. The throttle's last-click time sits statically on
 * SingleClickAspect and is shared with the button listeners.
 */
package app.premium.member;

import android.view.View;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.analytics.Analytics;
import com.tools.log.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.common.model.PremiumItem;
import com.sun.common.ui.act.mvp.me.premium.UIPremiumMember;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PremiumItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final UIPremiumMember member;

    public PremiumItemClickListener(UIPremiumMember member) {
        this.member = member;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The argument array keeps the order adapter, view, position, matching the parameter types
        // listed in the static signature. The int position is boxed through Conversions.intObject.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        onItemClickAdvice(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Static description of the onItemClick execution, shared by all instances and set when the
     * class loads.
     */
    public static JoinPoint.StaticPart staticPart;

    /**
     * Tapping the row that is already selected changes no item, but the event is still logged and
     * the list is still redrawn.
     */
    public static final void onItemClickBody(PremiumItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        if (UIPremiumMember.getSelectedPosition(listener.member) != position) {
            // Positions at or past the item count change nothing. Example: with 3 items and
            // position 1 selected, tapping 2 unchecks item 1, checks item 2 and stores 2, while
            // tapping 3 leaves 1 selected. In both cases the event is logged and the list is
            // refreshed.
            if (position < UIPremiumMember.getItems(listener.member).size()) {
                ((PremiumItem) UIPremiumMember.getItems(listener.member).get(UIPremiumMember.getSelectedPosition(listener.member))).isChecked = false;
                ((PremiumItem) UIPremiumMember.getItems(listener.member).get(position)).isChecked = true;
                // The stored position is updated only after both check flags have changed, so the
                // old index is read before it is overwritten.
                UIPremiumMember.setSelectedPosition(listener.member, position);
            }
        }
        Analytics.getInstance().onEvent("premium_bottom_dialog_item_click_" + position);
        // Redraws every row, so that the cleared check mark and the new one both appear.
        UIPremiumMember.getItemAdapter(listener.member).notifyDataSetChanged();
    }

    // Throttles clicks to one per second unless the method carries SingleClick.
    public static final void onItemClickAdvice(PremiumItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A disabled aspect means every item tap runs the body with no time check.
        boolean enable = SingleClickAspect.isEnabled(aspect);
        if (!enable) {
            onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
        } else {
            // Set just before the body runs. An exception from the body is then rethrown, while
            // one from the checks falls through to a single recovery run.
            boolean proceeded = false;
            try {
                Signature signature = proceedingJoinPoint.getSignature();
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature)signature).getMethod();
                    boolean isExcept = false;
                    // A SingleClick annotation on the resolved method exempts it from throttling,
                    // and its taps do not update the last-click time.
                    if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                        isExcept = true;
                    }
                    Logger.d("AOP", "the click method is except=" + isExcept);
                    if (isExcept) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
                        return;
                    }
                }
                // Example: with the last tap recorded at 8,000 ms, a tap at 8,900 ms gives 900 and
                // is ignored. A tap at 9,000 ms gives 1,000, passes, and is stored as the new
                // last-click time.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                    // The time is recorded before the body runs, so the next tap within a second
                    // is dropped even if this body throws.
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
                }
                else {
                    Logger.d("AOP", "throttle the click event, view id = ");
                }
            } catch (Throwable e) {
                if (proceeded) {
                    throw e;
                }
                // Errors from the signature or annotation checks are printed and logged, and the
                // tap is then processed once without throttling.
                e.printStackTrace();
                Logger.d("AOP", e.getMessage());
                onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
            }
        }
    }

    static {

        initStaticParts();
    }

    /**
     * Run from the static initializer; staticPart must be set before the first onItemClick.
     */
    public static void initStaticParts() {
        // Builds the static part from the file name, the onItemClick signature (three parameter
        // types and names joined by colons), and a line number. The advice reads the annotated
        // Method from this.
        Factory factory = new Factory("UIPremiumMember.java",
                PremiumItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sun.common.ui.act.mvp.me.premium.UIPremiumMember$5", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 207);
    }
}
