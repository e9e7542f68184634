/*
 * Presenter for a followers list that loads pages of followers and follows or unfollows users
 * through a FollowApi repository, reporting to a FollowersView. Each public action builds an
 * AspectJ join point from a static part prepared at class load and passes it to a login check.
 * When the user is logged in, or when no reflective method is available, the check calls the
 * matching static on* method; otherwise it passes the MethodFlag userDefine value to LoginManager.
 * The on* methods show loading, subscribe to the repository call and hand the subscription to
 * addDisposable. On success they hide loading and reload or show the list, while failures go to
 * separate error callback objects.
 */
package com.sun.common.ui.act.mvp.me.watchlist.friendship;

import com.sun.common.login.LoginManager;
import com.sun.common.model.UserListResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.annotation.MethodFlag;
import app.data.remote.impl.FollowApiImpl;
import app.followers.view.FollowerErrorCallback;
import app.followers.view.FollowerLimitErrorCallback;
import app.followers.view.FollowerRefreshErrorCallback;
import app.followers.view.FollowersPresenterApi;
import app.followers.view.FollowersView;
import app.login.LoginCheckAspect;
import app.mvp.base.BasePresenter;
import app.net.api.FollowApi;

public class FollowerPresenter extends BasePresenter<FollowersView> implements FollowersPresenterApi {
    /**
     * Static parts describing follow, unFollow and getFollowersList for their join points; they
     * are set once in the static initializer, before any instance exists.
     */
    public static JoinPoint.StaticPart followStaticPart;
    public static JoinPoint.StaticPart unFollowStaticPart;
    public static JoinPoint.StaticPart getFollowersListStaticPart;
    public FollowApi repository;

    static {
        initJoinPoints();
    }

    public FollowerPresenter(FollowersView view) {
        super(view);
        repository = new FollowApiImpl();
        // Registers itself with the view last, after the repository has been assigned.
        getView().setPresenter(this);
    }

