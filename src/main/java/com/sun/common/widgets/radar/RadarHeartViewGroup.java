/*
 * Draws a radar-style scene. A background circle, an animated wave and a center avatar are stacked
 * in the middle, and one LocationImageView per image URL is placed around them using polar
 * coordinates. setData builds those avatars, each with its own angle from angleSlots and a random
 * radius proportion; onLayout turns angle and proportion into x/y positions scaled to half the
 * wave view's width. startScan runs the wave and an endless 0–360 ValueAnimator whose updates go
 * to RadarUpdateListener, and highlightSweptItems, reachable through the static onScanUpdate,
 * pulses items whose angle matches the sweep. stopScan cancels both, reassigns angles and
 * proportions, and requests a new layout.
 */
package com.sun.common.widgets.radar;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.sun.common.widgets.image.LocationImageView;
import com.sun.common.widgets.image.RadarImageView;
import com.sun.common.widgets.other.WaveView;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.client.core.account.manager.UserManager;
import app.ui.radar.LocationViewVisibilityListener;
import app.ui.radar.RadarUpdateListener;
import app.util.DisplayUtils;

public class RadarHeartViewGroup extends ViewGroup {
    /**
     * True between startScan and stopScan or detachment; startScan checks it so a second call does
     * not start another wave and animator.
     */
    public boolean scanning = false;
    // ===========================头像相关属性================================
    public List<LocationImageView> items;
    // ===========================雷达闪烁相关属性================================
    public float sweepAngle;// 扫描角度

    public OnViewReadyListener listener;
    /* ===========================雷达背景相关属性================================ */
    public WaveView waveView;              //漩涡
    public ImageView circleBg;          //背景
    /**
     * Recreated on every startSweepAnimation call; cancelled by stopScan and on detach.
     */
    public ValueAnimator mValueAnimator;//扫描的渐变工具

    /* ===========================雷达头像相关属性================================ */
    public RadarImageView centerHead;   //中心的头像
    public List<String> mData;            //网络图片地址
    /**
     * Integer part of the last sweep value handled by highlightSweptItems; further updates within
     * the same whole degree are skipped.
     */
    public int lastSweepAngle;
    /**
     * Eleven candidate angles in degrees, each avatar taking a distinct one; pickUniqueIndices
     * returns null when asked for more than 11.
     */
    public int[] angleSlots = new int[]{30, 300, 60, 180, 120, 150, 270, 90, 210, 240, 330};
    /**
     * Proportions already handed out by assignItemPositions; cleared at the start of each call, so
     * they are distinct only within one call.
     */
    public Set<Float> usedProportions = new HashSet<Float>();

    public RadarHeartViewGroup(Context context) {
        this(context, null);
    }

