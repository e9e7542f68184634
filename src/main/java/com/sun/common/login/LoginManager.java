/*
 * Puts screens that need a login behind a check built on AspectJ join points. Most entry methods,
 * such as goWallet or textChat, wrap their arguments in a join point made from a static part that
 * the static initializer sets up once, then pass everything to a matching static loginCheck
 * method. That check reads the entry method's @MethodFlag through the join point's signature. When
 * UserManager reports a login, it calls a static helper that starts the target Activity or sets up
 * the chat SDK; otherwise it passes the flag's userDefine to handleLoginType, where only 1 shows
 * the login dialog. A few methods, such as openHomePageForAid and openSantaHomePage, start screens
 * directly with no check.
 */
package com.sun.common.login;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.sun.common.core.App;
import com.sun.common.model.VChatMsg;
import com.sun.common.ui.act.UIRechargeDialog;
import com.sun.common.ui.act.UIRechargeGclidDialog;
import com.sun.common.ui.act.mvp.main.UIMain;
import com.sun.common.ui.act.mvp.main.home.UIHomePage;
import com.sun.common.ui.act.mvp.main.home.santa.UISantaHomepage;
import com.sun.common.ui.act.mvp.main.home.santa.video.UISantaVideoPlay;
import com.sun.common.ui.act.mvp.main.match.an.UIAnQuickMatch;
import com.sun.common.ui.act.mvp.main.match.au.UIAuQuickMatch;
import com.sun.common.ui.act.mvp.me.block.UIBlockRecord;
import com.sun.common.ui.act.mvp.me.info.UIInfoEdit;
import com.sun.common.ui.act.mvp.me.reply.UIAutoReply;
import com.sun.common.ui.act.mvp.me.store.UIStore;
import com.sun.common.ui.act.mvp.me.wallet.UIWallet;
import com.sun.common.ui.act.mvp.me.watchlist.UIWatchlist;
import com.sun.common.ui.act.mvp.msg.UICallsRecord;
import com.sun.common.ui.act.mvp.msg.chat.UIChat;
import com.sun.common.ui.act.mvp.video.call.agora.UIAgoraVideoChat;
import com.sun.common.ui.act.mvp.video.call.zego.UIZegoVideoChat;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.analytics.Analytics;
import app.chat.ChatManager;
import app.login.LoginCheckAspect;
import app.login.LoginMarker;
import app.annotation.MethodFlag;
import app.client.core.account.manager.UserManager;
import com.tools.log.Logger;

/**
 * 保持单例对象
 */
public class LoginManager implements LoginMarker {

    /**
     * Holds one static join point description per gated method, filled in by initJoinPoints during
     * class loading. The entry method with the matching name hands its part to Factory.makeJP.
     */
    public static JoinPoint.StaticPart textChatPart;
    public static JoinPoint.StaticPart goCallsRecordPart;
    public static JoinPoint.StaticPart toAutoReplyPart;
    public static JoinPoint.StaticPart quickMatchPart;
    public static JoinPoint.StaticPart goWalletPart;
    /**
     * The shared instance, created lazily by getInstance. The static loginCheck methods also go
     * through getInstance() to ask about login state, apart from the LoginManager argument they
     * receive.
     */
    public static LoginManager instance;
    public static JoinPoint.StaticPart goFollowersPart;
    public static JoinPoint.StaticPart goInfoEditPart;
    public static JoinPoint.StaticPart toBlockRecordPart;
    public static JoinPoint.StaticPart toRechargePart;
    public static JoinPoint.StaticPart toSimpleVideoPlayPart;
    /**
     * Used by the one-argument toStore overload; toStoreFinishPart below serves the overload that
     * also takes shouldFinish.
     */
    public static JoinPoint.StaticPart toStorePart;
    public static JoinPoint.StaticPart toStoreFinishPart;
    public static JoinPoint.StaticPart loginImPart;
    public static JoinPoint.StaticPart videoChatPart;
    public static JoinPoint.StaticPart toHomePagePart;
    public static JoinPoint.StaticPart goFollowingPart;

    static {
        // Runs once when the class loads, so every static part is set before any entry method
        // builds a join point from it.
        initJoinPoints();
    }

