/*
 * Describes one goods entry with text fields, a type, and minimum, maximum and current join counts
 * mapped from snake_case JSON keys. It is Serializable and exposes read-only getters over its
 * public fields.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LuckyGoodsResponse implements Serializable {

    public String desc;
    public String icon;
    public String name;
    public int type;
    @SerializedName("max_join")
    public int maxJoin;
    @SerializedName("min_join")
    public int minJoin;
    @SerializedName("current_join")
    public int currentJoin;
    public String image;

    /**
     * Each getter returns its field directly with no default, so unset strings stay null and unset
     * ints stay 0.
     */
    public int getCurrentJoin() {
        return currentJoin;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public int getMaxJoin() {
        return maxJoin;
    }

    public int getMinJoin() {
        return minJoin;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
