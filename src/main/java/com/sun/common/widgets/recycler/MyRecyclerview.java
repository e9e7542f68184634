/*
 * A RecyclerView that keeps the caller's width spec but measures its height against a huge AT_MOST
 * cap, so its height follows its whole content.
 */
package com.sun.common.widgets.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerview  extends RecyclerView {

    public MyRecyclerview(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {

        // MAX_VALUE >> 2 is small enough to fit in a MeasureSpec's size bits while acting as an
        // effectively unlimited height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

                MeasureSpec.AT_MOST);

        super.onMeasure(widthSpec, expandSpec);

    }

    public MyRecyclerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
