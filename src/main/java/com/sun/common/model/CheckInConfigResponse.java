/*
 * Check-in wheel configuration: total days, wheel count, text color, background colors and prize
 * slots, each with id, position, image URL and prize text.
 */
package com.sun.common.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckInConfigResponse {

    @SerializedName("total_day")
    public int totalDay;
    @SerializedName("wheel_count")
    public int wheelCount;
    @SerializedName("text_color")
    public String textColor;
    @SerializedName("prize_list")
    public List<WheelConfig> prizelist;
    @SerializedName("bg_color_list")
    public List<String> bgColorList;

    public static class WheelConfig {
        public int id;
        public int position;
        @SerializedName("img_url")
        public String imageUrl;
        /**
         * Transient, so Gson neither reads nor writes it; it stays null after parsing until code
         * sets it.
         */
        public transient Bitmap mBitmap;
        @SerializedName("prize")
        public String prize;

    }
}
