/*
 * Handles a successful feedback submission by showing the feedback_thk string as a toast,
 * finishing the feedback screen and dismissing the dialog; the returned bean's content is not
 * read.
 */
package app.ui.listener;

import androidx.fragment.app.DialogFragment;

import com.sun.common.ui.act.UIFeedback;

import in.videocall.hara.R;

import io.reactivex.functions.Consumer;

import app.gift.bean.BaseBean;
import app.util.ToastUtils;

public class FeedbackResultConsumer implements Consumer<BaseBean> {

    public final UIFeedback feedback;
    public final DialogFragment dialog;

    public FeedbackResultConsumer(UIFeedback feedback, DialogFragment fragment) {
        this.feedback = feedback;
        this.dialog = fragment;
    }

    @Override
    public void accept(BaseBean message) {
        ToastUtils.showToastResId(R.string.feedback_thk);
        // The screen is finished before the dialog is dismissed, and both references are fixed at
        // construction.
        feedback.finish();
        dialog.dismiss();
    }
}
