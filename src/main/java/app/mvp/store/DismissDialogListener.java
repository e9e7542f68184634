/*
 * Closes the store screen's init-failure dialog, fetched from UIStore, whichever button was
 * pressed.
 */
package app.mvp.store;

import android.content.DialogInterface;

import com.sun.common.ui.act.mvp.me.store.UIStore;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final UIStore store;

    public DismissDialogListener(UIStore store) {
        this.store = store;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UIStore.getInitFailureDialog(store).dismiss();
    }
}
