/*
 * AppCompat text field whose three constructors each call init, which is empty, so it behaves like
 * a plain AppCompatEditText.
 */
package com.sun.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class NoLineEditText extends AppCompatEditText {

    public NoLineEditText(Context context) {
        super(context);
        init();
    }

    public NoLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoLineEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Final, so a subclass cannot change what the constructors run.
     */
    public final void init() {
    }

}
