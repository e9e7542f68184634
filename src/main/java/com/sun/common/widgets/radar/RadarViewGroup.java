/*
 * Draws a simpler radar: a background circle, a ring image and a center avatar are centered, and
 * one RadarImageView per image URL sits around them at a fixed radius. setData clears old avatars
 * and gives each new one a distinct angle from angleSlots, proportion 0.793 and a random square
 * size; it then loads the image and requests layout. onLayout turns angle and proportion into
 * positions scaled by the ring image's half width and half height. circleBg and centerHead are
 * looked up in onAttachedToWindow, which then notifies the OnViewReadyListener.
 */
package com.sun.common.widgets.radar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.common.widgets.image.RadarImageView;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.util.DisplayUtils;

public class RadarViewGroup extends ViewGroup {
    public boolean scanning = false;
    // ===========================头像相关属性================================
    public int itemCount = 0;
    public List<RadarImageView> items;

    public OnViewReadyListener listener;
    /* ===========================雷达背景相关属性================================ */
    public ImageView ringImage;            //漩涡
    public ImageView circleBg;          //背景
    /**
     * Cancelled on detach when set.
     */
    public ValueAnimator mAnimator;//扫描的渐变工具

    /* ===========================雷达头像相关属性================================ */
    public RadarImageView centerHead;   //中心的头像
    public List<String> mData;            //网络图片地址
    /**
     * Eleven candidate angles in degrees; setData places at most 11 avatars, one per distinct
     * angle.
     */
    public int[] angleSlots = new int[]{30, 300, 60, 180, 120, 150, 270, 90, 210, 240, 330};
    public Set<Float> usedProportions = new HashSet<Float>();

    public RadarViewGroup(Context context) {
        this(context, null);
    }

    public RadarViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        items = new ArrayList<>();
    }

    /**
     * Centers background, ring and center head, then places each avatar by its angle at proportion
     * times the ring's half size from this view's center.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        //背景
        circleBg.layout(getWidth() / 2 - circleBg.getMeasuredWidth() / 2, getHeight() / 2 - circleBg.getMeasuredHeight() / 2
                , getWidth() / 2 + circleBg.getMeasuredWidth() / 2, getHeight() / 2 + circleBg.getMeasuredHeight() / 2);
        //漩涡
        ringImage.layout(getWidth() / 2 - ringImage.getMeasuredWidth() / 2, getHeight() / 2 - ringImage.getMeasuredHeight() / 2
                , getWidth() / 2 + ringImage.getMeasuredWidth() / 2, getHeight() / 2 + ringImage.getMeasuredHeight() / 2);
        //头像
        centerHead.layout(getWidth() / 2 - centerHead.getMeasuredWidth() / 2, getHeight() / 2 - centerHead.getMeasuredHeight() / 2
                , getWidth() / 2 + centerHead.getMeasuredWidth() / 2, getHeight() / 2 + centerHead.getMeasuredHeight() / 2);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Skips the fixed children by id and any child that is not a RadarImageView.
            if (child.getId() == R.id.radar_circle_bg || child.getId() == R.id.radar_center_head || !(child instanceof RadarImageView)) {
                continue;
            }
            RadarImageView item = (RadarImageView) child;
            // Visibility follows isShowable on every layout pass.
            if (!item.isShowable()) {
                item.setVisibility(GONE);
            } else {
                item.setVisibility(VISIBLE);
            }
            // x scales by the ring's width and y by its height, so a non-square ring gives an
            // elliptical path. Example: ring 500x500, view 700x700, proportion 0.793, angle 180
            // gives x = 250 × 0.793 × (−1) + 350 ≈ 151.75 and y ≈ 350, left of the center.
            item.setDisX((float) ((ringImage.getWidth() / 2 * item.getProportion() * Math.cos(Math.toRadians(item.getAngle()))) + getWidth() / 2));
            item.setDisY((float) Math.sin(Math.toRadians(item.getAngle())) * item.getProportion() * ringImage.getHeight() / 2.0F + getHeight() / 2);
            //头像
            child.layout((int) item.getDisX() - child.getMeasuredWidth() / 2, (int) item.getDisY() - child.getMeasuredHeight() / 2
                    , (int) item.getDisX() + child.getMeasuredWidth() / 2, (int) item.getDisY() + child.getMeasuredHeight() / 2);
        }
    }

    // 在没有挑中的剩余数字中挑出count个数字
    public static int[] pickUniqueIndices(int min, int max, int count) {
        // Draws random ints in [min, max], keeping only unseen values, until count distinct ones
        // are collected; null when count exceeds the range or max < min, empty array for count 0.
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
     * EXACTLY specs give their size; otherwise the largest measured child sets that dimension,
     * with no clamping to an AT_MOST limit.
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
        // Does nothing until onAttachedToWindow finds centerHead; no placeholder is set and the
        // image gets a 3dp white border.
        if (centerHead != null) {
            ImageLoaderHolder.getInstance().load(getContext(), new ImageRequest.Builder()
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
        // A null list leaves current avatars in place; any other list clears them first.
        if (list == null) {
            return;
        }
        mData = list;
        clearItems();
        // Fewer than two URLs, or more than 11 (pickUniqueIndices then returns null), leaves no
        // avatars shown.
        int dataCount = mData.size();
        //当数据量小于2个时不展示
        if (dataCount < 2) {
            return;
        }
        //随机从角度表中选出不重复的位数
        int[] newIndex = pickUniqueIndices(0, angleSlots.length - 1, dataCount);

        if (newIndex == null || newIndex.length <= 0) {
            return;
        }
        // 根据数据量生成头像
        for (int i = 0; i < dataCount; i++) {
            // Inflating against this view without attaching supplies the layout params resized
            // below.
            RadarImageView item = (RadarImageView) LayoutInflater.from(getContext()).inflate(R.layout.cquitem_radar_head, this, false);
            item.setAngle(angleSlots[newIndex[i]]);
            // Every avatar gets the same 0.793 proportion, so all sit on one circle at about 79%
            // of the ring's half size.
            item.setProportion(0.793f);
            //设置随机头像尺寸
            int width = (int) (DisplayUtils.dpToPx(15.0F) * Math.random() + DisplayUtils.dpToPx(35.0F));
            int height = width;
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            item.setLayoutParams(layoutParams);
            // Tracked so clearItems can remove it later.
            items.add(item);
            //加载图片
            ImageLoaderHolder.getInstance().load(getContext(), new ImageRequest.Builder()
                    .imageView(item)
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
        // onLayout uses the children found here; the listener fires only after the lookup.
        circleBg = findViewById(R.id.radar_circle_bg);
        centerHead = findViewById(R.id.radar_center_head);
        if (null != listener) {
            listener.onViewReady();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /**
     * 清除所有头像
     */
    public final void clearItems() {
        // Removes only tracked avatars; background, ring and center head stay as children.
        for (int i = 0; i < items.size(); i++) {
            removeView(items.get(i));
        }
        items.clear();
    }

    public void setOnViewReadyListener(OnViewReadyListener listener) {
        this.listener = listener;
    }

    /**
     * Called from onAttachedToWindow after circleBg and centerHead are looked up.
     */
    public interface OnViewReadyListener {
        /**
         * 附加到窗口并找到子控件后回调
         */
        void onViewReady();
    }
}
