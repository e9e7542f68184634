/*
 * Binds each PayInfo entry to one row of a list of payment options. convert sets the name, then
 * uses url_type to decide whether a description shows; a shown description is filled from bound.
 * The icon is loaded from the pic URL when there is one, and otherwise picked from two bundled
 * drawables by url_type.
 */
package com.sun.common.ui.act.mvp.me.wallet;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.PayInfo;

import in.videocall.hara.R;

import java.util.List;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;

public class PayInfoAdapter extends BaseQuickAdapter<PayInfo, BaseViewHolder> {

    /**
     * Every row is inflated from the one fixed item layout, and the given list is the data the
     * rows are built from.
     */
    public PayInfoAdapter(List<PayInfo> data) {
        super(R.layout.cjgitem_pay_info, data);
    }

    @Override
    public void convert(BaseViewHolder holder, PayInfo item) {
        holder.setText(R.id.name, item.name);

        // 类型 0、1 不显示描述
        if (item.url_type == 0 ||
                item.url_type == 1) {
            holder.getView(R.id.desc).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.desc).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.bound)) {
                // bound is split on a literal plus sign, e.g. "100+20" gives "100" and "20" for
                // the two placeholders in the string. Without a plus, the second is left empty.
                String[] gold = item.bound.split("\\+");
                // Html.fromHtml renders any markup in the formatted string resource, so the
                // description is styled text rather than plain text.
                holder.setText(R.id.desc, Html.fromHtml(mContext.getString(R.string.wallet_gold_text, String.valueOf(gold[0]), gold.length > 1 ? String.valueOf(gold[1]) : "")));
            }
        }

        holder.setText(R.id.name, item.name);

        // Example: url_type 2 with an empty pic shows the first bundled drawable. Any other
        // url_type with an empty pic shows the second drawable.
        if (!TextUtils.isEmpty(item.pic)) {
            ImageLoaderHolder.getInstance().load(mContext, new ImageRequest.Builder()
                    .url(item.pic)
                    .imageView((ImageView) holder.getView(R.id.image))
                    .build());
        } else {
            holder.setImageResource(R.id.image, item.url_type == 2 ? R.drawable.ccic_paytype_paypal : R.drawable.chkic_paytype_paytm);
        }
    }
}
