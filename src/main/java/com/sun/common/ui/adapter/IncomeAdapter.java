/*
 * Lists host income entries, one row per IncomeItem showing its title and its gold amount; the
 * amount is made into a string by appending an empty string.
 */
package com.sun.common.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.HostIncomeResponse;

import in.videocall.hara.R;

public class IncomeAdapter extends BaseQuickAdapter<HostIncomeResponse.IncomeItem, BaseViewHolder> {

  public IncomeAdapter() {
    super(R.layout.ccmincome_list_item);
  }

  @Override public void convert(BaseViewHolder helper, HostIncomeResponse.IncomeItem item) {
    helper.setText(R.id.title, item.title);
    helper.setText(R.id.gold, item.gold + "");
  }
}
