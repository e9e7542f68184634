/*
 * Closes a lucky-gift dialog and opens the Christmas gift dialog for the same response. A
 * one-second click throttle sits in front of this, so a double tap does not open the gift dialog
 * twice. onClick builds an AspectJ join point from the static part prepared at class load and
 * passes it to throttleClick. throttleClick either runs performClick or drops the click, based on
 * a last-click time held in static SingleClickAspect state. That state is shared with every other
 * listener that uses it.
 */
package app.ui.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.sun.common.model.LuckyGiftResponse;
import com.sun.common.widgets.christmas.ChristmasSnowFlyView;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import com.tools.log.Logger;

public final class LuckyGiftOkListener implements View.OnClickListener {
  /**
   * Filled in by initPointcut during static initialization. Each join point built in onClick
   * refers to it.
   */
  public static JoinPoint.StaticPart clickStaticPart;
  public final AlertDialog dialog;
  public final ChristmasSnowFlyView snowView;
  public final FragmentActivity context;
  public final LuckyGiftResponse response;

  static {
    // Runs once, before any instance exists, so clickStaticPart is set before the first click.
    initPointcut();
  }

  /**
   * All four references are stored without checks. performClick dereferences dialog and snowView,
   * and passes context and response on.
   */
  public LuckyGiftOkListener(AlertDialog dialog, ChristmasSnowFlyView snowView, FragmentActivity context, LuckyGiftResponse response) {
    this.dialog = dialog;
    this.snowView = snowView;
    this.context = context;
    this.response = response;
  }

  @Override
  public void onClick(View v) {
    JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
    throttleClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  /**
   * Dismisses the current dialog and stops the snow animation before the next dialog is shown, so
   * the two dialogs are never on screen together. The view and joinPoint arguments are not read.
   */
  public static final void performClick(LuckyGiftOkListener listener, View view, JoinPoint joinPoint) {
    listener.dialog.dismiss();
    listener.snowView.stop();
    DialogHelper.showChristmasGiftDialog(listener.context, listener.response);
  }

  // Advice: lets one click through per second unless the method is marked exempt
  public static final void throttleClick(LuckyGiftOkListener listener, View view, JoinPoint joinPoint, SingleClickAspect aspectObject, ProceedingJoinPoint proceedingJoinPoint) {
    // When the aspect is disabled, the click skips both the annotation check and the time check.
    if (!SingleClickAspect.isEnabled(aspectObject)) {
      performClick(listener, view, proceedingJoinPoint);
      return;
    }
    // Marks that performClick has started, so an exception from it is rethrown instead of
    // triggering a second call in the catch block.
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
      // Example: a stored time of 10000 ms and a click at 10999 ms give 999, so the click is
      // dropped. A click at 11000 ms passes and stores 11000.
      if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
        SingleClickAspect.setLastClickTime(System.currentTimeMillis());
        proceeded = true;
        performClick(listener, view, proceedingJoinPoint);
      } else {
        //throttle the continuous click action, directly return
        Logger.d("AOP", "throttle the click event, view id = " );
      }
    } catch (Throwable throwable) {
      // Failures in the checks before performClick are logged, and the click still runs. A failure
      // inside performClick goes up to the caller.
      if (proceeded) {
          throw throwable;
      }
      throwable.printStackTrace();
      Logger.d("AOP", throwable.getMessage());
      performClick(listener, view, proceedingJoinPoint);
    }
  }

  /**
   * Describes the execution of onClick(View) returning void. getSignature later exposes this
   * description to the annotation check.
   */
  public static void initPointcut() {
    Factory dialogFactoryExAnon1Factory = new Factory("DialogFactory.java", LuckyGiftOkListener.class);
    clickStaticPart  =
            dialogFactoryExAnon1Factory.makeSJP(
                    "method-execution",
                    dialogFactoryExAnon1Factory.makeMethodSig(
                            "1", "onClick", "com.sun.common.widgets.dialog.DialogFactory$23", "android.view.View", "v", "", "void"
                    ), 791);
  }
}
