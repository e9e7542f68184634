/*
 * Builds an Intent that opens UIWallet in a new task, tagged with the notification id passed to
 * the constructor.
 */
package app.intent.route;

import android.content.Context;
import android.content.Intent;

import com.sun.common.ui.act.mvp.me.wallet.UIWallet;

public class WalletRoute extends BaseRoute implements RouteProvider {

    public final String TAG = WalletRoute.class.getName();

    public WalletRoute( Context context, int notifiId) {
        super(context);
        setNotifiId(notifiId);
    }

    @Override
    public Intent getIntent() {
        return createIntent(mContext, UIWallet.class);
    }
}