    /**
     * The first null test keeps the common path free of locking. The second test, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    // 为各个需要登录校验的方法创建切点信息
    public static void initJoinPoints() {
        // The factory carries this file name and class, so every static part it makes records
        // LoginManager as where it was declared.
        Factory factory = new Factory("LoginManager.java", LoginManager.class);
        // Each method signature gives modifiers, name, declaring type, colon-separated parameter
        // types and names, exceptions and return type. The loginCheck methods later turn these
        // strings back into a reflective Method to read its @MethodFlag, so they must describe the
        // method exactly as declared for that lookup to find it.
        toSimpleVideoPlayPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "toSimpleVideoPlay", "com.sun.common.login.LoginManager",
                "android.content.Context:java.lang.String", "context:videoUrl", "", "void"), 93);
        // The modifier string "2" matches java.lang.reflect.Modifier.PRIVATE for the private
        // loginIm, while the public methods use "1", Modifier.PUBLIC. The empty parameter strings
        // match its empty argument list.
        loginImPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loginIm", "com.sun.common.login.LoginManager", "", "", "", "void"), 110);
        goCallsRecordPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "goCallsRecord", "com.sun.common.login.LoginManager",
                "android.content.Context", "context", "", "void"), 203);
        toStorePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "toStore", "com.sun.common.login.LoginManager",
                "androidx.fragment.app.FragmentActivity", "context", "", "void"), 208);
        // Same name as toStorePart but a two-type parameter list, so the reflective lookup
        // resolves the toStore overload that takes shouldFinish, not the one-argument one.
        toStoreFinishPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "toStore", "com.sun.common.login.LoginManager",
                "androidx.fragment.app.FragmentActivity:boolean", "context:shouldFinish", "", "void"), 217);
        toRechargePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "toRecharge", "com.sun.common.login.LoginManager",
                "androidx.fragment.app.FragmentActivity:boolean", "context:get2000", "", "void"), 228);
        toBlockRecordPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "toBlockRecord", "com.sun.common.login.LoginManager",
                "android.content.Context", "context", "", "void"), 237);
        toAutoReplyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "toAutoReply", "com.sun.common.login.LoginManager",
                "android.content.Context", "context", "", "void"), 242);
        toHomePagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "toHomePage", "com.sun.common.login.LoginManager", "android.content.Context",
                "context", "", "void"), 123);
        goWalletPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "goWallet", "com.sun.common.login.LoginManager",
                "androidx.fragment.app.FragmentActivity:boolean", "context:shouldFinish", "", "void"), 136);
        // Parameter types are written as fully qualified names, including the app's own VChatMsg,
        // because the signature identifies each type by that name.
        videoChatPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "videoChat", "com.sun.common.login.LoginManager",
                "androidx.fragment.app.FragmentActivity:com.sun.common.model.VChatMsg", "context:vChatMsg", "", "void"),
                146);
        textChatPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "textChat", "com.sun.common.login.LoginManager",
                "android.content.Context:boolean:java.lang.String:java.lang.String:java.lang.String:int",
                "context:isCustom:aid:name:head:gender", "", "void"), 162);
        goFollowersPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "goFollowers", "com.sun.common.login.LoginManager",
                "android.content.Context", "context", "", "void"), 174);
        goFollowingPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "goFollowing", "com.sun.common.login.LoginManager",
                "android.content.Context", "context", "", "void"), 181);
        goInfoEditPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "goInfoEdit", "com.sun.common.login.LoginManager", "android.content.Context",
                "context", "", "void"), 188);
        // The parameter type is the raw java.util.ArrayList, because the signature string carries
        // no generic argument for ArrayList<String>.
        quickMatchPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "quickMatch", "com.sun.common.login.LoginManager",
                "android.content.Context:java.util.ArrayList", "context:data", "", "void"), 194);
    }

    /**
     * Asks UserManager on every call instead of caching, so each check sees a login or logout that
     * happened since the last one.
     */
    public boolean isLoggedIn() {
        return UserManager.getManager().isLoggedIn();
    }

    /**
     * Only type 1 shows the app's login dialog; any other value is ignored. A gated call whose
     * flag carries another value therefore does nothing when logged out. Example: textChat's flag
     * sets userDefine = 1, so a logged-out call opens the dialog instead of the chat.
     */
    public void handleLoginType(int type) {
        if (type == 1) {
            App.getInstance().showLoginDialog();
        }
    }

