/*
 * Handles a click by recording an analytics event and dismissing the held AlertDialog, but only
 * after the click passes a one-second throttle. onClick wraps the view in an AspectJ join point
 * built from the static part that is prepared when the class loads. It then hands that join point
 * to throttleClick, which decides whether performClick runs. The last-click time is read and
 * written through static SingleClickAspect methods, so a recent click handled by any other
 * listener using them can suppress this one.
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

public final class AutoReplyCancelListener implements View.OnClickListener {
  /**
   * Static join-point description, set once by initPointcut when the class loads. onClick needs it
   * to build each join point.
   */
  public static JoinPoint.StaticPart clickStaticPart;
  public final AlertDialog dialog;
  
  public AutoReplyCancelListener(AlertDialog dialog) { super(); this.dialog = dialog; }

  static {
    // Runs before any instance exists, so clickStaticPart is ready by the first click.
    initPointcut();
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
    throttleClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  /**
   * Does the real click work: records the event, then dismisses the dialog. The view and joinPoint
   * arguments are accepted but not read.
   */
  public static final void performClick(AutoReplyCancelListener autoReplyCancelListener, View view, JoinPoint joinPoint) {
    Analytics.getInstance().onEvent("dialog_goto_auto_reply_cancel");
    autoReplyCancelListener.dialog.dismiss();
  }

  // Advice
  public static final void throttleClick(AutoReplyCancelListener autoReplyCancelListener, View view, JoinPoint joinPoint, SingleClickAspect aspectObject, ProceedingJoinPoint proceedingJoinPoint) {
    // When the aspect reports itself disabled, the click runs at once, with no annotation check
    // and no throttling.
    if (!SingleClickAspect.isEnabled(aspectObject)) {
      performClick(autoReplyCancelListener, view, proceedingJoinPoint);
      return;
    }
    // Set just before performClick starts, so a failure inside it is rethrown rather than causing
    // a second performClick in the catch block.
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
          performClick(autoReplyCancelListener, view, proceedingJoinPoint);
          return;
        }

      }
      // Example: with the last stored click at 5000 ms, a click at 5600 ms gives a gap of 600, so
      // it is dropped. At 6000 ms the gap is exactly 1000, so it runs and 6000 becomes the new
      // mark.
      if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
        SingleClickAspect.setLastClickTime(System.currentTimeMillis());
        proceeded = true;
        performClick(autoReplyCancelListener, view, proceedingJoinPoint);
      } else {
        //throttle the continuous click action, directly return
        Logger.d("AOP", "throttle the click event, view id = " );
      }
    } catch (Throwable throwable) {
      // Errors from performClick itself propagate. Errors raised by the checks before it are
      // logged, and the click still goes through.
      if (proceeded) {
          throw throwable;
      }
      throwable.printStackTrace();
      Logger.d("AOP", throwable.getMessage());
      performClick(autoReplyCancelListener, view, proceedingJoinPoint);
    }
  }

  /**
   * Builds the method-execution signature for onClick(View) returning void. throttleClick later
   * reads it through getSignature.
   */
  public static void initPointcut() {
    Factory dialogFactoryExAnon1Factory = new Factory("DialogFactory.java", AutoReplyCancelListener.class);
    clickStaticPart  =
            dialogFactoryExAnon1Factory.makeSJP(
                    "method-execution",
                    dialogFactoryExAnon1Factory.makeMethodSig(
                            "1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$45", "android.view.View", "v", "", "void"
                    ), 1338);
  }
}
