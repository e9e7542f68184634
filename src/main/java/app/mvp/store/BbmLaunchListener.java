/*
 * Launches the BBM app when an auto-linked text span is tapped, and opens its market listing when
 * the package manager returns no launch intent.
 */
package app.mvp.store;

import android.content.Intent;

import com.sun.common.ui.act.mvp.me.store.UIStore;
import com.sun.common.widgets.text.AutoLinkStyleTextView;

import app.util.AppInstallHelper;

public class BbmLaunchListener implements AutoLinkStyleTextView.OnAutoLinkClickListener {
    public final UIStore store;

    public BbmLaunchListener(UIStore store) {
        this.store = store;
    }

    @Override
    public void onClick() {
        Intent intent = store.getPackageManager().getLaunchIntentForPackage("com.bbm");
        // getLaunchIntentForPackage returns null when the package has no launchable activity.
        if (null != intent) {
            store.startActivity(intent);
        } else {
            // BBM is not installed
            AppInstallHelper.openMarket(store, "com.bbm");
        }
    }

}
