/*
 * Dialog button handler that passes the main screen and the stored update details to
 * UIMain.forwardUpdate when its button is pressed.
 */
package app.main.presenter;

import android.content.DialogInterface;

import com.sun.common.model.UpdateInfo;
import com.sun.common.ui.act.mvp.main.UIMain;

public class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final UpdateInfo.UpdateBean updateBean;
    public final UIMain main;

    public UpdateDialogListener(UIMain main, UpdateInfo.UpdateBean updateBean) {
        this.main = main;
        this.updateBean = updateBean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UIMain.forwardUpdate(main, updateBean);
    }
}
