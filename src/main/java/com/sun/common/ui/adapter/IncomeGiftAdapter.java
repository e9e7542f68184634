/*
 * Lists gifts in the income row layout: the title shows the gift's display name and the gold field
 * shows its count formatted through the x_num string resource.
 */
package com.sun.common.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.bean.GiftSystemBean;

import in.videocall.hara.R;

public class IncomeGiftAdapter extends BaseQuickAdapter<GiftSystemBean, BaseViewHolder> {

  public IncomeGiftAdapter() {
    super(R.layout.ccmincome_list_item);
  }

  @Override public void convert(BaseViewHolder helper, GiftSystemBean item) {
    helper.setText(R.id.title, item.giftShowName);
    helper.setText(R.id.gold, mContext.getString(R.string.x_num, item.number+""));
  }
}
