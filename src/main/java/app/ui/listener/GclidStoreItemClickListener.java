/*
 * List item click handler for the store list: a tap opens the pay type dialog for the chosen store
 * item.
 */
package app.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.common.model.DiamondGPStoreListBean;
import com.sun.common.ui.act.UIRechargeGclidDialog;

public class GclidStoreItemClickListener implements BaseQuickAdapter.OnItemClickListener {

   public final UIRechargeGclidDialog dialog;

   public GclidStoreItemClickListener(UIRechargeGclidDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      selectStoreItem(adapter, view, position);
   }

   private void selectStoreItem(BaseQuickAdapter adapter, View view, int position) {
      // The position indexes the dialog's own adapter data, not the adapter argument. An index
      // outside that list throws from get, and an item that is not this bean type fails the cast.
      DiamondGPStoreListBean bean = (DiamondGPStoreListBean) UIRechargeGclidDialog.getAdapter(dialog).getData().get(position);
      UIRechargeGclidDialog.showPayTypeDialog(dialog, bean);
   }

}
