/*
 * Declares the store presenter's actions: loading the list and contacts, buying through each
 * payment channel, verifying a UPI order code, and lifecycle hooks.
 */
package app.mvp.store;

import android.app.Activity;

import com.sun.common.model.DiamondGPStoreListBean;

public interface StorePresenterContract {

    void loadStoreList();

    void loadProducts();

    void purchaseByPaypal(DiamondGPStoreListBean bean);

    void purchaseByUpi(DiamondGPStoreListBean bean);

    void payWithCode(String order);

    void purchaseGooglePlay(Activity activity, DiamondGPStoreListBean bean);

    void purchaseByPaytm(DiamondGPStoreListBean bean);

    void onDestroy();

    void onResume();

}
