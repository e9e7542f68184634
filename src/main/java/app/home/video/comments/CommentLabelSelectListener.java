/*
 * Keeps the comments dialog's selected-reason list in step with its label view, and enables the
 * rate button only while that list has entries. The label index is looked up in the good or the
 * bad reason list, depending on the dialog's satisfied flag.
 */
package app.home.video.comments;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.donkingliang.labels.LabelsView;
import com.sun.common.ui.act.mvp.main.home.comments.UICommentsDialog;

import in.videocall.hara.R;

import java.util.Iterator;

public class CommentLabelSelectListener implements LabelsView.OnLabelSelectChangeListener {
    public final UICommentsDialog dialog;

    public CommentLabelSelectListener(UICommentsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLabelSelectChange(TextView textView, Object o, boolean b, int i) {
        String reason = "";
        // An index beyond the active list leaves the reason empty, and the change is then ignored.
        if (UICommentsDialog.isSatisfied(dialog) && i < UICommentsDialog.getGoodComments(dialog).size())
            reason = (String) UICommentsDialog.getGoodComments(dialog).get(i);
        if (!UICommentsDialog.isSatisfied(dialog) && i < UICommentsDialog.getBadComments(dialog).size())
            reason = (String) UICommentsDialog.getBadComments(dialog).get(i);
        if (TextUtils.isEmpty(reason))
            return;
        if (b) {
            UICommentsDialog.getResult(dialog).add(reason);
        } else {
            // Deselecting removes every entry equal to the reason, so any duplicate entries go
            // together.
            Iterator<String> iterator = UICommentsDialog.getResult(dialog).iterator();
            while (iterator.hasNext()) {
                String r = iterator.next();
                if (TextUtils.equals(r, reason)) {
                    iterator.remove();
                }
            }
        }
        // An empty list disables the button and sets the disabled-style background; otherwise the
        // button is enabled with the rounded background.
        if (UICommentsDialog.getResult(dialog).isEmpty()) {
            UICommentsDialog.getRateUsButton(dialog).setEnabled(false);
            UICommentsDialog.getRateUsButton(dialog)
                    .setBackground(ContextCompat.getDrawable(dialog, R.drawable.cf7shape_comments_btn_enable));
        } else {
            UICommentsDialog.getRateUsButton(dialog).setEnabled(true);
            UICommentsDialog.getRateUsButton(dialog)
                    .setBackground(ContextCompat.getDrawable(dialog, R.drawable.cudshape_btn_radius_19));
        }
    }
}