    public RadarHeartViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarHeartViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        items = new ArrayList<>();
    }

    /**
     * circleBg, waveView and centerHead are assigned only in onAttachedToWindow, so this relies on
     * attachment having happened first. The wave's maximum radius follows half this view's
     * measured width on every pass.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        //背景
        circleBg.layout(getWidth() / 2 - circleBg.getMeasuredWidth() / 2, getHeight() / 2 - circleBg.getMeasuredHeight() / 2
                , getWidth() / 2 + circleBg.getMeasuredWidth() / 2, getHeight() / 2 + circleBg.getMeasuredHeight() / 2);
        //漩涡
        waveView.layout(getWidth() / 2 - waveView.getMeasuredWidth() / 2, getHeight() / 2 - waveView.getMeasuredHeight() / 2
                , getWidth() / 2 + waveView.getMeasuredWidth() / 2, getHeight() / 2 + waveView.getMeasuredHeight() / 2);
        waveView.setMaxRadius(getMeasuredWidth() / 2);
        //头像
        centerHead.layout(getWidth() / 2 - centerHead.getMeasuredWidth() / 2, getHeight() / 2 - centerHead.getMeasuredHeight() / 2
                , getWidth() / 2 + centerHead.getMeasuredWidth() / 2, getHeight() / 2 + centerHead.getMeasuredHeight() / 2);

        // A fresh slot permutation is drawn on every layout pass, but only items that need a reset
        // use it; it is null when there are more than 11 items, and then reset items keep their
        // angle.
        int[] newIndex = pickUniqueIndices(0, angleSlots.length - 1, items.size());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Skips the three fixed children by id, plus any child that is not a
            // LocationImageView.
            if (child.getId() == R.id.waveView || child.getId() == R.id.radar_circle_bg || child.getId() == R.id.radar_center_head || !(child instanceof LocationImageView)) {
                continue;
            }
            LocationImageView item = (LocationImageView) child;
            // Visibility is re-read from isShowable on every layout, which is why
            // playPulseAnimation requests a layout after starting its animators.
            if (!item.isShowable()) {
                item.setVisibility(GONE);
            } else {
                item.setVisibility(VISIBLE);
            }
            if (item.needsReset()) {
                // The item's position in items selects its entry in newIndex, which was sized to
                // items.size(), so different items get different slots; a child missing from items
                // gets -1 and keeps its angle. Only the location angle changes here, while
                // setAngle, which highlightSweptItems compares against, is left as it was.
                int index = items.indexOf(item);
                if (newIndex != null && index >= 0) {
                    item.setLocationAngle(angleSlots[newIndex[index]]);
                }
                item.setProportion(getRandomRatio());
                item.setmNeedReset(false);
            }
            // Radius is half the wave view's width times the proportion, measured from this view's
            // center; Android's y axis points down, so larger angles turn clockwise. Example: wave
            // width 600, view 800x800, proportion 0.5, angle 90 gives x ≈ 400 and y = 1 × 0.5 ×
            // 300 + 400 = 550, straight below the center.
            item.setDisX((float) ((waveView.getWidth() / 2 * item.getProportion() * Math.cos(Math.toRadians(item.getLocationAngle()))) + getWidth() / 2));
            item.setDisY((float) Math.sin(Math.toRadians(item.getLocationAngle())) * item.getProportion() * waveView.getWidth() / 2.0F + getHeight() / 2.0F);
            //头像
            child.layout((int) item.getDisX() - child.getMeasuredWidth() / 2, (int) item.getDisY() - child.getMeasuredHeight() / 2
                    , (int) item.getDisX() + child.getMeasuredWidth() / 2, (int) item.getDisY() + child.getMeasuredHeight() / 2);
        }
    }

    // 在没有挑中的剩余数字中挑出count个数字
    public static int[] pickUniqueIndices(int min, int max, int count) {
        // Rejection sampling: draws uniform ints in [min, max] and keeps a draw only if it is not
        // already in answer, so the loop ends only once count distinct values are found. The -1
        // prefill cannot match a draw while min is at least 0. Returns null when count exceeds the
        // range or max < min; count 0 gives an empty array. Example: min 0, max 10, count 3 might
        // give {4, 0, 9}.
        int range = max - min + 1;
        if (count > range || max < min) {
            return null;
        }
        int[] answer = new int[count];
        Arrays.fill(answer, -1);
        for (int i = 0; i < count; ) {
            int random = (int) (Math.random() * range) + min; // 生成指定的随机数
            boolean unique = true;
            for (int j = 0; j < count; j++) { // 判断同一个数不能有两个
                if (random == answer[j]) {
                    unique = false;
                    break;
                }
            }
            if (unique) {
                answer[i++] = random;
            }
        }
        return answer;
    }

    /**
     * 生成随机的比例
     */
    private float getRandomRatio() {
        // Redraws until the value is at least 0.3, so results fall in [0.3, 1) and avatars stay
        // outside the inner 30% of the radius.
        double proportion = Math.random();
        while (proportion < 0.3) {
            proportion = Math.random();
        }
        return (float) proportion;
    }

    /**
     * In EXACTLY mode the spec size is used; otherwise the largest measured child sets that
     * dimension, without clamping to an AT_MOST limit. Children are measured with this view's own
     * specs.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childrenCont = getChildCount();
        int width = 0;
        int height = 0;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            for (int i = 0; i < childrenCont; i++) {
                View view = getChildAt(i);
                int measuredWidth = view.getMeasuredWidth();
                if (measuredWidth > width) {
                    width = measuredWidth;
                }
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            for (int i = 0; i < childrenCont; i++) {
                View view = getChildAt(i);
                int measuredHeight = view.getMeasuredHeight();
                if (measuredHeight > height) {
                    height = measuredHeight;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setCenterImage(Object imgUrl) {
        // Does nothing until onAttachedToWindow has found centerHead; the placeholder is chosen
        // from the current user's id and gender, and the image gets a 3dp white border.
        if (centerHead != null) {
            ImageLoaderHolder.getInstance().load(getContext(), new ImageRequest.Builder()
                    .placeholder(UserManager.getDefaultHeader(UserManager.getManager().getUserId(), UserManager.getManager().getGender()))
                    .imageView(centerHead)
                    .url(imgUrl)
                    .border(DisplayUtils.dpToPx(3.0F), getResources().getColor(R.color.cbwhite))
                    .diskCacheStrategy(3)
                    .build());
        }
    }

    /**
     * 设置附近的人数据
     */
    public void setData(List<String> list) {
        // A null list leaves current avatars untouched, while any non-null list clears them first.
        if (list == null) {
            return;
        }
        mData = list;
        clearItems();
        int dataCount = mData.size();
        //当数据量小于2个时不展示
        if (dataCount < 2) {
            // With fewer than two URLs the avatars were already cleared above, so the radar shows
            // none.
            return;
        }
        //随机从角度表中选出不重复的位数
        int[] newIndex = pickUniqueIndices(0, angleSlots.length - 1, dataCount);

        // More than 11 URLs makes pickUniqueIndices return null, so nothing is shown.
        if (newIndex == null || newIndex.length <= 0) {
            return;
        }
        // 根据数据量生成头像
        for (int i = 0; i < dataCount; i++) {
            // Inflating against this view without attaching supplies layout params, which the
            // sizing below needs to be non-null.
            LocationImageView item = (LocationImageView) LayoutInflater.from(getContext()).inflate(R.layout.csitem_radar_heart_head, this, false);
            // Sweep angle and layout angle start at the same slot.
            item.setAngle(angleSlots[newIndex[i]]);
            item.setLocationAngle(angleSlots[newIndex[i]]);
            item.setProportion(getRandomRatio());
            //设置随机头像尺寸
            int width = (int) (DisplayUtils.dpToPx(15.0F) * Math.random() + DisplayUtils.dpToPx(35.0F));
            int height = width;
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            item.setLayoutParams(layoutParams);
            // Tracked in items so clearItems, assignItemPositions and highlightSweptItems can
            // reach it; the load below picks its placeholder with the gender value swapped, 2
            // becoming 0 and anything else 2.
            items.add(item);
            //加载图片
            ImageLoaderHolder.getInstance().load(getContext(), new ImageRequest.Builder()
                    .placeholder(UserManager.getDefaultHeader(UserManager.getManager().getUserId(), UserManager.getManager().getGender() == 2 ? 0 : 2))
                    .imageView(item.getImageView())
                    .border(DisplayUtils.dpToPx(1.0F), getResources().getColor(R.color.cbwhite))
                    .url(mData.get(i))
                    .diskCacheStrategy(3)
                    .build());
            //添加头像
            addView(item);
        }
        //重新布局
        requestLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onLayout uses the three children found here, and the listener is told only after they
        // are looked up, so its callback can use them.
        circleBg = findViewById(R.id.radar_circle_bg);
        waveView = findViewById(R.id.waveView);
        waveView.setSpeed(1000);
        // The wave's 2500 ms duration equals the sweep animator's period.
        waveView.setDuration(2500L);
        centerHead = findViewById(R.id.radar_center_head);
        if (null != listener) {
            listener.onViewReady();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        // Resetting the flag lets startScan run again after reattachment; the wave view itself is
        // not stopped here.
        scanning = false;
    }

    // 开始扫描
    public void startScan() {
        // Does nothing before attachment, when waveView is null, or while already scanning, which
        // keeps one sweep animator running at a time.
        if (!scanning && waveView != null) {
            waveView.start();
            scanning = true;
            startSweepAnimation();
        }
    }

    // 停止扫描
    public void stopScan() {

        if (waveView != null) {
            waveView.stop();
        }
        if (null != mValueAnimator) {
            mValueAnimator.cancel();
        }
        // New angles and proportions are set before the requestLayout below, so the next layout
        // pass places avatars at them.
        assignItemPositions();
        scanning = false;
        for (LocationImageView v : items) {
            v.setIsSweep(false);
        }
        requestLayout();
    }

    public final void startSweepAnimation() {
        // Each call builds a new animator that steps linearly from 0 to 360 every 2500 ms,
        // repeating forever; its updates go to RadarUpdateListener, which is given this view.
        mValueAnimator = ValueAnimator.ofFloat(0, 360);
        mValueAnimator.setDuration(2500);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mValueAnimator.addUpdateListener(new RadarUpdateListener(this));
        mValueAnimator.start();

    }

    /**
     * 重新分配头像的角度和比例
     */
    public final void assignItemPositions() {
        // Nothing to do with no avatars; more than 11 makes pickUniqueIndices return null and
        // leaves positions unchanged.
        if (items.size() == 0) {
            return;
        }
        int itemsListCount = items.size();
        int[] newIndex = pickUniqueIndices(0, angleSlots.length - 1, itemsListCount);
        if (newIndex == null || newIndex.length <= 0) {
            return;
        }
        Random random = new Random();
        usedProportions.clear();

        for (int i = 0; i < itemsListCount; ) {
            LocationImageView item = items.get(i);
            item.setAngle(angleSlots[newIndex[i]]);
            item.setLocationAngle(angleSlots[newIndex[i]]);
            float proportion = random.nextFloat();
            //若遇到重复的比例则再取一个
            while (!(0.5 < proportion && proportion < 0.84) || usedProportions.contains(proportion)) {
                proportion = random.nextFloat();
            }
            usedProportions.add(proportion);
            item.setProportion(proportion);
            i++;
        }
    }

    /**
     * 更新头像透明度及其他
     */
    public final void highlightSweptItems(float sweepAngle) {
        // Acts at most once per whole degree of sweep; the value is recorded below even when
        // nothing matched.
        int sweepInt = (int) sweepAngle;
        if (sweepInt == lastSweepAngle) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {

            // An item matches when its angle is 90 degrees behind the sweep value, wrapped into
            // 0..360. Example: sweep 60 gives 330 and matches slot 330; sweep 180 gives 90. Below
            // 90 the gap must be within 1 degree and every match pulses; from 90 up the gap is
            // truncated to int, so gaps under 2 degrees pass, and the loop stops at the first
            // match.
            if (sweepAngle < 90) {
                double sweepAnglePlus = sweepAngle + 270;
                if (Math.abs(sweepAnglePlus - items.get(i).getAngle())
                        <= 1) {
                    items.get(i).setIsSweep(true);
                    playPulseAnimation(items.get(i));
                }
            } else {
                double sweepAngleMinus = sweepAngle - 90;
                if ((int) Math.abs(sweepAngleMinus - items.get(i).getAngle())
                        <= 1) {
                    items.get(i).setIsSweep(true);
                    playPulseAnimation(items.get(i));
                    break;
                }
            }

        }

        lastSweepAngle = sweepInt;
    }

    /**
     * 播放头像闪动动画
     */
    public final void playPulseAnimation(View view) {
        // Scale runs from 0 up to 1.3 and back to 0 while alpha goes 0 to 1 to 0, all over 2500
        // ms, the sweep period; LocationViewVisibilityListener is attached to the alpha animator
        // only.
        if (view != null) {
            //幅度
            ObjectAnimator.ofFloat(view, "scaleX", 0, 0.5f, 0.8f, 1f, 1.3f, 1f, 0.8f, 0.5f, 0)
                    .setDuration(2500)
                    .start();
            ObjectAnimator.ofFloat(view, "scaleY", 0, 0.5f, 0.8f, 1f, 1.3f, 1f, 0.8f, 0.5f, 0)
                    .setDuration(2500)
                    .start();
            //闪烁
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 0.5f, 1, 0.5f, 0).setDuration(2500);
            animator.addListener(new LocationViewVisibilityListener(this, view));
            animator.start();
            // 设置可见之后需要重新布局
            requestLayout();
        }
    }

    /**
     * 清除所有头像
     */
    public final void clearItems() {
        // Removes only tracked avatars; the background, wave and center head stay as children.
        for (int i = 0; i < items.size(); i++) {
            removeView(items.get(i));
        }
        items.clear();
    }

    public void setOnViewReadyListener(OnViewReadyListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessors that take the view as an argument; setSweepAngle returns the value it
     * stored.
     */
    public static float getSweepAngle(RadarHeartViewGroup vg) {
        return vg.sweepAngle;
    }

    public static float setSweepAngle(RadarHeartViewGroup vg, float v) {
        vg.sweepAngle = v;
        return v;
    }

    /**
     * Passes a sweep value on to highlightSweptItems.
     */
    public static void onScanUpdate(RadarHeartViewGroup vg, float v) {
        vg.highlightSweptItems(v);
    }

    /**
     * Called from onAttachedToWindow once the fixed children have been looked up.
     */
    public interface OnViewReadyListener {
        /**
         * 附加到窗口并找到子控件后回调
         */
        void onViewReady();
    }
}
