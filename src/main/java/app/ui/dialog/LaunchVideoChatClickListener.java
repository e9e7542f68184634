/*
 * Click handler that launches the com.chacha.videochat app if the device can start it. Otherwise
 * it passes that package name to AppInstallHelper.openInStore.
 */
package app.ui.dialog;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.aop.click.SingleClick;
import app.util.AppInstallHelper;

public final class LaunchVideoChatClickListener implements View.OnClickListener {
    private final FragmentActivity context;

    public LaunchVideoChatClickListener(FragmentActivity context) {
        this.context = context;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.chacha.videochat");
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity. Only that case falls through to the store helper.
        if (intent != null) {
            context.startActivity(intent);
        } else {
            AppInstallHelper.openInStore(context, "com.chacha.videochat");
        }
    }
}
