/*
 * A live-call video tile built from one inflated layout: a texture surface for video, a camera-off
 * panel with wave animation, avatar, name, time and coin text, and a time counter that writes into
 * the time text. Only the three-argument constructor reads the view type and calls initView. The
 * stream id, index and publish flag are plain public fields that callers set. The counter is
 * stopped when the view leaves its window.
 */
package com.sun.common.ui.act.mvp.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sun.common.widgets.other.WaveView;

import in.videocall.hara.R;

import timer.widget.TimeCounter;

import app.util.DisplayUtils;

public class ViewLive extends RelativeLayout {

    /**
     * Holds the view type from the first ViewLive styleable attribute, or the value last passed to
     * initView; it is 0 when neither sets it.
     */
    public int mViewType = 0;

    public int index;
    public boolean publishView = false;
    public boolean localMuted = false;
    public boolean remoteMuted = false;
    public boolean hasSurface = false;
    public String streamID;
    public TextureView mTextureView;
    public View rootView;
    public LinearLayout closeCameraLayout;
    public WaveView waveView;
    public ImageView headImage;
    public TextView nameText;
    public TextView timeText;
    public TextView coinText;
    public TimeCounter timeCounter;


    public ViewLive(Context context) {
        // Inflates nothing, so every child-view field and timeCounter stays null until initView is
        // called.
        super(context);
    }

    public ViewLive(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewLive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads with the caller's defStyleAttr and no default style resource; index 0 below is the
        // first attribute of that styleable.
        TypedArray a = context.obtainStyledAttributes(attrs, in.videocall.hara.R.styleable.ViewLive, defStyleAttr, 0);
        mViewType = a.getInt(0, 0);
        a.recycle();
        initView(context, mViewType);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStreamID() {
        return streamID;
    }

    public void setStreamID(String streamID) {
        this.streamID = streamID;
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public void setPublishView(boolean publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // timeCounter is null when the one-argument constructor was used and initView never ran.
        if (timeCounter != null) {
            timeCounter.stop();
        }
    }

    public final void initView(Context context, int type) {
        mViewType = type;
        // Passing this as the parent attaches the layout to this view, and inflate then returns
        // this, so rootView is the ViewLive itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.ceview_live, this);
        closeCameraLayout = rootView.findViewById(R.id.close_camera_layout);
        waveView = rootView.findViewById(R.id.waveView);
        // Sets the wave radii to an initial 50dp and a maximum of 65dp, converted to pixels for
        // the display.
        waveView.setMaxRadius(DisplayUtils.dpToPx(65.0F));
        waveView.setInitialRadius(DisplayUtils.dpToPx(50.0F));
        headImage = rootView.findViewById(R.id.close_camera_head);
        nameText = rootView.findViewById(R.id.close_camera_name);
        timeText = rootView.findViewById(R.id.close_camera_txt_time);
        coinText = rootView.findViewById(R.id.close_camera_txt_coin);
        mTextureView = rootView.findViewById(R.id.textureView);

        // The counter is bound to timeText, so it can only be built after the views above are
        // found.
        TimeCounter.Builder counter = TimeCounter.with(timeText);
        counter.init();
        timeCounter = counter.build();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setLeftMoney(String money) {
        coinText.setText(money);
    }
}
