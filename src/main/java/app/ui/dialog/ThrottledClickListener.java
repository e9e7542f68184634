/*
 * Captures the views, flags, context and callback used by a dialog's video-call option, and on
 * each click forwards all of them, plus the clicked view, to DialogHelper.onVideoCallChosen. The
 * listener holds no logic of its own beyond storing these values for the static helper.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
     * Parameter order differs from field declaration order; it matches the onVideoCallChosen
     * argument order, so callers must pass values in this exact sequence.
     */
    public ThrottledClickListener(boolean firstFlag, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, TextView firstLabel, Context context, TextView secondLabel, boolean secondFlag, ImageView fourthIcon, ImageView fifthIcon, ImageView sixthIcon, TextView thirdLabel, TextView fourthLabel, DialogHelper.CallTypeCallback callTypeCallback) {
        this.firstFlag = firstFlag;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.firstLabel = firstLabel;
        this.appContext = context;
        this.secondLabel = secondLabel;
        this.secondFlag = secondFlag;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.sixthIcon = sixthIcon;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.clickHandler = callTypeCallback;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is appended last; every other argument is the same stored value on each
        // click from this listener.
        DialogHelper.onVideoCallChosen(this.firstFlag, this.firstIcon, this.secondIcon, this.thirdIcon, this.firstLabel, this.appContext, this.secondLabel, this.secondFlag, this.fourthIcon, this.fifthIcon, this.sixthIcon, this.thirdLabel, this.fourthLabel, this.clickHandler, view);
    }
}
