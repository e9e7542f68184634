/*
 * Error callback that dismisses the given dialog whatever the error code or message is; nothing is
 * shown to the user.
 */
package app.ui.listener;

import androidx.fragment.app.DialogFragment;

import com.sun.common.ui.act.UIFeedback;

import app.api.ApiErrorConsumer;

public class DialogErrorListener extends ApiErrorConsumer {
    public final UIFeedback feedback;
    public final DialogFragment dialog;

    public DialogErrorListener(UIFeedback feedback, DialogFragment dialog) {
        this.feedback = feedback;
        this.dialog = dialog;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        dialog.dismiss();
    }
}
