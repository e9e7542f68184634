/*
 * Presents the user's own profile and settings actions to a MeView2, registering on EventBus in
 * its constructor and unregistering in onDestroy. Four public actions each build an AspectJ join
 * point and pass it to a login check that runs the action body only when the user is logged in,
 * and otherwise hands the annotation's userDefine value to LoginManager. Each body subscribes to
 * one repository call and registers the subscription with addDisposable, with a success consumer
 * and an error callback that receive this presenter. A connection-success event schedules a
 * delayed user-info fetch through the same disposable tracking.
 */
package com.sun.common.ui.act.mvp.me;

import androidx.annotation.NonNull;

import app.net.api.AccountApi;
import app.net.api.ChatApi;
import app.net.api.UserInfoApi;
import app.data.remote.impl.ApiRepositoryImpl;
import app.data.remote.impl.SettingsApiImpl;
import app.data.remote.impl.UserRepositoryImpl;
import app.module.core.event.im.ImConnectSuccessEvent;
import app.login.LoginCheckAspect;
import app.annotation.MethodFlag;
import app.mvp.base.BasePresenter;
import app.ui.me.listener.CustomIdConsumer;
import app.ui.me.listener.EmptyStateErrorCallback;
import app.ui.me.listener.ErrorMessageCallback;
import app.ui.me.listener.MeStatusConsumer;
import app.ui.me.listener.MeView;
import app.ui.me.listener.MeView2;
import app.ui.me.listener.MessageErrorCallback;
import app.ui.me.listener.PersonalInfoConsumer;
import app.ui.me.listener.RetryErrorCallback;
import app.ui.me.listener.UserInfoFetchConsumer;
import app.ui.me.listener.ViewPositionConsumer;
import app.util.CountdownObservable;

