/*
 * Handles a tap on a payment-method row in a bottom sheet by closing the sheet and sending the
 * chosen store item down the matching purchase path. The row's PayInfo.url_type picks the path,
 * and the presenter is reached through the store screen.
 */
package app.mvp.store;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sun.common.model.DiamondGPStoreListBean;
import com.sun.common.model.PayInfo;
import com.sun.common.ui.act.mvp.me.store.UIStore;

import java.util.List;

public class PayTypeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final UIStore store;
    public final List data;
    public final BottomSheetDialog dialog;
    public final DiamondGPStoreListBean storeBean;

    public PayTypeItemClickListener(UIStore store, List data, BottomSheetDialog dialog, DiamondGPStoreListBean storeBean) {
        this.store = store;
        this.data = data;
        this.dialog = dialog;
        this.storeBean = storeBean;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position at or beyond the list size is ignored, and the sheet stays open.
        if (position < data.size()) {
            dialog.dismiss();
            PayInfo purchaseStore = (PayInfo) data.get(position);
            // Type 0 is Google Play, 1 the Facebook contact, 2 PayPal, 3 Paytm and 4 UPI; any
            // other value dismisses the sheet without starting a purchase.
            if (purchaseStore.url_type == 0) {
                UIStore.getPresenter(store).purchaseGooglePlay(store, storeBean);
            } else if (purchaseStore.url_type == 1) {
                UIStore.callOpenFacebook(store, UIStore.getContact(store));
            } else if (purchaseStore.url_type == 2) {
                UIStore.getPresenter(store).purchaseByPaypal(storeBean);
            } else if (purchaseStore.url_type == 3) {
                UIStore.getPresenter(store).purchaseByPaytm(storeBean);
            } else if (purchaseStore.url_type == 4) {
                UIStore.getPresenter(store).purchaseByUpi(storeBean);
            }
        }
    }
}
