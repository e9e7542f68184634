/*
 * Base activity that applies the locale, stays registered with EventBus for its whole lifetime,
 * and reacts to account events posted elsewhere. A forced-offline event shows a dialog on the main
 * screen and closes other screens. A session error logs out on the main screen and clears push
 * state off the main thread through FirebaseTokenReset. SessionCallback then shows a dialog whose
 * SessionErrorClickListener clears the showing flag and sends the user to login. The
 * sessionDialogShowing flag keeps that dialog from stacking when errors repeat.
 */
package app.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sun.common.login.login.UILogin;
import com.sun.common.ui.act.UISplash;
import com.sun.common.ui.act.mvp.main.UIMain;
import com.sun.common.ui.act.mvp.main.home.comments.UICommentsDialog;

import in.videocall.hara.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

import app.client.core.account.manager.UserManager;
import com.tools.log.Logger;
import app.event.SessionErrorEvent;
import app.video.common.bus.event.ForcedOfflineEvent;
import app.event.CommentEvent;
import app.analytics.Analytics;
import app.ui.dialog.DialogHelper;
import app.util.LocaleManager;
import app.util.ToastUtils;
import app.chat.ChatManager;
import app.net.rx.RxSchedulers;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {
  
  public Handler mHandler;
  public boolean sessionDialogShowing = false;
  
  /**
   * Static entry point used by SessionCallback once the push reset finishes; all it does is show
   * the session error dialog.
   */
  public static void setPresenter2(BaseActivity activity) {
    activity.showSessionErrorDialog();
  }
  
  public static void logoutActivity(BaseActivity activity) {
    activity.logout();
  }
  
  /**
   * Every subclass gets the audio-redirecting wrapper here, because attachBaseContext runs before
   * onCreate and before any service lookup.
   */
  @Override public void attachBaseContext(Context newBase) {
    super.attachBaseContext(new AudioContextWrapper(this ,newBase));
  }
  
  /**
   * Creates the main-looper handler on first use; onDestroy drops its queued work and nulls it, so
   * a later call builds a fresh one.
   */
  public Handler getHandler() {
    if (mHandler == null) {
      mHandler = new Handler(getMainLooper());
    }
    return mHandler;
  }
  
  
  public final void logout() {
    startActivity(new Intent(this ,UILogin.class));
    finish();
    Logger.debug("start login");
  }
  
  
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    Intent intent = getIntent();
    if (intent != null) {
      // A positive notifiId extra marks a launch from a notification and is logged as
      // push_<id>_<class simple name>; when the extra is missing it defaults to 0 and nothing is
      // logged.
      int notification = intent.getIntExtra("notifiId" ,0);
      if (notification > 0) {
        if (notification == 1003) {
          Analytics.getInstance().onEvent("push_" + notification + "_" + getClass().getSimpleName());
        } else {
          Analytics.getInstance().onEvent("push_" + notification + "_" + getClass().getSimpleName());
        }
      }
    }
    // Runs before super.onCreate so the locale is set before the activity's own creation steps.
    LocaleManager.applyLocale(false ,this);
    super.onCreate(savedInstanceState);
    // Paired with unregister in onDestroy; the @Subscribe methods below then receive events on the
    // main thread in every subclass.
    EventBus.getDefault().register(this);
  }
  
  /**
   * Public, so that subclasses implementing RequestCallback (which declares onStart) compile.
   */
  @Override public void onStart() {
    super.onStart();
  }
  
  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
      mHandler = null;
    }
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(ForcedOfflineEvent event) {
    if (this instanceof UIMain) {
      //主界面提示下线
      showForcedOfflineDialog(event.msg);
    } else { //其他界面直接关闭
      finish();
    }
  }
  
  /**
   * Any String posted on the bus is compared with the please_login text, and a match closes this
   * screen.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onLogin(String target) {
    if (TextUtils.equals(target ,getString(R.string.please_login))) {
      finish();
    }
  }
  
  public final void showForcedOfflineDialog(String tip) {
    Analytics.getInstance().onEvent("main_foreced_offline");
    try {
      DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[] {(dlg ,which) -> {
        UserManager.getManager().logout();
        finish();
      }};
      DialogHelper.showSimpleChoiceDialog(this ,listeners ,new String[] {getResources().getString(android.R.string.ok)} ,"" ,tip);
    } catch (Exception e) {
      e.printStackTrace();
      finish();
    }
  }

  public final void showSessionErrorDialog() {
    try {
      // Guards against a second dialog; SessionErrorClickListener clears the flag when OK is
      // tapped.
      if(sessionDialogShowing) return;
      Logger.info("show session dialog");
      sessionDialogShowing = true;
      DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[] {new SessionErrorClickListener(this)};
      DialogHelper.showSimpleChoiceDialog(this ,listeners ,new String[] {getResources().getString(android.R.string.ok)} ,getString(R.string.session_error_title) ,getString(R.string.session_error));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static boolean setSessionDialogShowing(BaseActivity activity ,boolean showing) {
    activity.sessionDialogShowing = showing;
    return showing;
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(SessionErrorEvent event) {
    String reason = "session error " + event.reason;
    Logger.info(reason);
    ToastUtils.showEmptyToast(reason);

    // Only the main screen does the full logout; splash and login stay open, and any other screen
    // closes.
    if (this instanceof UIMain) {
      // Chat and account sessions end first; the push reset then runs on the RxSchedulers
      // schedulers, and its result triggers the session dialog.
      ChatManager.getInstance().logout();
      UserManager.getManager().logout();

      // 后台清除推送令牌后再弹出会话错误提示
      Observable.create(new FirebaseTokenReset(this)).compose(RxSchedulers.schedulers()).subscribe(new SessionCallback(this));
    } else {
      if (this instanceof UISplash) {
        return;
      }
      if (this instanceof UILogin) {
        return;
      }
      finish();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(CommentEvent event) {
    // The comments dialog opens only when the chat message exists and has a non-empty cid.
    if (event.getChatMsg() != null && !TextUtils.isEmpty(event.getChatMsg().cid)) {
      UICommentsDialog.launch(this ,event.getChatMsg() ,event.getEvaluateConfig() ,event.getUserInfo() ,event.getPosition());
    }
  }
}
