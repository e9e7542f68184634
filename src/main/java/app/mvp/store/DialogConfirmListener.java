/*
 * Handles a dialog's confirm button: it dismisses the dialog, copies the given URL to the
 * clipboard when one is set, then calls UIStore.callOpenFacebook with the current contact.
 */
package app.mvp.store;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.sun.common.ui.act.mvp.me.store.UIStore;

public class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final UIStore store;
    public final String url;

    public DialogConfirmListener(UIStore store, String url) {
        this.store = store;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Without a contact, nothing is copied or opened, but the dialog has already been
        // dismissed.
        if (null == UIStore.getContact(store)) {
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            store.copyToClipboard(store, url);
        }
        UIStore.callOpenFacebook(store, UIStore.getContact(store));
    }
}
