/*
 * Builds an Intent that opens UISignIn in a new task. The constructor never sets notifiId, so the
 * extra keeps the int default of 0.
 */
package app.intent.route;

import android.content.Context;
import android.content.Intent;

import com.sun.common.ui.act.mvp.signin.UISignIn;

public class SignInRoute extends BaseRoute implements RouteProvider {

    public final String mData;

    public SignInRoute( Context context, String data) {
        super(context);
        mData = data;
    }

    @Override
    public Intent getIntent() {
        return createIntent(mContext, UISignIn.class);
    }
}
