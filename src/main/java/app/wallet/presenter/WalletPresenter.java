/*
 * Actions the wallet screen requests: profile and gift loading, payment results, teardown.
 */
package app.wallet.presenter;

import android.content.Intent;

public interface WalletPresenter {

    void getMyInfo();

    void loadGiftSystem();

    void onDestroy();

    void handlePayResult(Intent result);
}
