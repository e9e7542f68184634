/*
 * Reloads the following list when the warning view's retry is clicked, under the same one-second
 * throttle as item taps. onClick wraps the view in a join point and passes it to onClickAdvice,
 * which either runs onClickBody, which calls the fragment's loadData, or drops the click. The
 * last-click time is the static one in SingleClickAspect, which FollowedItemClickListener also
 * reads and sets.
 */
package app.core.common.ui.act.mvp.me.watchlist.followings;

import android.view.View;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;

import com.tools.log.Logger;

public class ThrottledSecondClickListener implements View.OnClickListener {
  /**
   * Built once in the static initializer; it describes onClick so the advice can check it for the
   * SingleClick annotation.
   */
  public static JoinPoint.StaticPart staticPart;
  public final FollowedListFragment fragment;

  static {
    initStaticPart();
  }

  public ThrottledSecondClickListener(FollowedListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
    onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  public static void initStaticPart() {
    Factory factory = new Factory("FollowedListFragment.java", ThrottledSecondClickListener.class);
    staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
        "com.sun.common.ui.act.mvp.me.watchlist.followings.FollowedListFragment$1",
        "android.view.View", "v", "", "void"), 88);
  }

  public static final void onClickBody(ThrottledSecondClickListener listener,
      View v, JoinPoint joinPoint) {
    // loadData returns early until the presenter is set, so a retry before then does nothing.
    listener.fragment.loadData();
  }

  // Lets a click through at most once per second; methods carrying SingleClick skip the throttle.
  public static final void onClickAdvice(
      ThrottledSecondClickListener listener, View v, JoinPoint joinPoint, SingleClickAspect aspect,
      ProceedingJoinPoint proceedingJoinPoint) {
    // With the aspect disabled, every click reloads and the timestamp is untouched.
    if (!SingleClickAspect.isEnabled(aspect)) {
      onClickBody(listener, v, proceedingJoinPoint);
      return ;
    }
    // Marks that loadData has started, so its own failures are rethrown and it does not run twice.
    boolean proceeded = false;
    try {
      Signature signature = proceedingJoinPoint.getSignature();
      if (signature instanceof MethodSignature) {
        Method method = ((MethodSignature) signature).getMethod();
        boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
        Logger.d("AOP", "the click method is except=" + isExcept);
        if (isExcept) {
          Logger.d("AOP", "the click method is except, so proceed it");
          proceeded = true;
          onClickBody(listener, v, proceedingJoinPoint);
          return ;
        }
      }
      // A click 999 ms after the last one that passed is dropped; a click 1000 ms or more after it
      // reloads and resets the timestamp.
      if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
        SingleClickAspect.setLastClickTime(System.currentTimeMillis());
        proceeded = true;
        onClickBody(listener, v, proceedingJoinPoint);
        return ;
      }
      Logger.d("AOP", "throttle the click event, view id = ");
    } catch (Throwable e) {
      if (proceeded) {
          throw e;
      }
      e.printStackTrace();
      Logger.d("AOP", e.getMessage());
      // A failure before loadData started still lets the retry through.
      onClickBody(listener, v, proceedingJoinPoint);
    }
  }
}
