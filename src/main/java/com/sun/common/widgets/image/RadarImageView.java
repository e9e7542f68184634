package com.sun.common.widgets.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * Round head placed on a radar: angle (degrees) and proportion (0..1 of the radius) say where;
 * disX/disY is the centre the radar computed from them. Hidden while not showable.
 */
public class RadarImageView extends CircleImageView {
    public float angle;
    public float proportion;
    public float disX;
    public float disY;
    public boolean showable = true;
    /**
     * Set while the radar's sweep line passes over this head.
     */
    public boolean isSweep;

    public RadarImageView(Context context) {
        super(context);
    }

    public RadarImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageView getImageView() {
        return this;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public float getDisX() {
        return disX;
    }

    public void setDisX(float disX) {
        this.disX = disX;
    }

    public float getDisY() {
        return disY;
    }

    public void setDisY(float disY) {
        this.disY = disY;
    }

    public boolean isShowable() {
        return showable;
    }

    public void setShowable(boolean showable) {
        this.showable = showable;
    }

    public boolean isSweep() {
        return isSweep;
    }

    public void setIsSweep(boolean sweep) {
        this.isSweep = sweep;
    }
}
