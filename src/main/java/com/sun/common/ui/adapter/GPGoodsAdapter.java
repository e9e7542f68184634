/*
 * Binds each diamond store product to a recharge row with a gold amount, an image and the gpPrice
 * text on the buy button.
 */
package com.sun.common.ui.adapter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.DiamondGPStoreListBean;

import in.videocall.hara.R;

import app.image.loader.ImageRequest;
import app.image.loader.ImageLoaderHolder;

public class GPGoodsAdapter extends BaseQuickAdapter<DiamondGPStoreListBean, BaseViewHolder> {

    public GPGoodsAdapter() {
        super(R.layout.chitem_recharge);
    }

    @Override
    public void convert(BaseViewHolder helper, DiamondGPStoreListBean item) {
        // With no bonus, the row shows just the gold count. Otherwise wallet_gold_text gets the
        // gold and the summed bonus and is parsed as HTML: gold 100, reward_gold 20 and
        // bind_reward 10 pass "100" and "30".
        if (item.reward_gold == 0 && item.bind_reward == 0) {
            helper.setText(R.id.tv_gold, String.valueOf(item.gold));
        } else {
            Spanned spanned = Html.fromHtml(mContext.getString(R.string.wallet_gold_text, String.valueOf(item.gold),
                    String.valueOf(item.reward_gold + item.bind_reward)));
            helper.setText(R.id.tv_gold, spanned);
        }
        // A null or empty image URL shows the bundled drawable directly. Otherwise that drawable
        // is the placeholder while the center-cropped URL image loads.
        if (TextUtils.isEmpty(item.image)) {
            helper.setImageResource(R.id.image_money, R.drawable.caqic_golds_1);
        } else {
            ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.url(item.image);
            builder.imageView((ImageView) helper.getView(R.id.image_money));
            builder.centerCrop();
            builder.placeholder(R.drawable.caqic_golds_1);
            builder.diskCacheStrategy(3);
            imageLoader.load(mContext, builder.build());
        }
        helper.setText(R.id.btn_buy, item.gpPrice);
    }
}
