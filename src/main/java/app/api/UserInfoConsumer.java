/*
 * Copies a fetched profile into the UserManager singleton and mirrors the random-call flag into
 * preferences. It posts events when the gold balance changes or when gclid is set while over-24 is
 * not. Finally it persists everything by calling save.
 */
package app.api;

import android.text.TextUtils;

import com.sun.common.model.PersonalInfoResponse;

import org.greenrobot.eventbus.EventBus;

import app.event.GclidEvent;
import app.event.VideoChatSession;
import app.client.core.account.manager.UserManager;
import app.util.PrefsUtils;
import io.reactivex.functions.Consumer;

/**
 * 返回用户信息之后的操作
 */
public class UserInfoConsumer implements Consumer<PersonalInfoResponse> {

    @Override
    public void accept(PersonalInfoResponse userInfoResult)  {
        // A null response changes nothing and is not saved.
        if (userInfoResult == null) return;
        UserManager.getManager().setUserName(userInfoResult.name);
        UserManager.getManager().setUid(userInfoResult.aid);
        UserManager.getManager().setGender(userInfoResult.gender);
        UserManager.getManager().setAcceptTalk(userInfoResult.accept_talk);
        UserManager.getManager().setAcceptVoiceTalk(userInfoResult.accept_voice);
        // Compared before overwriting, so VideoChatSession is posted only when the balance really
        // differs from what UserManager held.
        if (userInfoResult.gold != UserManager .getManager().getGold()) {
            UserManager.getManager().setGold(userInfoResult.gold);
            EventBus.getDefault().post(new VideoChatSession());
        }
        UserManager.getManager().setHeadUrl(userInfoResult.head);
        UserManager.getManager().setRid(userInfoResult.rid);
        UserManager.getManager().setVipLevel(userInfoResult.vipLevel);
        UserManager.getManager().setVip(userInfoResult.isVip);
        UserManager.getManager().setPremium(userInfoResult.isPremium);
        UserManager.getManager().setRandomcall(userInfoResult.random_call);
        // Stored as true only when random_call equals exactly 1.
        PrefsUtils.putBoolean("is_accept_host_call" , userInfoResult.random_call == 1);
        UserManager.getManager().setOver24(userInfoResult.isOver24);
        UserManager.getManager().setGclid(userInfoResult.isGclid);
        UserManager.getManager().setRechargedTotal(userInfoResult.rechargedTotal);
        UserManager.getManager().setBindPhone(userInfoResult.bindPhone);
        UserManager.getManager().setIsPayUser(userInfoResult.isPayUser);
        UserManager.getManager().setTodayCharge(userInfoResult.todayCharge);
        // Empty or null language fields keep the previously stored values instead of clearing
        // them.
        if (!TextUtils.isEmpty(userInfoResult.languageName)) {
            UserManager.getManager().setLanguage(userInfoResult.languageName);
        }
        if (!TextUtils.isEmpty(userInfoResult.languageCode)) {
            UserManager.getManager().setLanguageCode(userInfoResult.languageCode);
        }

        // Reads the flags back from UserManager after the setters above, so it uses this
        // response's values; the event is posted before save runs.
        if (UserManager.getManager().isGclid() && !UserManager.getManager().isOver24()) {
            //进入gclid状态
            EventBus.getDefault().post(new GclidEvent());
        }
        // Runs after every setter, so the saved state includes all the fields copied above.
        UserManager.getManager().save();
    }
}
