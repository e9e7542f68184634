/*
 * Handles a tap on a store item. If the store has no alternative payment info, it buys the item
 * through Google Play at once; otherwise it opens the payment-type dialog for it.
 */
package app.mvp.store;

import android.view.View;

import com.sun.common.model.DiamondGPStoreListBean;
import com.sun.common.ui.act.mvp.me.store.UIStore;

import app.widget.recycler.base.CommonAdapter;

public class StoreItemClickListener implements CommonAdapter.CountryPickCallback {

    public final UIStore store;

    public StoreItemClickListener(UIStore store) {
        this.store = store;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignores positions the data list no longer holds; with 5 items, position 5 returns.
        if (UIStore.getData(store).size() <= position) {
            return;
        }
        DiamondGPStoreListBean bean = UIStore.getData(store).get(position);
        if (UIStore.getPayInfos(store).size() == 0) {
            UIStore.getPresenter(store).purchaseGooglePlay(store, bean);
        } else {
            UIStore.callShowPayTypeDialog(store, bean);
        }
    }
}
