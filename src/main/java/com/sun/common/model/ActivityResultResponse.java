/*
 * Describes one activity draw result: its index and index_id, status, the rewarded user with a
 * lucky number, the reward goods and a countdown time. Timing arrives either as delay or as
 * serverTime. getServerTime falls back from the millisecond field to delay. The class and its
 * nested RewardUserBean are Serializable, so they can be written out whole.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivityResultResponse implements Serializable {
    public long delay;             // server time
    public long serverTime;        // server time by MS.
    @SerializedName("index_id")
    public String indexId;
    public String index;
    public int status;
    @SerializedName("reward_user")
    public RewardUserBean user;
    @SerializedName("reward_goods")
    public LuckyGoodsResponse goods;
    @SerializedName("countdown_time")
    public long countdownTime;

    public long getDelay() {
        return delay;
    }

    /**
     * Uses serverTime when it is nonzero; otherwise it derives it as delay × 1000 and caches it.
     * Example: serverTime 0 and delay 1700 give 1,700,000, stored for later calls. If delay is
     * also 0, the result stays 0 and the fallback runs again on each call. setServerTime(0) brings
     * the fallback back.
     */
    public long getServerTime() {
        if (serverTime == 0) {
            serverTime = delay * 1000;
        }
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public String getIndexId() {
        return indexId;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public int getStatus() {
        return status;
    }

    public RewardUserBean getUser() {
        return user;
    }

    public LuckyGoodsResponse getGoods() {
        return goods;
    }

    public long getCountdownTime() {
        return countdownTime;
    }

    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }

    /**
     * The winner shown with a result; the JSON lucky_number key fills number. Only getters exist,
     * so changes go through the public fields.
     */
    public static class RewardUserBean implements Serializable {
        public String aid;
        public String head;
        public String name;
        public boolean isPremium;
        @SerializedName("lucky_number")
        public int number;

        public String getAid() {
            return aid;
        }

        public String getHead() {
            return head;
        }

        public String getName() {
            return name;
        }

        public boolean isPremium() {
            return isPremium;
        }

        public int getNumber() {
            return number;
        }
    }
}