    @MethodFlag
    public void toHomePage(Context context) {
        // The same object goes to loginCheckHomePage twice, once as a JoinPoint and once cast to
        // ProceedingJoinPoint, which the check uses for the signature lookup. The flag here uses
        // the annotation's default userDefine, so a logged-out call shows the dialog only if that
        // default is 1.
        JoinPoint joinPoint = Factory.makeJP(toHomePagePart, this, this, context);
        loginCheckHomePage(this, context, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 进入首页
     *
     * @param context
     * @param aid     要进入的用户
     */
    public void openHomePageForAid(Context context, String aid) {
        // Opens the profile of the given aid with no login check, unlike toHomePage, which always
        // opens the current user's own id.
        Intent intent = new Intent(context, UIHomePage.class);
        intent.putExtra("aid", aid);
        context.startActivity(intent);
    }

    /**
     * 进入聊天
     *
     * @param context
     * @param isCustom 对方是不是自定义用户
     */
    @MethodFlag(userDefine = 1)
    public void textChat(Context context, boolean isCustom, String aid, String name, String head, int gender) {
        // The boolean and int arguments are boxed with Conversions because join point arguments
        // are held as Objects. Their order matches the parameter names listed in textChatPart.
        JoinPoint joinPoint = Factory.makeJP(textChatPart, this, this,
                new Object[]{context, Conversions.booleanObject(isCustom), aid, name, head, Conversions.intObject(gender)});
        loginCheckTextChat(this, context, isCustom, aid, name, head, gender, joinPoint, LoginCheckAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    @MethodFlag(userDefine = 1)
    public void goWallet(FragmentActivity context, boolean shouldFinish) {
        // shouldFinish is boxed only for the join point; the real value reaches openWallet through
        // loginCheckWallet's own boolean parameter.
        JoinPoint joinPoint = Factory.makeJP(goWalletPart, this, this, context, Conversions.booleanObject(shouldFinish));
        loginCheckWallet(this, context, shouldFinish, joinPoint, LoginCheckAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    @MethodFlag(userDefine = 1)
    public void videoChat(FragmentActivity context, VChatMsg vChatMsg) {
        // vChatMsg is passed on unchanged. Once the login check passes, startVideoChat reads its
        // channel and type fields, so a null message throws NullPointerException there.
        JoinPoint joinPoint = Factory.makeJP(videoChatPart, this, this, context, vChatMsg);
        loginCheckVideoChat(this, context, vChatMsg, joinPoint, LoginCheckAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 进入关注人列表
     *
     * @param context
     */
    @MethodFlag(userDefine = 1)
    public void goFollowing(Context context) {
        // Leads to openFollowing, which opens the watchlist screen with title 0.
        JoinPoint joinPoint = Factory.makeJP(goFollowingPart, this, this, context);
        loginCheckFollowing(this, context, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 进入粉丝列表
     *
     * @param context
     */
    @MethodFlag(userDefine = 1)
    public void goFollowers(Context context) {
        // Leads to openFollowers, the same watchlist screen with title 1; that extra is the only
        // difference between the two lists.
        JoinPoint joinPoint = Factory.makeJP(goFollowersPart, this, this, context);
        loginCheckFollowers(this, context, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @MethodFlag(userDefine = 1)
    public void goInfoEdit(Context context) {
        // Leads to openInfoEdit once the check passes.
        JoinPoint joinPoint = Factory.makeJP(goInfoEditPart, this, this, context);
        loginCheckInfoEdit(this, context, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @MethodFlag(userDefine = 1)
    public void quickMatch(Context context, ArrayList<String> data) {
        // data is handed on as it is; openQuickMatch picks the screen from the current user's
        // gender.
        JoinPoint joinPoint = Factory.makeJP(quickMatchPart, this, this, context, data);
        loginCheckQuickMatch(this, context, data, joinPoint, LoginCheckAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 历史通话记录
     *
     * @param context
     */
    @MethodFlag(userDefine = 1)
    public void goCallsRecord(Context context) {
        // Leads to openCallsRecord once the check passes.
        JoinPoint joinPoint = Factory.makeJP(goCallsRecordPart, this, this, context);
        loginCheckCallsRecord(this, context, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @MethodFlag(userDefine = 1)
    public void toStore(FragmentActivity context) {
        // When logged in, this goes through relayToStore, which calls toStore(context, false).
        // That call passes a second login check before openStore runs, and the caller Activity is
        // never finished on this path.
        JoinPoint joinPoint = Factory.makeJP(toStorePart, this, this, context);
        loginCheckStore(this, context, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @MethodFlag(userDefine = 1)
    public void toStore(FragmentActivity context, boolean shouldFinish) {
        // Uses toStoreFinishPart, not toStorePart, so the signature lookup lands on this
        // two-argument overload and reads its own @MethodFlag.
        JoinPoint joinPoint = Factory.makeJP(toStoreFinishPart, this, this, context,
                Conversions.booleanObject(shouldFinish));
        loginCheckStoreFinish(this, context, shouldFinish, joinPoint, LoginCheckAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    @MethodFlag(userDefine = 1)
    public void toRecharge(FragmentActivity context, boolean get2000) {
        // get2000 picks one of two recharge dialogs in openRecharge; a logged-out call opens
        // neither.
        JoinPoint joinPoint = Factory.makeJP(toRechargePart, this, this, context, Conversions.booleanObject(get2000));
        loginCheckRecharge(this, context, get2000, joinPoint, LoginCheckAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    @MethodFlag(userDefine = 1)
    public void toBlockRecord(Context context) {
        // Leads to openBlockRecord once the check passes.
        JoinPoint joinPoint = Factory.makeJP(toBlockRecordPart, this, this, context);
        loginCheckBlockRecord(this, context, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @MethodFlag(userDefine = 1)
    public void toAutoReply(Context context) {
        JoinPoint joinPoint = Factory.makeJP(toAutoReplyPart, this, this, context);
        // Leads to openAutoReply once the check passes.
        loginCheckAutoReply(this, context, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public void toMainThenHomePageForAid(Context context, String aid) {
        // The analytics event is sent before any Activity is started and without any login check.
        Analytics.getInstance().onEvent("splash_goto_homepage");
        Intent mainIntent = new Intent(context, UIMain.class);
        Intent homePageIntent = new Intent(context, UIHomePage.class);
        homePageIntent.putExtra("aid", aid);
        // startActivities builds a back stack in array order, so the home page for aid appears on
        // top and pressing back returns to UIMain.
        context.startActivities(new Intent[]{mainIntent, homePageIntent});
        // Runs after the screens are launched. loginIm's check sets up the chat SDK only if the
        // user is logged in.
        loginIm();
    }

    @MethodFlag
    private void loginIm() {
        // The join point holds only this, because loginIm takes no arguments; its check ends in
        // initSdk.
        JoinPoint joinPoint = Factory.makeJP(loginImPart, this, this);
        loginCheckIm(this, joinPoint, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @MethodFlag(userDefine = 1)
    public void toSimpleVideoPlay(Context context, String videoUrl) {
        // Leads to openSimpleVideoPlay, which passes videoUrl under the key video_url.
        JoinPoint joinPoint = Factory.makeJP(toSimpleVideoPlayPart, this, this, context, videoUrl);
        loginCheckSimpleVideoPlay(this, context, videoUrl, joinPoint, LoginCheckAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    public void openSantaHomePage(Context context, String aid) {
        // No login check. Opens the Santa profile screen with the same aid extra key that the
        // regular home page uses.
        Intent intent = new Intent(context, UISantaHomepage.class);
        intent.putExtra("aid", aid);
        context.startActivity(intent);
    }

    public void goWalletDefault(FragmentActivity context) {
        // Still passes through goWallet's login check. Passing false keeps the caller Activity
        // open after the wallet starts.
        goWallet(context, false);
    }

    /**
     * Target of loginCheckHomePage. It ignores its LoginManager and join point and takes the aid
     * from UserManager's current user id, so it always opens the user's own page.
     */
    public static final void openHomePageForUser(LoginManager loginManager, Context context, JoinPoint joinPoint) {
        Intent intent = new Intent(context, UIHomePage.class);
        intent.putExtra("aid", UserManager.getManager().getUserId());
        context.startActivity(intent);
    }

    public static final void openTextChat(LoginManager loginManager, Context context, boolean isCustom, String aid,
            String name, String head, int gender, JoinPoint joinPoint) {
        // Copies each textChat argument into an extra keyed by its parameter name; gender stays an
        // int and isCustom stays a boolean.
        Intent intent = new Intent(context, UIChat.class);
        intent.putExtra("aid", aid);
        intent.putExtra("gender", gender);
        intent.putExtra("name", name);
        intent.putExtra("head", head);
        intent.putExtra("isCustom", isCustom);
        context.startActivity(intent);
    }

    public static final void openWallet(LoginManager loginManager, FragmentActivity context, boolean shouldFinish,
            JoinPoint joinPoint) {
        // The wallet is started before the caller is finished. Example: goWallet(activity, true)
        // opens the wallet and closes activity, while goWalletDefault leaves it open.
        context.startActivity(new Intent(context, UIWallet.class));
        if (shouldFinish) {
            context.finish();
        }
    }

    public static final void startVideoChat(LoginManager loginManager, FragmentActivity context, VChatMsg vChatMsg,
            JoinPoint joinPoint) {
        Logger.i("VideoChat", "videoChat startActivity");
        // Channel 0 starts the Zego screen and 1 the Agora screen. Any other value starts no
        // screen, yet an analytics event is still sent below.
        int channel = vChatMsg.channel;
        if (channel == 0) {
            UIZegoVideoChat.start(context, vChatMsg, false);
        } else if (channel == 1) {
            UIAgoraVideoChat.start(context, vChatMsg, false);
        }
        // Type 0 counts as a video chat start and every other type as a voice chat start. For
        // example, types 1 and 2 both log chat_voice_chat_start.
        if (vChatMsg.type == 0) {
            Analytics.getInstance().onEvent("chat_video_chat_start");
        } else {
            Analytics.getInstance().onEvent("chat_voice_chat_start");
        }
    }

    public static final void openFollowing(LoginManager loginManager, Context context, JoinPoint joinPoint) {
        Intent intent = new Intent(context, UIWatchlist.class);
        // Title 0 marks the following list; openFollowers passes 1 to the same screen.
        intent.putExtra("title", 0);
        context.startActivity(intent);
    }

    public static final void openFollowers(LoginManager loginManager, Context context, JoinPoint joinPoint) {
        Intent intent = new Intent(context, UIWatchlist.class);
        intent.putExtra("title", 1);
        context.startActivity(intent);
    }

    public static final void openInfoEdit(LoginManager loginManager, Context context, JoinPoint joinPoint) {
        // Target of loginCheckInfoEdit; it leaves starting the screen to UIInfoEdit.start with the
        // value shown.
        UIInfoEdit.start(context, 3);
    }

    public static final void openQuickMatch(LoginManager loginManager, Context context, ArrayList data,
            JoinPoint joinPoint) {
        // Users for whom isFemale returns true get UIAuQuickMatch, and all others get
        // UIAnQuickMatch. Both receive the same data list.
        if (UserManager.getManager().isFemale()) {
            UIAuQuickMatch.startQuickMatch(context, data);
        } else {
            UIAnQuickMatch.start(context, data);
        }
    }

    public static final void openCallsRecord(LoginManager loginManager, Context context, JoinPoint joinPoint) {
        // Target of loginCheckCallsRecord; UICallsRecord builds and starts its own intent.
        UICallsRecord.startActivity(context);
    }

    public static final void relayToStore(LoginManager loginManager, FragmentActivity context, JoinPoint joinPoint) {
        // Calls the public overload again rather than openStore, so toStore(activity) acts like
        // toStore(activity, false), including that overload's own login check and flag.
        loginManager.toStore(context, false);
    }

    public static final void openStore(LoginManager loginManager, FragmentActivity context, boolean shouldFinish,
            JoinPoint joinPoint) {
        // Same start-then-finish order as openWallet, controlled by shouldFinish.
        context.startActivity(new Intent(context, UIStore.class));
        if (shouldFinish) {
            context.finish();
        }
    }

    public static final void openRecharge(LoginManager loginManager, FragmentActivity context, boolean get2000,
            JoinPoint joinPoint) {
        // true opens UIRechargeGclidDialog and false opens UIRechargeDialog; both are started as
        // Activities from the given FragmentActivity.
        if (get2000) {
            context.startActivity(new Intent(context, UIRechargeGclidDialog.class));
        } else {
            context.startActivity(new Intent(context, UIRechargeDialog.class));
        }
    }

    public static final void openBlockRecord(LoginManager loginManager, Context context, JoinPoint joinPoint) {
        UIBlockRecord.startActivity(context);
    }

    public static final void openAutoReply(LoginManager loginManager, Context context, JoinPoint joinPoint) {
        // UIAutoReply exposes its starter through a Kotlin companion object, so it is reached
        // through Companion from Java.
        UIAutoReply.Companion.startActivity(context);
    }

    public static final void initSdk(LoginManager loginManager, JoinPoint joinPoint) {
        // Sets up the chat manager with the application object from App, because loginIm has no
        // Context of its own to pass.
        ChatManager.getInstance().init(App.getInstance());
    }

    public static final void openSimpleVideoPlay(LoginManager loginManager, Context context, String videoUrl,
            JoinPoint joinPoint) {
        // Target of loginCheckSimpleVideoPlay; the URL is put into the intent exactly as given.
        Intent intent = new Intent(context, UISantaVideoPlay.class);
        intent.putExtra("video_url", videoUrl);
        context.startActivity(intent);
    }

    // 登录校验：已登录则执行原方法，未登录则按注解的 userDefine 处理
    public static final void loginCheckIm(LoginManager loginManager, JoinPoint joinPoint,
            LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The signature comes from the join point built in loginIm from loginImPart. getMethod
        // resolves it reflectively to the declared method so its annotation can be read.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        // If the method cannot be resolved, the check is skipped and the SDK is set up whether or
        // not the user is logged in.
        if (signature != null && signature.getMethod() != null) {
            MethodFlag methodFlag = signature.getMethod().getAnnotation(MethodFlag.class);
            // A resolved method without @MethodFlag does nothing: neither the target nor the login
            // dialog runs. Every loginCheck method below follows this same three-way split and
            // differs only in the target it calls.
            if (methodFlag == null) {
                return;
            }
            // Login state is read through getInstance(), not through the loginManager argument.
            if (getInstance().isLoggedIn()) {
                initSdk(loginManager, proceedingJoinPoint);
            } else {
                // loginIm's flag sets no userDefine, so the annotation's default decides whether
                // the dialog appears.
                getInstance().handleLoginType(methodFlag.userDefine());
            }
        } else {
            initSdk(loginManager, proceedingJoinPoint);
        }
    }

    public static final void loginCheckHomePage(LoginManager loginManager, Context context, JoinPoint joinPoint,
            LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same pattern as loginCheckIm, with openHomePageForUser as the target. toHomePage also
        // relies on the flag's default userDefine.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag methodFlag = signature.getMethod().getAnnotation(MethodFlag.class);
            if (methodFlag == null) {
                return;
            }
            if (getInstance().isLoggedIn()) {
                openHomePageForUser(loginManager, context, proceedingJoinPoint);
            } else {
                getInstance().handleLoginType(methodFlag.userDefine());
            }
        } else {
            openHomePageForUser(loginManager, context, proceedingJoinPoint);
        }
    }

    public static final void loginCheckTextChat(LoginManager loginManager, Context context, boolean isCustom,
            String aid, String name, String head, int gender, JoinPoint joinPoint, LoginCheckAspect loginCheckAspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // All six chat arguments go unchanged to openTextChat. A logged-out user sees the login
        // dialog, since textChat's flag sets userDefine to 1, and the chat is not opened.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag methodFlag = signature.getMethod().getAnnotation(MethodFlag.class);
            if (methodFlag == null) {
                return;
            }
            if (getInstance().isLoggedIn()) {
                openTextChat(loginManager, context, isCustom, aid, name, head, gender, proceedingJoinPoint);
            } else {
                getInstance().handleLoginType(methodFlag.userDefine());
            }
        } else {
            openTextChat(loginManager, context, isCustom, aid, name, head, gender, proceedingJoinPoint);
        }
    }

    public static final void loginCheckWallet(LoginManager loginManager, FragmentActivity context,
            boolean shouldFinish, JoinPoint joinPoint, LoginCheckAspect loginCheckAspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // shouldFinish reaches openWallet only when the target runs, so a logged-out call never
        // finishes the caller.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag methodFlag = signature.getMethod().getAnnotation(MethodFlag.class);
            if (methodFlag == null) {
                return;
            }
            if (getInstance().isLoggedIn()) {
                openWallet(loginManager, context, shouldFinish, proceedingJoinPoint);
            } else {
                getInstance().handleLoginType(methodFlag.userDefine());
            }
        } else {
            openWallet(loginManager, context, shouldFinish, proceedingJoinPoint);
        }
    }

    public static final void loginCheckCallsRecord(LoginManager loginManager, Context context, JoinPoint joinPoint,
            LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same pattern, with openCallsRecord as the target.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag methodFlag = signature.getMethod().getAnnotation(MethodFlag.class);
            if (methodFlag == null) {
                return;
            }
            if (getInstance().isLoggedIn()) {
                openCallsRecord(loginManager, context, proceedingJoinPoint);
            } else {
                getInstance().handleLoginType(methodFlag.userDefine());
            }
        } else {
            openCallsRecord(loginManager, context, proceedingJoinPoint);
        }
    }

    public static final void loginCheckStore(LoginManager loginManager, FragmentActivity context, JoinPoint joinPoint,
            LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The logged-in path goes to relayToStore, which re-enters toStore and so runs this
        // pattern again through loginCheckStoreFinish.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag methodFlag = signature.getMethod().getAnnotation(MethodFlag.class);
            if (methodFlag == null) {
                return;
            }
            if (getInstance().isLoggedIn()) {
                relayToStore(loginManager, context, proceedingJoinPoint);
            } else {
                getInstance().handleLoginType(methodFlag.userDefine());
            }
        } else {
            relayToStore(loginManager, context, proceedingJoinPoint);
        }
    }

    public static final void loginCheckInfoEdit(LoginManager loginManager, Context context, JoinPoint joinPoint,
            LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same pattern, with openInfoEdit as the target.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag methodFlag = signature.getMethod().getAnnotation(MethodFlag.class);
            if (methodFlag == null) {
                return;
            }
            if (getInstance().isLoggedIn()) {
                openInfoEdit(loginManager, context, proceedingJoinPoint);
            } else {
                getInstance().handleLoginType(methodFlag.userDefine());
            }
        } else {
            openInfoEdit(loginManager, context, proceedingJoinPoint);
        }
    }

    public static final void loginCheckQuickMatch(LoginManager loginManager, Context context, ArrayList data,
            JoinPoint joinPoint, LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The raw data list goes unchanged to openQuickMatch, which chooses the screen by gender.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag methodFlag = signature.getMethod().getAnnotation(MethodFlag.class);
            if (methodFlag == null) {
                return;
            }
            if (getInstance().isLoggedIn()) {
                openQuickMatch(loginManager, context, data, proceedingJoinPoint);
            } else {
                getInstance().handleLoginType(methodFlag.userDefine());
            }
        } else {
            openQuickMatch(loginManager, context, data, proceedingJoinPoint);
        }
    }

    public static final void loginCheckAutoReply(LoginManager loginManager, Context context, JoinPoint joinPoint,
            LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same pattern, with openAutoReply as the target.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag methodFlag = signature.getMethod().getAnnotation(MethodFlag.class);
            if (methodFlag == null) {
                return;
            }
            if (getInstance().isLoggedIn()) {
                openAutoReply(loginManager, context, proceedingJoinPoint);
            } else {
                getInstance().handleLoginType(methodFlag.userDefine());
            }
        } else {
            openAutoReply(loginManager, context, proceedingJoinPoint);
        }
    }

    public static final void loginCheckFollowers(LoginManager loginManager, Context context, JoinPoint joinPoint,
            LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same pattern, with openFollowers as the target.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag methodFlag = signature.getMethod().getAnnotation(MethodFlag.class);
            if (methodFlag == null) {
                return;
            }
            if (getInstance().isLoggedIn()) {
                openFollowers(loginManager, context, proceedingJoinPoint);
            } else {
                getInstance().handleLoginType(methodFlag.userDefine());
            }
        } else {
            openFollowers(loginManager, context, proceedingJoinPoint);
        }
    }

    public static final void loginCheckFollowing(LoginManager loginManager, Context context, JoinPoint joinPoint,
            LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same pattern, with openFollowing as the target.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag methodFlag = signature.getMethod().getAnnotation(MethodFlag.class);
            if (methodFlag == null) {
                return;
            }
            if (getInstance().isLoggedIn()) {
                openFollowing(loginManager, context, proceedingJoinPoint);
            } else {
                getInstance().handleLoginType(methodFlag.userDefine());
            }
        } else {
            openFollowing(loginManager, context, proceedingJoinPoint);
        }
    }

    public static final void loginCheckBlockRecord(LoginManager loginManager, Context context, JoinPoint joinPoint,
            LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same pattern, with openBlockRecord as the target.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag methodFlag = signature.getMethod().getAnnotation(MethodFlag.class);
            if (methodFlag == null) {
                return;
            }
            if (getInstance().isLoggedIn()) {
                openBlockRecord(loginManager, context, proceedingJoinPoint);
            } else {
                getInstance().handleLoginType(methodFlag.userDefine());
            }
        } else {
            openBlockRecord(loginManager, context, proceedingJoinPoint);
        }
    }

    public static final void loginCheckStoreFinish(LoginManager loginManager, FragmentActivity context,
            boolean shouldFinish, JoinPoint joinPoint, LoginCheckAspect loginCheckAspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // Runs both for direct two-argument toStore calls and for the relayed call from
        // relayToStore, where shouldFinish is false.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag methodFlag = signature.getMethod().getAnnotation(MethodFlag.class);
            if (methodFlag == null) {
                return;
            }
            if (getInstance().isLoggedIn()) {
                openStore(loginManager, context, shouldFinish, proceedingJoinPoint);
            } else {
                getInstance().handleLoginType(methodFlag.userDefine());
            }
        } else {
            openStore(loginManager, context, shouldFinish, proceedingJoinPoint);
        }
    }

    public static final void loginCheckRecharge(LoginManager loginManager, FragmentActivity context, boolean get2000,
            JoinPoint joinPoint, LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // get2000 reaches openRecharge only when the target runs.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag methodFlag = signature.getMethod().getAnnotation(MethodFlag.class);
            if (methodFlag == null) {
                return;
            }
            if (getInstance().isLoggedIn()) {
                openRecharge(loginManager, context, get2000, proceedingJoinPoint);
            } else {
                getInstance().handleLoginType(methodFlag.userDefine());
            }
        } else {
            openRecharge(loginManager, context, get2000, proceedingJoinPoint);
        }
    }

    public static final void loginCheckVideoChat(LoginManager loginManager, FragmentActivity context,
            VChatMsg vChatMsg, JoinPoint joinPoint, LoginCheckAspect loginCheckAspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // vChatMsg is forwarded to startVideoChat only when the target runs; a logged-out call
        // sends no analytics event.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag methodFlag = signature.getMethod().getAnnotation(MethodFlag.class);
            if (methodFlag == null) {
                return;
            }
            if (getInstance().isLoggedIn()) {
                startVideoChat(loginManager, context, vChatMsg, proceedingJoinPoint);
            } else {
                getInstance().handleLoginType(methodFlag.userDefine());
            }
        } else {
            startVideoChat(loginManager, context, vChatMsg, proceedingJoinPoint);
        }
    }

    public static final void loginCheckSimpleVideoPlay(LoginManager loginManager, Context context, String videoUrl,
            JoinPoint joinPoint, LoginCheckAspect loginCheckAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // videoUrl is forwarded to openSimpleVideoPlay only when the target runs.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        if (signature != null && signature.getMethod() != null) {
            MethodFlag methodFlag = signature.getMethod().getAnnotation(MethodFlag.class);
            if (methodFlag == null) {
                return;
            }
            if (getInstance().isLoggedIn()) {
                openSimpleVideoPlay(loginManager, context, videoUrl, proceedingJoinPoint);
            } else {
                getInstance().handleLoginType(methodFlag.userDefine());
            }
        } else {
            openSimpleVideoPlay(loginManager, context, videoUrl, proceedingJoinPoint);
        }
    }
}
