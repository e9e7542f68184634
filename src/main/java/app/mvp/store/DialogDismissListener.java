/*
 * Dialog button handler that only dismisses the dialog; the held store reference and the button
 * index are never used.
 */
package app.mvp.store;

import android.content.DialogInterface;

import com.sun.common.ui.act.mvp.me.store.UIStore;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final UIStore store;

    public DialogDismissListener(UIStore store) {
        this.store = store;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
