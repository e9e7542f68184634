package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the flags and views captured when the dialog was built. On each click it hands them, plus
 * the clicked view, to DialogHelper.onVideoCallChosen and adds no logic of its own.
 */
public final class ThrottledClickListener implements View.OnClickListener {
    private final boolean firstFlag;
    private final ImageView firstIcon;
    private final TextView firstLabel;
    private final Context appContext;
    private final boolean secondFlag;
    private final ImageView secondIcon;
    private final TextView secondLabel;
    private final ImageView thirdIcon;
    private final TextView thirdLabel;
    private final ImageView fourthIcon;
    private final TextView fourthLabel;
    private final ImageView fifthIcon;
    private final ImageView sixthIcon;
    private final DialogHelper.CallTypeCallback clickHandler;

    /**
     * Parameters follow onVideoCallChosen's argument order, not the field order; keep the two in
     * step when adding one.
     */
    public ThrottledClickListener(boolean z, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView, Context context, TextView textView2, boolean z2, ImageView imageView4, ImageView imageView5, ImageView imageView6, TextView textView3, TextView textView4, DialogHelper.CallTypeCallback callTypeCallback) {
        this.firstFlag = z;
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
        this.thirdIcon = imageView3;
        this.firstLabel = textView;
        this.appContext = context;
        this.secondLabel = textView2;
        this.secondFlag = z2;
        this.fourthIcon = imageView4;
        this.fifthIcon = imageView5;
        this.sixthIcon = imageView6;
        this.thirdLabel = textView3;
        this.fourthLabel = textView4;
        this.clickHandler = callTypeCallback;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view goes last.
        DialogHelper.onVideoCallChosen(this.firstFlag, this.firstIcon, this.secondIcon, this.thirdIcon, this.firstLabel, this.appContext, this.secondLabel, this.secondFlag, this.fourthIcon, this.fifthIcon, this.sixthIcon, this.thirdLabel, this.fourthLabel, this.clickHandler, view);
    }
}
