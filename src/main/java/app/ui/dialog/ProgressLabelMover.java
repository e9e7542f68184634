/*
 * Moves a label sideways by the share of a progress bar's measured width given by a percentage
 * progress value, as a Runnable so it can run after the bar has been measured.
 */
package app.ui.dialog;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 按进度移动进度文字
 */
public final class ProgressLabelMover implements Runnable {
    public final LinearLayout.LayoutParams marginParams;
    public final ProgressBar progressBar;
    public final int progress;
    public final TextView progressLabel;

    public ProgressLabelMover(LinearLayout.LayoutParams marginParams, ProgressBar progressBar, int progress, TextView progressLabel) {
        this.marginParams = marginParams;
        this.progressBar = progressBar;
        this.progress = progress;
        this.progressLabel = progressLabel;
    }

    @Override
    public void run() {
        // Multiplying before dividing keeps integer precision: width 300 and progress 40 give
        // 12000 / 100 = 120 px. The margin is added to, not replaced, so running twice moves the
        // label twice.
        marginParams.leftMargin += progressBar.getMeasuredWidth() * progress
                / 100;
        progressLabel.setLayoutParams(marginParams);
    }
}
