/*
 * Dialog button listener that closes the dialog it is attached to, whichever button was pressed.
 */
package app.main.common.ui.page.mvp.me.report;

import android.content.DialogInterface;

import com.sun.common.ui.act.mvp.me.report.UIReport;

/**
 * 取消
 */
public class DismissClickListener implements DialogInterface.OnClickListener {

    public final UIReport report;

    public DismissClickListener(UIReport report) {
        this.report = report;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