import com.sun.common.login.LoginManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MePresenter extends BasePresenter<MeView2> implements MeView {

    public final UserInfoApi userRepository;
    public ChatApi customIdRepository;
    public AccountApi talkRepository;

    public MePresenter(@NonNull MeView2 view) {
        super(view);
        // Registering here must be paired with the unregister in onDestroy, since EventBus keeps a
        // reference to each registered subscriber and would keep delivering events to it.
        EventBus.getDefault().register(this);
        userRepository = new UserRepositoryImpl();
        customIdRepository = new ApiRepositoryImpl();
        talkRepository = new SettingsApiImpl();
        // Called last, so the view only receives the presenter after all three repositories exist.
        getView().setPresenter(this);
    }

    @Subscribe
    public void onConnectImSuccess(ImConnectSuccessEvent event) {
        // Waits 2000 ms after the connection event, then hands the tick to UserInfoFetchConsumer;
        // the timer is tracked with addDisposable like the other requests.
        addDisposable(CountdownObservable.timer(2000L).subscribe(new UserInfoFetchConsumer(this)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then the presenter leaves EventBus, so no later event
        // reaches it.
        EventBus.getDefault().unregister(this);
    }

    // The annotated entry points only run their body after the login check below.
    @Override
    @MethodFlag
    public void fetchUserInfo() {
        // The same object is passed both as the plain join point and, cast, as the proceeding join
        // point whose signature the check reads.
        JoinPoint joinPoint = Factory.makeJP(fetchUserInfoPoint, this, this);
        loginCheckFetchUserInfo(this, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @MethodFlag
    public void acceptVoiceTalk(int i) {
        // The int argument is boxed into the join point's argument list; the raw value is also
        // passed on so the body can use it.
        JoinPoint joinPoint = Factory.makeJP(acceptVoiceTalkPoint, this, this, Conversions.intObject(i));
        loginCheckAcceptVoiceTalk(this, i, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @MethodFlag
    public void acceptVideoTalk(int i) {
        JoinPoint joinPoint = Factory.makeJP(acceptVideoTalkPoint, this, this, Conversions.intObject(i));
        loginCheckAcceptVideoTalk(this, i, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    @MethodFlag
    public void getCustomId() {
        JoinPoint joinPoint = Factory.makeJP(getCustomIdPoint, this, this);
        loginCheckGetCustomId(this, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // AspectJ
    public static JoinPoint.StaticPart acceptVideoTalkPoint;
    public static JoinPoint.StaticPart acceptVoiceTalkPoint;
    public static JoinPoint.StaticPart fetchUserInfoPoint;
    public static JoinPoint.StaticPart getCustomIdPoint;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        // Each signature string gives the method name, declaring class, parameter types and names,
        // and void return; keep them in step with the real methods, since the login checks read
        // the MethodFlag annotation from the method these describe.
        Factory factory = new Factory("MePresenter.java", MePresenter.class);
        fetchUserInfoPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "fetchUserInfo", "com.sun.common.ui.act.mvp.me.MePresenter", "", "", "", "void"), 62);
        acceptVideoTalkPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "acceptVideoTalk", "com.sun.common.ui.act.mvp.me.MePresenter", "int", "i", "", "void"), 79);
        acceptVoiceTalkPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "acceptVoiceTalk", "com.sun.common.ui.act.mvp.me.MePresenter", "int", "i", "", "void"), 102);
        getCustomIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCustomId", "com.sun.common.ui.act.mvp.me.MePresenter", "", "", "", "void"), 119);
    }

    public static final void loginCheckFetchUserInfo(MePresenter mePresenter, JoinPoint joinPoint, LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Three outcomes: a resolved method lacking MethodFlag runs nothing; with MethodFlag and a
        // logged-in user the body runs; with MethodFlag and no login only
        // LoginManager.handleLoginType receives the annotation's userDefine value. If the
        // signature or method cannot be resolved, the body runs without any login check.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag annotation = signature.getMethod().getAnnotation(MethodFlag.class);
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                doFetchUserInfo(mePresenter, proceedingJoinPoint);
            } else {
                LoginManager.getInstance().handleLoginType(annotation.userDefine());
            }
        } else {
            doFetchUserInfo(mePresenter, proceedingJoinPoint);
        }
    }

    public static final void loginCheckAcceptVoiceTalk(MePresenter mePresenter, int i, JoinPoint joinPoint, LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same check as loginCheckFetchUserInfo, passing i through to the voice body.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag annotation = signature.getMethod().getAnnotation(MethodFlag.class);
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                doAcceptVoiceTalk(mePresenter, i, proceedingJoinPoint);
            } else {
                LoginManager.getInstance().handleLoginType(annotation.userDefine());
            }
        } else {
            doAcceptVoiceTalk(mePresenter, i, proceedingJoinPoint);
        }
    }

    public static final void loginCheckAcceptVideoTalk(MePresenter mePresenter, int i, JoinPoint joinPoint, LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same check again, passing i through to the video body.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag annotation = signature.getMethod().getAnnotation(MethodFlag.class);
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                doAcceptVideoTalk(mePresenter, i, proceedingJoinPoint);
            } else {
                LoginManager.getInstance().handleLoginType(annotation.userDefine());
            }
        } else {
            doAcceptVideoTalk(mePresenter, i, proceedingJoinPoint);
        }
    }

    public static final void loginCheckGetCustomId(MePresenter mePresenter, JoinPoint joinPoint, LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same check, guarding the custom id request.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag annotation = signature.getMethod().getAnnotation(MethodFlag.class);
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                doGetCustomId(mePresenter, proceedingJoinPoint);
            } else {
                LoginManager.getInstance().handleLoginType(annotation.userDefine());
            }
        } else {
            doGetCustomId(mePresenter, proceedingJoinPoint);
        }
    }

    public static final void doFetchUserInfo(MePresenter mePresenter, JoinPoint joinPoint) {
        // Fetches the user's own info; PersonalInfoConsumer gets the result and
        // MessageErrorCallback gets any error.
        mePresenter.addDisposable(mePresenter.userRepository.fetchMyInfo().subscribe(new PersonalInfoConsumer(mePresenter), new MessageErrorCallback(mePresenter)));
    }

    public static final void doAcceptVoiceTalk(MePresenter mePresenter, int i, JoinPoint joinPoint) {
        // Sends i through setNotifyEnabled and also gives i to MeStatusConsumer, so the success
        // handler knows which value was sent; errors go to RetryErrorCallback.
        mePresenter.addDisposable(mePresenter.talkRepository.setNotifyEnabled(i).subscribe(new MeStatusConsumer(mePresenter, i), new RetryErrorCallback(mePresenter)));
    }

    public static final void doAcceptVideoTalk(MePresenter mePresenter, int i, JoinPoint joinPoint) {
        // Sends i through setPrivacy, again passing i to the success consumer, with errors going
        // to EmptyStateErrorCallback.
        mePresenter.addDisposable(mePresenter.talkRepository.setPrivacy(i).subscribe(new ViewPositionConsumer(mePresenter, i), new EmptyStateErrorCallback(mePresenter)));
    }

    public static final void doGetCustomId(MePresenter mePresenter, JoinPoint joinPoint) {
        // Requests the custom id; CustomIdConsumer takes the result and ErrorMessageCallback takes
        // any error.
        mePresenter.addDisposable(mePresenter.customIdRepository.getCustomId().subscribe(new CustomIdConsumer(mePresenter), new ErrorMessageCallback(mePresenter)));
    }
}
