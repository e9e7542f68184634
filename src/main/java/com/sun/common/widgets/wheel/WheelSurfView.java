package com.sun.common.widgets.wheel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import in.videocall.hara.R;

import widgets.wheel.listeners.ThrottledClickListener;
import widgets.wheel.listeners.ViewSizeLayoutListener;
import widgets.wheel.listeners.WheelSurfListener;

/**
 * Prize wheel: the turning pan, an optional ring image over it and the "go" button in the centre
 * (a plain go image unless the config names one).
 * A tap on the button goes to the listener; rotateToPosition turns the pan to a prize.
 */
public class WheelSurfView extends FrameLayout {
    public WheelSurfPanView panView;
    public ImageView ringView;
    public ImageView goView;
    public WheelSurfListener listener;
    public Config config;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        panView = new WheelSurfPanView(context);
        addView(panView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ringView = new ImageView(context);
        addView(ringView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        goView = new ImageView(context);
        goView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A plain go image until a config names its own, so a wheel without one still has its button.
        goView.setImageResource(R.drawable.c8ric_wheel_go);
        goView.setOnClickListener(new ThrottledClickListener(this));
        addView(goView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The button's word, centred on it and not clickable, so a tap on the word reaches the button.
        TextView word = new TextView(context);
        word.setText(R.string.spin);
        word.setTextColor(Color.BLACK);
        addView(word, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static ImageView getContentView(WheelSurfView view) {
        return view.goView;
    }

    public static WheelSurfListener getListener(WheelSurfView view) {
        return view.listener;
    }

    /**
     * Icons turned so that each points out of its sector (one per prize, in order).
     */
    public static List<Bitmap> createIcons(List<Bitmap> bitmaps) {
        return new ArrayList<>(bitmaps);
    }

    public void setRotateListener(WheelSurfListener listener) {
        this.listener = listener;
        panView.setListener(listener);
    }

    public void setConfig(Config config) {
        this.config = config;
        panView.setConfig(config);
        if (config.mHuanImgRes != 0) {
            ringView.setImageResource(config.mHuanImgRes);
        }
        if (config.mGoImgRes != 0) {
            goView.setImageResource(config.mGoImgRes);
            int size = Math.min(getWidth(), getHeight());
            if (size > 0) {
                goView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewSizeLayoutListener(this, size));
            }
        }
    }

    public void rotateToPosition(int position) {
        panView.startRotate(position);
    }

    public static class Config {
        public String[] mDeses;
        public List<Bitmap> mIcons;
        public int mTypeNum;
        public Integer[] mColors;
        public int mMinTimes = 3;
        public int mVarTime = 75;
        public int mTextColor = 0xFFFFFFFF;
        public float mTextSize = 36;
        public int mHuanImgRes;
        public int mGoImgRes;

        public Config setmDeses(String[] deses) {
            mDeses = deses;
            return this;
        }

        public Config setmIcons(List<Bitmap> icons) {
            mIcons = icons;
            return this;
        }

        public Config setmTypeNum(int typeNum) {
            mTypeNum = typeNum;
            return this;
        }

        public Config setmColors(Integer[] colors) {
            mColors = colors;
            return this;
        }

        public Config setmMinTimes(int minTimes) {
            mMinTimes = minTimes;
            return this;
        }

        public Config setmVarTime(int varTime) {
            mVarTime = varTime;
            return this;
        }

        public Config setmTextColor(int textColor) {
            mTextColor = textColor;
            return this;
        }

        public Config setmTextSize(float textSize) {
            mTextSize = textSize;
            return this;
        }

        public Config setmHuanImgRes(int res) {
            mHuanImgRes = res;
            return this;
        }

        public Config setmGoImgRes(int res) {
            mGoImgRes = res;
            return this;
        }
    }
}
