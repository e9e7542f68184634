/*
 * Handles taps on the message list. Each tap passes through a 1000 ms click throttle kept in
 * SingleClickAspect statics. If it gets through, the tap is logged to analytics and recorded on
 * the fragment as a pending load for the conversation's aid, and then the chat screen starts. The
 * join-point description the throttle reads is built once, when the class loads.
 */
package app.chat.forwarders;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.common.model.MessageListBean;
import com.sun.common.ui.act.mvp.msg.MessageFragment;
import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public class MessageItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Join-point description that onItemClick reads on every tap; the static block sets it before
     * any tap can arrive.
     */
    public static JoinPoint.StaticPart staticPart;

    /**
     * Fragment that receives the pending flag and id, supplies the Intent context and starts the
     * chat activity.
     */
    public final MessageFragment fragment;

    public MessageItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Ignores negative positions, and skips a null item, so nothing is recorded or started for it.
     * The item comes from the adapter argument. The fragment's pending flag and aid are set before
     * the chat activity starts, and the intent carries the item's aid, gender, name and head.
     */
    public static final void performItemClick(MessageItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        if (position >= 0) {
            Analytics.getInstance().onEvent("msg_list_click");
            MessageListBean msgBean = (MessageListBean) adapter.getItem(position);
            if (msgBean != null) {
                MessageFragment.setPendingLoad(listener.fragment, true);
                MessageFragment.setPendingId(listener.fragment, msgBean.aid);
                Intent intent = new Intent(listener.fragment.getContext(), UIChat.class);
                intent.putExtra("aid", msgBean.aid);
                intent.putExtra("gender", msgBean.gender);
                intent.putExtra("name", msgBean.name);
                intent.putExtra("head", msgBean.head);
                listener.fragment.startActivity(intent);
            }
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("MessageFragment.java", MessageItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sun.common.ui.act.mvp.msg.MessageFragment$2", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 176);
    }

    // Annotated methods skip throttling; other clicks within 1000 ms of the last one are dropped.
    public static final void throttleClick(MessageItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint point) {
        // When the aspect is disabled, control skips to the unthrottled call at the end.
        if (SingleClickAspect.isEnabled(singleClickAspect)) {
            // Set just before the click runs, so the catch rethrows failures from the click
            // itself. Failures in the checks are logged, and the click then runs anyway.
            boolean proceeded = false;
            try {
                Signature signature = point.getSignature();
                boolean singleClick;
                if (signature instanceof MethodSignature) {
                    Method method = ((MethodSignature) signature).getMethod();
                    if (method != null && method.isAnnotationPresent(SingleClick.class)) {
                        singleClick = true;
                    } else singleClick = false;
                    Logger.d("AOP", "the click method is except=" + singleClick);
                    if (singleClick) {
                        Logger.d("AOP", "the click method is except, so proceed it");
                        proceeded = true;
                        performItemClick(listener, adapter, view, position, point);
                        return;
                    }
                }

                // The last-click time is shared with the other list listeners. Example: a
                // call-record tap at 8000 ms means a message tap at 8400 gives 400 and is dropped.
                if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
                    SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                    proceeded = true;
                    performItemClick(listener, adapter, view, position, point);
                    return;
                }
                Logger.d("AOP", "throttle the click event, view id = ");
                return;
            } catch (Throwable ex) {
                if (proceeded) {
                    throw ex;
                }
                ex.printStackTrace();
                Logger.d("AOP", ex.getMessage());
                performItemClick(listener, adapter, view, position, point);
                return;
            }
        }
        performItemClick(listener, adapter, view, position, point);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Boxes the position into the join point's argument array; throttleClick reads only its
        // signature, to look for the annotation.
        JoinPoint point = Factory.makeJP(staticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        throttleClick(this, adapter, view, position, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static {
        // Runs once at class load, so staticPart is set before onItemClick can use it.
        MessageItemClickListener.initStaticPart();
    }
}
