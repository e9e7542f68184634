/*
 * Records a cancel event and dismisses the send-gift dialog, with a one-second click throttle in
 * front. onClick turns each click into an AspectJ join point, using the static part created at
 * class load, and passes it to throttleClick. throttleClick runs performClick at once if the
 * aspect is disabled or the method carries SingleClick. Otherwise it runs performClick only when
 * at least a second has passed since the last time stored in static SingleClickAspect state, which
 * other listeners share.
 */
package app.ui.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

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

public final class SendGiftCancelListener implements View.OnClickListener {
  /**
   * Assigned by initPointcut when the class initializes, and needed by every onClick call.
   */
  public static JoinPoint.StaticPart clickStaticPart;
  public final AlertDialog dialog;

  public SendGiftCancelListener(AlertDialog dialog) { super(); this.dialog = dialog; }

  static {
    // The static initializer guarantees clickStaticPart is set before any instance can receive a
    // click.
    initPointcut();
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
    throttleClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  /**
   * The analytics event is sent before dismissal, so it is recorded even if dismissal throws. The
   * view and joinPoint arguments are not read.
   */
  public static final void performClick(SendGiftCancelListener listener, View view, JoinPoint joinPoint) {
    Analytics.getInstance().onEvent("dialog_cancel_send_gift");
    listener.dialog.dismiss();
  }

  // Advice: lets one click through per second unless the method is marked exempt
  public static final void throttleClick(SendGiftCancelListener listener, View view, JoinPoint joinPoint, SingleClickAspect aspectObject, ProceedingJoinPoint proceedingJoinPoint) {
    // A disabled aspect means every click goes straight through, with no throttling.
    if (!SingleClickAspect.isEnabled(aspectObject)) {
      performClick(listener, view, proceedingJoinPoint);
      return;
    }
    // Distinguishes failures in the pre-checks, after which the click is retried, from failures
    // inside performClick, which are rethrown and never retried.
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
      // Example: a click 1500 ms after the stored time passes and resets the mark. A click 200 ms
      // after that is dropped.
      if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
        SingleClickAspect.setLastClickTime(System.currentTimeMillis());
        proceeded = true;
        performClick(listener, view, proceedingJoinPoint);
      } else {
        //throttle the continuous click action, directly return
        Logger.d("AOP", "throttle the click event, view id = " );
      }
    } catch (Throwable throwable) {
      // Rethrowing here keeps performClick from running twice when it has already begun.
      if (proceeded) {
          throw throwable;
      }
      throwable.printStackTrace();
      Logger.d("AOP", throwable.getMessage());
      performClick(listener, view, proceedingJoinPoint);
    }
  }

  /**
   * Builds the method-execution descriptor for onClick(View) returning void. The aspect's
   * signature lookup depends on it.
   */
  public static void initPointcut() {
    Factory dialogFactoryExAnon1Factory = new Factory("DialogFactory.java", SendGiftCancelListener.class);
    clickStaticPart  =
            dialogFactoryExAnon1Factory.makeSJP(
                    "method-execution",
                    dialogFactoryExAnon1Factory.makeMethodSig(
                            "1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$47", "android.view.View", "v", "", "void"
                    ), 1374);
  }
}
