/*
 * On dismissal, writes 0 to the pfs_vip_dialog_key preference.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import app.util.PrefsUtils;

public final class PfsVipDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        PrefsUtils.putInt2("pfs_vip_dialog_key", 0);
    }
}
