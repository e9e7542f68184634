/*
 * Shows an overlay that is hidden by default, with an icon, a hint and a retry button, for the
 * empty and no-network states of another view. The show methods set the icon and text and make the
 * view visible, while the hide, loading and progress methods only set it GONE. Only the no-network
 * state shows the retry button, whose click handler comes from setRetryListener.
 */
package com.sun.common.widgets.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.videocall.hara.R;

public class WarningView extends FrameLayout {
    public ImageView iconView;
    public TextView hintView;
    public TextView retryButton;

    public WarningView(@NonNull Context context){
        super(context);
        init();
    }

    public WarningView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WarningView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init(){
        // Starts GONE so nothing shows until a show method is called; the inflated children are
        // looked up once here and used by the other methods.
        setVisibility(View.GONE);
        inflate(getContext(), R.layout.ctlayout_warning,this);
        iconView=findViewById(R.id.img_warning_icon);
        hintView =findViewById(R.id.txt_warning_hint);
        retryButton=findViewById(R.id.txt_warning_retry);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the resources.
     */
    public void setHintColor(int color){
        hintView.setTextColor(getResources().getColor(color));
    }

    public void showWarning(int resIconResId, int hintResId){
        // Hides retry because a plain warning, such as the empty state, offers no action.
        retryButton.setVisibility(View.GONE);
        hintView.setText(hintResId);
        iconView.setBackgroundResource(resIconResId);
        this.setVisibility(VISIBLE);
    }

    public void hideWarning(){
        this.setVisibility(View.GONE);
    }

    public void hide(){
        hideWarning();
    }

    /**
     * A load is starting: the warning gives way to the list's own loading state.
     */
    public void showLoading(){
        hideWarning();
    }

    public void showProgress(){
        hideWarning();
    }

    public void showError(){
        showNoNetwork();
    }

    public void showEmpty(int resIconResId, int hintResId){
        showWarning(resIconResId, hintResId);
    }

    public void showNoNetwork(){
        retryButton.setVisibility(VISIBLE);
        hintView.setText(R.string.warning_no_network);
        iconView.setBackgroundResource(R.drawable.ccinonetwork);
        this.setVisibility(VISIBLE);
    }

    public void setRetryListener(OnClickListener clickListener){
        // A null listener is ignored, so any earlier listener stays attached.
        if(clickListener!=null){
            retryButton.setOnClickListener(clickListener);
        }
    }
}
