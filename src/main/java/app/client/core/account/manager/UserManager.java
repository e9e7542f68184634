/*
 * Process-wide holder of the signed-in user's profile and call state, created lazily by getManager
 * with double-checked locking on the volatile sInstance. The profile lives in a UserInfo kept
 * under the "user_info" preference as JSON passed through DesCipherUtil; the constructor reads it
 * back and save() writes the whole object again. Only some setters call save(), so the others
 * change memory until a later save. A non-empty session means logged in; logout clears preferences
 * and drops the singleton, and status or IM address changes make ChatManager refresh or reconnect.
 */
package app.client.core.account.manager;

import android.text.TextUtils;

import com.stringcare.library.SC;
import com.sun.common.core.App;
import com.sun.common.login.user.CallingInfo;
import com.sun.common.login.user.UserInfo;

import in.videocall.hara.R;

import java.util.HashSet;
import java.util.Set;

import app.chat.ChatManager;
import app.util.gson.GsonUtils;
import app.util.DesCipherUtil;
import app.util.PrefsUtils;
import com.tools.log.Logger;

public class UserManager {

    /**
     * Read without a lock on the fast path; volatile makes a fully constructed instance visible to
     * other threads.
     */
    public static volatile UserManager sInstance;

    public UserInfo userInfo;
    public CallingInfo callingInfo;

    /**
     * The two female default avatars that getDefaultHeader chooses between.
     */
    public static int headers[] = {R.drawable.cnic_default_female1, R.drawable.cxic_default_female2};

    /**
     * Starts at 1; setUserStatus lets only some changes through to this value.
     */
    public int userStatus = 1;

    public int callState = -1;

    public long timestamp;

    public Set<String> imTags;


    public UserManager() {
        String buffer = PrefsUtils.getString2("user_info", "");
        if (TextUtils.isEmpty(buffer)) {
            userInfo = new UserInfo();
        } else {
            // A stored profile is deciphered with the same revealed key save() uses, then parsed
            // from JSON.
            userInfo = GsonUtils.fromJson(DesCipherUtil.decryptWithKey(buffer, SC.reveal(R.string.server_encrypt_key)), UserInfo.class);
        }
        callingInfo = new CallingInfo();

        String session = PrefsUtils.getString2("session", "");
        String uid = PrefsUtils.getString2("uid", "");

        // Session and uid kept as separate preferences fill in a profile that lacks them; each
        // setter calls save(), so the profile is rewritten once per value copied.
        if (TextUtils.isEmpty(userInfo.getSession()) && !TextUtils.isEmpty(session)) {
            setSession(session);
        }
        if (TextUtils.isEmpty(userInfo.getUid()) && !TextUtils.isEmpty(uid)) {
            setUid(uid);
        }

        if (TextUtils.isEmpty(userInfo.getSession())) {

        }
    }

