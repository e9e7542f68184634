/*
 * Opens a followed user's home page when a grid item is tapped, after passing the tap through a
 * one-second click throttle. onItemClick packs the adapter, view and boxed position into a join
 * point built from the static part, then hands everything to onItemClickAdvice, which decides
 * whether onItemClickBody runs. The throttle timestamp is a static in SingleClickAspect that
 * ThrottledSecondClickListener also reads and sets, so a retry click and an item tap within the
 * same second suppress each other.
 */
package app.core.common.ui.act.mvp.me.watchlist.followings;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.common.login.LoginManager;
import com.sun.common.model.UserListResponse;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;

import app.analytics.Analytics;
import com.tools.log.Logger;

public class FollowedItemClickListener implements BaseQuickAdapter.OnItemClickListener {
  /**
   * Built once in the static initializer; it describes onItemClick so the advice can look up its
   * Method and check it for the SingleClick annotation.
   */
  public static JoinPoint.StaticPart staticPart;
  /**
   * Supplies the context and the backing list that tapped positions index into.
   */
  public final FollowedListFragment fragment;

  static {
    initStaticPart();
  }

  public FollowedItemClickListener(FollowedListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    JoinPoint joinPoint = Factory.makeJP(staticPart, this, this,
        new Object[]{adapter, view, Conversions.intObject(position)});
    onItemClickAdvice(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(),
        (ProceedingJoinPoint) joinPoint);
  }

  public static void initStaticPart() {
    Factory factory = new Factory("FollowedListFragment.java", FollowedItemClickListener.class);
    staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick",
        "com.sun.common.ui.act.mvp.me.watchlist.followings.FollowedListFragment$2",
        "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int",
        "adapter:view:position", "", "void"), 110);
  }

  public static final void onItemClickBody(
      FollowedItemClickListener listener, BaseQuickAdapter adapter, View view, int position,
      JoinPoint joinPoint) {
    // The event is counted before the position check, so a tap with a negative position is still
    // recorded.
    Analytics.getInstance().onEvent("following_list_item_click");
    // Negative positions are dropped; a position at or past the list size is not checked, so get
    // throws, and the advice rethrows because the body had already started.
    if (position < 0) {
      return;
    }
    // Reads the tapped user from the fragment's backing list, the same list the adapter shows, and
    // opens the home page for that user's aid.
    LoginManager.getInstance()
        .openHomePageForAid(listener.fragment.getContext(),
            ((UserListResponse.SingleChatBean) FollowedListFragment.getData(listener.fragment)
                .get(position)).aid);
  }

  // Lets a click through at most once per second; methods carrying SingleClick skip the throttle.
  public static final void onItemClickAdvice(
      FollowedItemClickListener listener, BaseQuickAdapter adapter, View view, int position,
      JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
    // With the aspect disabled, the body runs on every tap and the timestamp is neither read nor
    // updated.
    if (!SingleClickAspect.isEnabled(aspect)) {
      onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
      return ;
    }
    // Records whether the body has started, so the catch block can tell a failure inside the body
    // from a failure in the throttle checks.
    boolean proceeded = false;
    try {
      Signature signature = proceedingJoinPoint.getSignature();
      if (signature instanceof MethodSignature) {
        Method method = ((MethodSignature) signature).getMethod();
        // If getMethod returns null, the tap counts as unannotated and is throttled.
        boolean isExcept = method != null && method.isAnnotationPresent(SingleClick.class);
        Logger.d("AOP", "the click method is except=" + isExcept);
        if (isExcept) {
          Logger.d("AOP", "the click method is except, so proceed it");
          proceeded = true;
          onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
          return ;
        }
      }
      // For example, with the last pass at 10,000 ms, a tap at 10,600 gives 600 and is dropped; a
      // tap at 11,000 gives exactly 1000, passes, and moves the stamp to 11,000.
      if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
        SingleClickAspect.setLastClickTime(System.currentTimeMillis());
        proceeded = true;
        onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
        return ;
      }
      Logger.d("AOP", "throttle the click event, view id = ");
    } catch (Throwable e) {
      // Rethrowing once the body has run keeps it from running a second time below.
      if (proceeded) {
          throw e;
      }
      e.printStackTrace();
      Logger.d("AOP", e.getMessage());
      // A failure in the throttle checks still lets the tap through instead of losing it.
      onItemClickBody(listener, adapter, view, position, proceedingJoinPoint);
    }
  }
}
