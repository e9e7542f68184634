// Stand-in for Account Kit's AccountKitActivityBase (host SDK not rebuilt): the configuration extra key.
package com.facebook.accountkit.ui;

import android.app.Activity;

public abstract class AccountKitActivityBase extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";
}