    public static UserManager getManager() {
        if (sInstance == null) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    sInstance = new UserManager();
                }
            }
        }
        return sInstance;
    }

    public void destroy() {
        if (userInfo == null) {
            return;
        }
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(userInfo.getSession());
    }

    public void logout() {
        // With the stored profile emptied, the next construction starts from a fresh UserInfo.
        PrefsUtils.putString2("user_info", "");
        PrefsUtils.putString2("is_show_sign", null);
        PrefsUtils.putString2("is_show_record", null);
        PrefsUtils.putInt2("is_show_bind_dialog", 0);
        PrefsUtils.putInt2("golds", 0);
        PrefsUtils.putString2("current_chat_aid", null);
        PrefsUtils.putString2("current_chat_head", null);
        PrefsUtils.putString2("current_chat_name", null);

        // 清除生日
        PrefsUtils.putString2("birthday", null);
        // This instance should not be used afterwards, since its methods read userInfo; callers
        // get a new one from getManager, which rebuilds it because sInstance is cleared.
        userInfo = null;

        sInstance = null;
    }

    public void setSession(String session) {
        userInfo.setSession(session);
        if (TextUtils.isEmpty(session)) {
            setUserStatus(0);
        }
        save();
    }

    public String getCid() {
        return callingInfo.mCid;
    }

    public void setCid(String cid) {
        this.callingInfo.mCid = cid;
    }

    /**
     * Serialises the whole profile to JSON and enciphers it with the revealed key, overwriting the
     * stored copy.
     */
    public void save() {
        PrefsUtils.putString2("user_info", DesCipherUtil.encrypt(GsonUtils.toJson(userInfo), SC.reveal(R.string.server_encrypt_key)));
    }


    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int status) {
        // Only these changes are applied, each followed by a ChatManager refresh: any move to 3 or
        // 4, and a move from 4 or 3 back to 1; e.g. from 1, a request for 1 or 0 is logged and
        // ignored.
        Logger.i("VideoChat", "setUserStatus " + userStatus + "--->" + status);

        if (status == 3) {
            userStatus = status;
            ChatManager.getInstance().refreshState();
        } else if (status == 4) {
            userStatus = status;
            ChatManager.getInstance().refreshState();
        } else if (userStatus == 4 && status == 1) {
            userStatus = status;
            ChatManager.getInstance().refreshState();
        } else if (userStatus == 3 && status == 1) {
            userStatus = status;
            ChatManager.getInstance().refreshState();

        }
    }

    public int getCallState() {
        return callState;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public Set<String> getImTags() {
        // A missing or empty set is replaced by a one-element set holding the test or release IM
        // address, chosen by the debug flag.
        if (imTags == null || imTags.size() == 0) {
            imTags = new HashSet<>();
            imTags.add(SC.reveal(App.getInstance().isDebug() ? R.string.im_test : R.string.im_release));
        }
        return imTags;
    }

    public void setImTags(Set<String> set) {
        imTags = set;
        // A non-empty set that lacks the local address makes ChatManager log out and init again; a
        // null or empty set is stored as-is and getImTags later refills it.
        if (imTags != null && !imTags.isEmpty()) {
            if (!imTags.contains(SC.reveal(App.getInstance().isDebug() ? R.string.im_test : R.string.im_release))) {
                Logger.i("IM", "下发的IP和当前ip不一致，重连");
                ChatManager.getInstance().logout();

                ChatManager.getInstance().init(App.getInstance());
            }
        }
    }

    /**
     * The IM address (host:port) the server names at startup; see setImTags.
     */
    public void setServerIp(String serverIp) {
        // Splits a comma-separated list into a set, e.g. "a:1,b:2" gives {a:1, b:2}; empty or null
        // input passes null.
        setImTags(TextUtils.isEmpty(serverIp) ? null : new HashSet<>(java.util.Arrays.asList(serverIp.split(","))));
    }

    public String getSession() {
        return userInfo.getSession();
    }

    public int getGold() {
        return userInfo.getGold();
    }

    /**
     * Not saved here, so the value stays in memory only until some saving setter runs.
     */
    public void setGold(int gold) {
        userInfo.setGold(gold);
    }

    public int getRechargedTotal() {
        return userInfo.getRechargedTotal();
    }

    public void setRechargedTotal(int rechargedTotal) {
        userInfo.setRechargedTotal(rechargedTotal);
    }

    public void setRandomcall(int randomcall) {
        userInfo.setRandomcall(randomcall);
    }

    public String getPushToken() {
        return userInfo.getPushToken();
    }

    public void setPushToken(String pushToken) {
        userInfo.setPushToken(pushToken);
        save();
    }

    public void setFirstRecharge(boolean firstRecharge) {
        userInfo.setFirstRecharge(firstRecharge);
        save();
    }

    public boolean isFirstRecharge() {
        return userInfo.isFirstRecharge();
    }

    public String getUserId() {
        return userInfo.getUid();
    }

    public void setUid(String uid) {
        userInfo.setUid(uid);
        save();
    }


    public String getHeadUrl() {
        return userInfo.getHeadUrl();
    }

    public void setHeadUrl(String headUrl) {
        userInfo.setHeadUrl(headUrl);
    }

    public int getVipLevel() {
        return userInfo.getVipLevel();
    }

    public String getUserName() {
        return userInfo.getName();
    }

    public void setUserName(String userName) {
        userInfo.setName(userName);
    }

    public void setVipLevel(int vipLevel) {
        userInfo.setVipLevel(vipLevel);
    }

    public int getGender() {
        return userInfo.getGender();
    }

    public boolean isFemale() {
        // Gender 2 counts as female, the same value getDefaultHeader checks.
        return userInfo.getGender() == 2;
    }

    public boolean isAcceptTalk() {
        return userInfo.isAcceptTalk();
    }

    public void setAcceptTalk(int acceptTalk) {
        // Only 1 turns talk acceptance on; any other value turns it off.
        userInfo.setAcceptTalk(acceptTalk == 1);
        save();
    }

    public void setAcceptVoiceTalk(int acceptVoiceTalk) {
        userInfo.setAcceptVoiceTalk(acceptVoiceTalk == 1);
        save();
    }

    public int getTodayCharge() {
        return userInfo.getTodayCharge();
    }

    public void setTodayCharge(int todayCharge) {
        userInfo.setTodayCharge(todayCharge);
    }

    public boolean isAvailable() {
        // True only when isAcceptTalk and isAcceptVoice are both false.
        if (isAcceptTalk() || isAcceptVoice()) {
            return false;
        }
        return true;
    }


    public void setGender(int gender) {
        userInfo.setGender(gender);
        save();
    }

    public void clearCallingInfo() {
        // Clears the three call ids in place, keeping the same CallingInfo object.
        if (this.callingInfo != null) {
            this.callingInfo.mCallUid = null;
            this.callingInfo.mCid = null;
            this.callingInfo.mAnswerUid = null;
        }
    }

    public final boolean isAcceptVoice() {
        return userInfo.isAcceptVoice();
    }

    public boolean isVip() {
        return userInfo.isVip();
    }

    public void setVip(boolean isVip) {
        userInfo.setVip(isVip);
    }

    public String getBindPhone() {
        return userInfo.getBindPhone();
    }

    public void setBindPhone(String phone) {
        userInfo.setBindPhone(phone);
    }

    public boolean isFilterHost() {
        return userInfo.isFilterHost();
    }

    public void setFilterHost(boolean filterHost) {
        userInfo.setFilterHost(filterHost);
        save();
    }

    public int getRid() {
        return userInfo.getRid();
    }

    public void setRid(int rid) {
        userInfo.setRid(rid);
    }

    public boolean isSpecialLevel() {
        // A vipLevel of -1 or -2 counts as special.
        if (getVipLevel() == -1 || getVipLevel() == -2) {
            return true;
        }
        return false;
    }

    public boolean isFreeUser() {
        // Free means neither premium nor VIP.
        if (!isPremium() && !isVip()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPremium() {
        return userInfo.isPremium();
    }

    public void setPremium(boolean premium) {
        userInfo.setPremium(premium);
    }

    public int isPayUser() {
        return userInfo.isPayUser();
    }

    public void setIsPayUser(int isPayUser) {
        userInfo.setIsPayUser(isPayUser);
    }

    public boolean isOver24() {
        return userInfo.isOver24();
    }

    public void setOver24(boolean is24) {
        userInfo.setOver24(is24);

        save();
    }

    public void setGclid(boolean isGclid) {
        userInfo.setGclid(isGclid);
    }

    public boolean isGclid() {
        return userInfo.isGclid();
    }

    /**
     * Kept only in memory, outside the saved profile.
     */
    public boolean isUploadLog;

    public void setUploadLog(boolean isUploadLog) {
        this.isUploadLog = isUploadLog;
    }

    public boolean isUploadLogEnabled() {
        return isUploadLog;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLanguageCode() {
        return userInfo.getLanguageCode();
    }

    public void setLanguageCode(String languageCode) {
        userInfo.setLanguageCode(languageCode);
    }

    public String getLanguage() {
        return userInfo.getLanguage();
    }

    public void setLanguage(String language) {
        userInfo.setLanguage(language);
    }

    public static int getDefaultHeader(String uid, int gender) {
        // Genders other than 2 get the generic avatar; for gender 2 the parity of uid's third
        // character picks a female avatar, e.g. '7' (code 55) gives headers[1]. A null or too
        // short uid throws inside the try, leaving the first female avatar.
        int defaultHead = R.drawable.cuic_default_header;
        if (gender == 2) {
            defaultHead = R.drawable.cnic_default_female1;
            try {
                char word = uid.charAt(2);
                defaultHead = headers[word % 2];
            } catch (Exception e) {

            }
        }
        return defaultHead;
    }
}