    public static void initJoinPoints() {
        // Each signature records the method's parameter types and names, for example
        // getFollowersList as boolean:int with isRefresh:pageNum.
        Factory factory = new Factory("FollowerPresenter.java", FollowerPresenter.class);
        followStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "follow",
                "com.sun.common.ui.act.mvp.me.watchlist.friendship.FollowerPresenter", "java.lang.String", "aid", "",
                "void"), 34);
        unFollowStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "unFollow",
                "com.sun.common.ui.act.mvp.me.watchlist.friendship.FollowerPresenter", "java.lang.String", "aid", "",
                "void"), 55);
        getFollowersListStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getFollowersList",
                "com.sun.common.ui.act.mvp.me.watchlist.friendship.FollowerPresenter", "boolean:int",
                "isRefresh:pageNum", "", "void"), 73);
    }

    // Runs the call only when logged in, otherwise hands over to the login flow.
    public static final void followLoginCheck(FollowerPresenter presenter, String aid, JoinPoint joinPoint,
            LoginCheckAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        // Without a signature or a reflective method, the login check is skipped and the follow
        // runs unconditionally.
        if (signature != null && signature.getMethod() != null) {
            MethodFlag annotation = signature.getMethod().getAnnotation(MethodFlag.class);
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                onFollow(presenter, aid, proceedingJoinPoint);
            } else {
                // When logged out, the follow does not run, and the annotation's userDefine value,
                // which is 1 for follow, selects the login handling.
                LoginManager.getInstance().handleLoginType(annotation.userDefine());
            }
        } else {
            onFollow(presenter, aid, proceedingJoinPoint);
        }
    }

    // Runs the call only when logged in, otherwise hands over to the login flow.
    public static final void unFollowLoginCheck(FollowerPresenter presenter, String aid, JoinPoint joinPoint,
            LoginCheckAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        // Follows the same path as followLoginCheck, ending in onUnFollow when the user is logged
        // in.
        if (signature != null && signature.getMethod() != null) {
            MethodFlag annotation = signature.getMethod().getAnnotation(MethodFlag.class);
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                onUnFollow(presenter, aid, proceedingJoinPoint);
            } else {
                LoginManager.getInstance().handleLoginType(annotation.userDefine());
            }
        } else {
            onUnFollow(presenter, aid, proceedingJoinPoint);
        }
    }

    // Runs the call only when logged in, otherwise hands over to the login flow.
    public static final void getFollowersListLoginCheck(FollowerPresenter presenter, boolean refresh, int targetPage,
            JoinPoint joinPoint, LoginCheckAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag annotation = signature.getMethod().getAnnotation(MethodFlag.class);
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                onGetFollowersList(presenter, refresh, targetPage, proceedingJoinPoint);
            } else {
                // getFollowersList uses the default userDefine of MethodFlag, whereas follow and
                // unFollow pass 1.
                LoginManager.getInstance().handleLoginType(annotation.userDefine());
            }
        } else {
            onGetFollowersList(presenter, refresh, targetPage, proceedingJoinPoint);
        }
    }

    /**
     * Success path of a page load: hides loading first, then passes the refresh flag unchanged to
     * the view together with the response.
     */
    public final void onFollowersLoaded(boolean refresh, UserListResponse response) {
        getView().hideLoading();
        getView().showFollowers(refresh, response);
    }

    @MethodFlag(userDefine = 1)
    @Override
    public void follow(String aid) {
        // Builds the join point with this presenter as both this and target, and aid as the only
        // argument.
        JoinPoint joinPoint = Factory.makeJP(followStaticPart, this, this, aid);
        followLoginCheck(this, aid, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @MethodFlag
    @Override
    public void getFollowersList(boolean refresh, int targetPage) {
        // Primitive arguments are boxed to fit the join point's object argument array.
        JoinPoint joinPoint = Factory.makeJP(getFollowersListStaticPart, this, this,
                Conversions.booleanObject(refresh), Conversions.intObject(targetPage));
        getFollowersListLoginCheck(this, refresh, targetPage, joinPoint, LoginCheckAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    @MethodFlag(userDefine = 1)
    @Override
    public void unFollow(String aid) {
        JoinPoint joinPoint = Factory.makeJP(unFollowStaticPart, this, this, aid);
        unFollowLoginCheck(this, aid, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void onFollow(FollowerPresenter presenter, String aid, JoinPoint joinPoint) {
        presenter.getView().showLoading();
        // On success, loading is hidden and the view's retryLoadFollowers runs; errors go to
        // FollowerLimitErrorCallback with this presenter.
        presenter.addDisposable(presenter.repository.follow(aid).subscribe(response -> {
            presenter.getView().hideLoading();
            presenter.getView().retryLoadFollowers();
        }, new FollowerLimitErrorCallback(presenter)));
    }

    public static final void onUnFollow(FollowerPresenter presenter, String aid, JoinPoint joinPoint) {
        presenter.getView().showLoading();
        // Unlike onFollow, success calls loadFollowers rather than retryLoadFollowers, and errors
        // go to FollowerErrorCallback.
        presenter.addDisposable(presenter.repository.unFollow(aid).subscribe(response -> {
            presenter.getView().hideLoading();
            presenter.getView().loadFollowers();
        }, new FollowerErrorCallback(presenter)));
    }

    public static final void onGetFollowersList(FollowerPresenter presenter, boolean refresh, int targetPage,
            JoinPoint joinPoint) {
        presenter.getView().showLoading();
        // Fetches the page given by targetPage; refresh is not sent to the repository and is only
        // carried through to onFollowersLoaded.
        presenter.addDisposable(presenter.repository.getFollowers(targetPage)
                .subscribe(response -> {
                    //请求成功
                    presenter.getView().hideLoading();
                    presenter.onFollowersLoaded(refresh, response);
                }, new FollowerRefreshErrorCallback(presenter)));

    }
}
