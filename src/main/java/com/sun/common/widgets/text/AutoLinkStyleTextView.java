/*
 * Turns the first occurrence of defaultTextValue in the view's text into a clickable AutoLinkSpan.
 * Every setText call passes through the override, which wraps the matched range and turns on
 * LinkMovementMethod so that taps reach the span. The span receives this view and reads the
 * callback and underline flag through the static getters. setDefaultTextValue stores the value and
 * re-sets the current text, so text already shown gets its link.
 */
package com.sun.common.widgets.text;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.text.AutoLinkSpan;

/**
 * TextView whose "default text value" (an email, phone number, id or a word such as "Recharge")
 * is shown as a link inside its text; tapping the link calls the click callback.
 */
public class AutoLinkStyleTextView extends AppCompatTextView {
    /**
     * Link colour shared by every instance.
     */
    public static int defaultColor = Color.parseColor("#2F9BFF");

    /**
     * Matched literally and case-sensitively with indexOf; only the first occurrence becomes a
     * link.
     */
    public String defaultTextValue;
    public boolean underlined = true;
    public OnClickCallBack clickListener;
    /**
     * True only while the spanned text is handed to the superclass; during that time the override
     * passes text through unchanged.
     */
    public boolean applying;

    public AutoLinkStyleTextView(Context context) {
        super(context);
    }

    public AutoLinkStyleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkStyleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static OnClickCallBack getClickListener(AutoLinkStyleTextView view) {
        return view.clickListener;
    }

    public static boolean isUnderlined(AutoLinkStyleTextView view) {
        return view.underlined;
    }

    public void setOnClickCallBack(OnClickCallBack callBack) {
        this.clickListener = callBack;
    }

    /**
     * Marks value as the link; an empty text becomes the value itself.
     */
    public void setDefaultTextValue(String value) {
        this.defaultTextValue = value;
        CharSequence text = getText();
        // Re-setting the current text runs it through the override with the new value. An empty
        // view shows the value itself, which is then linked as a whole.
        setText(TextUtils.isEmpty(text) ? value : text.toString());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Empty text, a missing link value, or a call made while applying is set unchanged, with
        // no span.
        if (applying || TextUtils.isEmpty(text) || TextUtils.isEmpty(defaultTextValue)) {
            super.setText(text, type);
            return;
        }
        String plain = text.toString();
        int start = plain.indexOf(defaultTextValue);
        if (start < 0) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(plain);
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its edges.
        spannable.setSpan(new AutoLinkSpan(this), start, start + defaultTextValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        applying = true;
        super.setText(spannable, BufferType.SPANNABLE);
        applying = false;
        // LinkMovementMethod delivers taps to the clickable span; the transparent highlight hides
        // the selection colour while the link is pressed.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * A tap on the link.
     */
    public interface OnClickCallBack {
        void onClick();
    }

    public interface OnAutoLinkClickListener extends OnClickCallBack {
    }

    public interface OnLinkClickListener extends OnClickCallBack {
    }
}
