/*
 * Gathers the report dialog's six reason checkboxes into an array. On submit it turns the checked
 * ones into one comma-joined string for DialogHelper.ReportCallback, after logging an event and
 * closing the dialog.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;

/**
 * Submit of the report dialog: the texts of the checked reasons, joined by commas, go to the
 * callback; with nothing checked the dialog stays open.
 */
public class ReportSubmitClickListener implements View.OnClickListener {
    public final CheckBox[] reasons;
    public final FragmentActivity activity;
    public final AlertDialog dialog;
    public final DialogHelper.ReportCallback callback;

    public ReportSubmitClickListener(CheckBox content1, CheckBox content2, CheckBox content3, CheckBox content4,
                                     CheckBox content5, CheckBox content6, FragmentActivity activity, AlertDialog dialog,
                                     DialogHelper.ReportCallback callback) {
        // Array order sets the order of reasons in the joined string; a null box is skipped in
        // onClick.
        this.reasons = new CheckBox[]{content1, content2, content3, content4, content5, content6};
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        List<String> checked = new ArrayList<>();
        for (CheckBox reason : reasons) {
            if (reason != null && reason.isChecked()) {
                checked.add(reason.getText().toString());
            }
        }
        // Nothing checked: no event is logged, the dialog stays open and the callback is not
        // called.
        if (checked.isEmpty()) {
            return;
        }
        Analytics.getInstance().onEvent("report_submit");
        dialog.dismiss();
        if (callback != null) {
            // Checked boxes 2 and 5 with texts "Spam" and "Abuse" give "Spam,Abuse".
            callback.onReportSelected(String.join(",", checked));
        }
    }
}
