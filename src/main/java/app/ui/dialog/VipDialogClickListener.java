/*
 * Turns a click on the VIP dialog into one of two actions, chosen by the isVip flag captured at
 * construction, and dismisses the dialog either way. Every click first goes through throttleClick,
 * which allows at most one click through per second. The exceptions are when the aspect is
 * disabled, or when the signature's method carries SingleClick. onClick supplies the join point,
 * built from the static part prepared at class load. The last-click time is static state in
 * SingleClickAspect, so it is shared with the other throttled listeners.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.sun.common.ui.act.mvp.me.premium.UIPremiumMember;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.analytics.Analytics;
import com.tools.log.Logger;

public final class VipDialogClickListener implements View.OnClickListener {
  /**
   * Set once by initPointcut in the static initializer. onClick passes it to Factory.makeJP on
   * every click.
   */
  public static JoinPoint.StaticPart clickStaticPart;
  /**
   * Fixed when the listener is built. It selects the branch in performClick for every click this
   * listener handles.
   */
  public final boolean isVip;
  public final Context context;
  public final AlertDialog dialog;

  public VipDialogClickListener(boolean isVip, Context context, AlertDialog dialog) {
    this.isVip = isVip;
    this.context = context;
    this.dialog = dialog;
  }

  static {
    // Runs once, at class load, before the first click can occur.
    initPointcut();
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
    throttleClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  /**
   * Members only log the OK event. Non-members log a different event and open the premium-member
   * screen with the source tag "vip_dialog". The view and joinPoint arguments are not read.
   */
  public static final void performClick(VipDialogClickListener listener, View view, JoinPoint joinPoint) {
    if (listener.isVip) {
      Analytics.getInstance().onEvent("vip_dialog_click_ok");
    } else {
      Analytics.getInstance().onEvent("vip_dialog_click_to_active");
      UIPremiumMember.startActivity(listener.context, "vip_dialog");
    }
  
    // Dismissal follows both branches, so the dialog closes whether or not a new screen was
    // started.
    listener.dialog.dismiss();
  }

  // Advice: lets one click through per second unless the method is marked exempt
  public static final void throttleClick(VipDialogClickListener listener, View view, JoinPoint joinPoint, SingleClickAspect aspectObject, ProceedingJoinPoint proceedingJoinPoint) {
    // When the aspect is disabled, the click runs with no annotation check and no time check.
    if (!SingleClickAspect.isEnabled(aspectObject)) {
      performClick(listener, view, proceedingJoinPoint);
      return;
    }
    // Guards against a double run: once performClick has begun, a failure from it is rethrown
    // rather than falling through to the retry in the catch block.
    boolean proceeded = false;
    try {
      Signature signature = proceedingJoinPoint.getSignature();
      if (signature instanceof MethodSignature) {
        boolean hasSingleClickAnnotation = false;
        Method method = ((MethodSignature) signature).getMethod();
        if(method != null){
          hasSingleClickAnnotation = method.isAnnotationPresent(SingleClick.class);
        }
        Logger.d("AOP", "the click method is except="+hasSingleClickAnnotation);
        if(hasSingleClickAnnotation){
          Logger.d("AOP", "the click method is except, so proceed it");
          //directly click the view
          proceeded = true;
          performClick(listener, view, proceedingJoinPoint);
          return;
        }

      }
      // Example: with a stored time of 20000 ms, a click at 20400 ms is dropped (gap 400). A click
      // at 21000 ms passes (gap 1000) and stores 21000.
      if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
        SingleClickAspect.setLastClickTime(System.currentTimeMillis());
        proceeded = true;
        performClick(listener, view, proceedingJoinPoint);
      } else {
        //throttle the continuous click action, directly return
        Logger.d("AOP", "throttle the click event, view id = " );
      }
    } catch (Throwable throwable) {
      // Only failures before performClick are swallowed. The click then runs anyway, so a broken
      // signature lookup never blocks the button.
      if (proceeded) {
          throw throwable;
      }
      throwable.printStackTrace();
      Logger.d("AOP", throwable.getMessage());
      performClick(listener, view, proceedingJoinPoint);
    }
  }

  /**
   * Describes the execution of onClick(View) returning void, which throttleClick reads back
   * through getSignature.
   */
  public static void initPointcut() {
    Factory dialogFactoryExAnon1Factory = new Factory("DialogFactory.java", VipDialogClickListener.class);
    clickStaticPart  =
            dialogFactoryExAnon1Factory.makeSJP(
                    "method-execution",
                    dialogFactoryExAnon1Factory.makeMethodSig(
                            "1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$48", "android.view.View", "v", "", "void"
                    ), 1426);
  }
}
