/*
 * Shows a user's entrance banner. The constructor inflates the layout, finds the child views and
 * builds a three-step animation set without starting it. showUserInfo then loads the round avatar,
 * fills in the nickname and RID text, and starts that set, so it depends on the constructor having
 * created mAnimatorSet. onLayout keeps the swinging view's pivot at its top centre for the
 * rotation step. Detaching from the window cancels the set if it is still running.
 */
package com.sun.common.widgets.svip;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import in.videocall.hara.R;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.util.DisplayUtils;
import app.util.ViewUtils;
import app.base.common.widget.svip.AlphaAnimatorListener;
import app.base.common.widget.svip.SwingAnimatorListener;

public class SVipAdmissionView extends RelativeLayout {

    public View rootView;

    public ImageView avatarView;

    public TextView nicknameView;

    public TextView ridView;

    public View spotlightView;

    public SnowFlyView decorationsView;

    /**
     * Built by startEntranceAnimation during construction and started only by showUserInfo.
     */
    public AnimatorSet mAnimatorSet;

    public View swingView;

    public SVipAdmissionView(Context context) {
        this(context, null);
    }

    public SVipAdmissionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rootView = LayoutInflater.from(context).inflate(R.layout.c7layout_svip_admission, this, true);
        // init views
        avatarView = rootView.findViewById(R.id.userHead);
        nicknameView = rootView.findViewById(R.id.userNickname);
        ridView = rootView.findViewById(R.id.rid);
        swingView = rootView.findViewById(R.id.swingView);
        spotlightView = rootView.findViewById(R.id.spotlightView);
        decorationsView = rootView.findViewById(R.id.decorations);
        // start entrance animation
        startEntranceAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the animators from driving views of a layout that is no longer attached.
        if (null != mAnimatorSet && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // fix pivot x/y axis for swinging
        swingView.setPivotX(swingView.getMeasuredWidth() / (float) 2);
        swingView.setPivotY(0.0F);
    }

    public void showUserInfo(String headUrl, String nickname, String rid) {
        // show head
        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        Context context = getContext();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(headUrl);
        builder.imageView(avatarView);
        builder.circleCrop();
        builder.placeholder(R.drawable.cuic_default_header);
        builder.diskCacheStrategy(3);
        imageLoader.load(context, builder.build());
        // nickname
        ViewUtils.setText(nicknameView, nickname);
        // RID
        ViewUtils.setText(ridView, rid);
        // start animation
        mAnimatorSet.start();
    }

    public final void startEntranceAnimation() {
        // The keyframes drop the view from 235dp above its resting place to 30dp below it, bounce
        // back to 18dp above, and settle at zero, all within 700 ms.
        ObjectAnimator swingAnimator = ObjectAnimator.ofFloat(swingView, "TranslationY", -DisplayUtils.dpToPx(235.0F), DisplayUtils.dpToPx(30.0F), -DisplayUtils.dpToPx(18.0F), 0);
        swingAnimator.setDuration(700);
        swingAnimator.addListener(new SwingAnimatorListener(this));
        // Rocks the view 3 degrees each way and back to level over 800 ms.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(swingView, "rotation", 0, 3, 0, -3, 0, 3, 0);
        rotationAnimator.setDuration(800);
        ObjectAnimator spotlightAnimator = ObjectAnimator.ofFloat(spotlightView, "alpha", 0, 1);
        spotlightAnimator.setDuration(600);
        // 15 repeats in REVERSE mode give 16 passes that alternately fade in and out: 16 × 600 =
        // 9600 ms.
        spotlightAnimator.setRepeatCount(15);
        spotlightAnimator.setRepeatMode(ValueAnimator.REVERSE);
        spotlightAnimator.addListener(new AlphaAnimatorListener(this));
        mAnimatorSet = new AnimatorSet();
        // The steps play one after another for 700 + 800 + 9600 = 11100 ms in total.
        mAnimatorSet.playSequentially(swingAnimator, rotationAnimator, spotlightAnimator);
    }

}
