/*
 * Tracks a pager's scroll to draw a rounded bar whose edges slide between the tab positions
 * supplied by onPositionDataProvide. onPageScrolled blends the current and next tab's edges by the
 * scroll offset into lineRect, and onDraw paints that rectangle with a left-to-right gradient
 * built from its current edges. Nothing is drawn until position data and a scroll callback have
 * produced a rectangle with width.
 */
package com.sun.common.widgets.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Tab indicator line filled with a horizontal gradient; it slides between the titles while the
 * pager scrolls. Mode 0 spans the whole tab, 1 the title text, 2 a fixed lineWidth.
 */
public class LineGradientIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    public int mode = MODE_MATCH_EDGE;
    public float lineHeight;
    public float lineWidth;
    public float roundRadius;
    public float xOffset;
    public float yOffset;
    public int startColor = 0xFFFFFFFF;
    public int endColor = 0xFFFFFFFF;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF lineRect = new RectF();
    public List<PositionData> positions;

    public LineGradientIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        // Default bar height of 3 dp, in pixels.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (lineRect.width() <= 0) {
            return;
        }
        // The gradient is rebuilt each draw because its end points must follow the bar's moving
        // edges.
        paint.setShader(new LinearGradient(lineRect.left, 0, lineRect.right, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    public final float left(PositionData data) {
        if (mode == MODE_WRAP_CONTENT) {
            return data.mContentLeft + xOffset;
        } else if (mode == MODE_EXACTLY) {
            // Centres a bar of lineWidth in the tab and ignores xOffset: a tab at 0 with width 100
            // and lineWidth 40 gives 30 to 70.
            return data.mLeft + (data.width() - lineWidth) / 2;
        }
        // Any mode other than 1 or 2 lands here and insets the whole tab's edge by xOffset, as
        // MODE_WRAP_CONTENT does with the title's edges.
        return data.mLeft + xOffset;
    }

    public final float right(PositionData data) {
        if (mode == MODE_WRAP_CONTENT) {
            return data.mContentRight - xOffset;
        } else if (mode == MODE_EXACTLY) {
            return data.mLeft + (data.width() + lineWidth) / 2;
        }
        return data.mRight - xOffset;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        // Indexes are clamped to the last tab, so on the last page current and next coincide and
        // the bar stays still.
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        // With current 0 to 100, next 100 to 220 and offset 0.5, the bar spans 50 to 160.
        float l = left(current) + (left(next) - left(current)) * positionOffset;
        float r = right(current) + (right(next) - right(current)) * positionOffset;
        // The bar sits yOffset above the bottom of this view and is lineHeight tall.
        lineRect.set(l, getHeight() - lineHeight - yOffset, r, getHeight() - yOffset);
        invalidate();
    }

    /**
     * All movement comes from onPageScrolled, so selection and state changes need no work here.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }
}
