/*
 * Carries the signed-in user's account state as a serializable, Gson-mapped bean: uid and session,
 * profile fields, gold and recharge totals, VIP and premium flags, call preferences, language and
 * push token. Most members are getters and setters over public fields, so callers may use either.
 * Two accessors do more. isFilterHost forces its flag off for gender 1. getDeviceId lazily builds,
 * encrypts and caches a device id once a uid is present.
 */
package com.sun.common.login.user;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.stringcare.library.SC;

import in.videocall.hara.R;

import java.io.Serializable;
import java.util.UUID;

import app.util.DesCipherUtil;

@Keep
public class UserInfo implements Serializable {

    /**
     *  -1     背景
     *      0   未知
     *      1   用户列表
     *      2   用户详情
     *      3   用户记录
     */
    public static final int SCENE_BACKGROUND = -1;
    public static final int SCENE_UNKNOWN = 0;
    public static final int SCENE_USER_LIST = 1;
    public static final int SCENE_USER_PROFILE = 2;
    public static final int SCENE_USER_RECORD = 3;


    /**
     * StatusType
     */
    public static final int STATUS_UNKNOWN = -1;
    /**
     * These status values run from -1 to 4; no field in this class stores one, so they serve as
     * shared constants.
     */
    public static final int STATUS_OFFLINE = 0;
    public static final int STATUS_ONLINE = 1;
    public static final int STATUS_CONNECTING = 2;
    public static final int STATUS_START = 3;
    public static final int STATUS_CALLING = 4;


    /**
     * Starts as an empty string rather than null; getDeviceId treats empty and null alike as no
     * user yet.
     */
    public String uid = "";
    public String session = "";
    /**
     * Null until getDeviceId builds it; setDeviceId resets it to an empty string, which also
     * triggers a rebuild.
     */
    public String deviceId;

    /**
     * A fresh instance shows "Visitor" until a real name is set.
     */
    public String name = "Visitor";
    public String headUrl;
    public int rid;
    /**
     * Defaults to 1, which is the value that makes isFilterHost report false.
     */
    public int gender = 1;
    public int gold;
    public int rechargedTotal;
    public boolean isPremium = false;
    public int random_call;
    public boolean mFirstRecharge = false;

    public String pushToken = "";

    public boolean isAcceptTalk = false;
    public boolean isAcceptVoice = false;
    public boolean isFilterHost = false;
    public String language;
    public String languageCode;
    public boolean isVip;
    public int vipLevel;
    @SerializedName("is_over_24")
    public boolean isOver24 = false;

    /**
     * An int flag, not a boolean; the isPayUser() accessor returns the raw number.
     */
    @SerializedName("is_pay_user")
    public int isPayUser;
    @SerializedName("is_gclid")
    public boolean isGclid;
    @SerializedName("phone")
    public String bindPhone;
    @SerializedName("today_charge")
    public int todayCharge;

    public int getTodayCharge() {
        return todayCharge;
    }

    public void setTodayCharge(int todayCharge) {
        this.todayCharge = todayCharge;
    }

    public int isPayUser() {
        return isPayUser;
    }

    public void setIsPayUser(int isPayUser) {
        this.isPayUser = isPayUser;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setFilterHost(boolean isFilterHost) {
        this.isFilterHost = isFilterHost;
    }

    /**
     * This getter also writes the field. With gender 1 it stores false before returning. So after
     * setFilterHost(true) on such a user, this call returns false and the field stays false for
     * later direct reads. For any other gender the stored value is returned unchanged.
     */
    public boolean isFilterHost() {
        if (gender == 1) {
            isFilterHost = false;
        }
        return isFilterHost;
    }

    public boolean isAcceptTalk() {
        return isAcceptTalk;
    }

    public void setAcceptTalk(boolean isAcceptTalk) {
        this.isAcceptTalk = isAcceptTalk;
    }

    public boolean isAcceptVoice() {
        return isAcceptVoice;
    }

    /**
     * Sets the field read by isAcceptVoice(), despite the different name.
     */
    public void setAcceptVoiceTalk(boolean isAcceptVoice) {
        this.isAcceptVoice = isAcceptVoice;
    }


    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getRechargedTotal() {
        return rechargedTotal;
    }

    public void setRechargedTotal(int rechargedTotal) {
        this.rechargedTotal = rechargedTotal;
    }

    public boolean isFirstRecharge() {
        return mFirstRecharge;
    }

    public void setFirstRecharge(boolean firstRecharge) {
        this.mFirstRecharge = firstRecharge;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public boolean isOver24() {
        return isOver24;
    }

    public void setOver24(boolean over24) {
        isOver24 = over24;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language){
        this.language = language;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }


    public boolean isGclid() {
        return isGclid;
    }

    public void setGclid(boolean gclid) {
        isGclid = gclid;
    }

    /**
     * Returns the cached id when present. With no cached id and no uid it returns "" without
     * caching, so a later call after uid is set still builds one. Otherwise it builds a fresh
     * value, and each build differs because of the UUID and the clock. For uid "42" the plain text
     * is "42:" + 32 hex characters + ":" + current milliseconds, which is encrypted to hex and
     * stored.
     */
    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            if (TextUtils.isEmpty(uid)) {
                return "";
            } else {
                // Removing the dashes leaves the UUID's 32 hex characters, so the colon-separated
                // layout stays three parts.
                String encodeId = uid + ":" + UUID.randomUUID().toString().replaceAll("-", "") + ":" + System.currentTimeMillis();
                // The key comes from a string resource through SC.reveal; it is not held in code.
                String key = SC.reveal(R.string.server_encrypt_key);
                deviceId = DesCipherUtil.encryptToHex(encodeId, key);
                return deviceId;
            }
        }
        return deviceId;
    }

    // The argument is ignored; clearing the id makes getDeviceId() build a new one.
    public void setDeviceId(String deviceId) {
        this.deviceId = "";
    }


    public int getRandomcall() {
        return random_call;
    }

    public void setRandomcall(int randomcall) {
        this.random_call = randomcall;
    }
}
