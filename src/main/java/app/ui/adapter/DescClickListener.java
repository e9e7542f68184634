/*
 * When a link inside an AutoLinkStyleTextView is clicked, registers the desc view's id with the
 * row's BaseViewHolder, so that clicks on desc go through the adapter's item-child click handling.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.ui.adapter.MoneyDetailAdapter;
import com.sun.common.widgets.text.AutoLinkStyleTextView;

import in.videocall.hara.R;

public class DescClickListener implements AutoLinkStyleTextView.OnLinkClickListener {
    public final MoneyDetailAdapter adapter;
    public final BaseViewHolder helper;

    public DescClickListener(MoneyDetailAdapter adapter, BaseViewHolder helper) {
        this.adapter = adapter;
        this.helper = helper;
    }

    @Override
    public void onClick() {
        helper.addOnClickListener(R.id.desc);
    }
}
