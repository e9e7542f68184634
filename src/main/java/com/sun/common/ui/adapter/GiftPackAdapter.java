/*
 * Binds each gift in the user's pack to a cell with a count badge, name, count text built from
 * x_num, and an icon loaded from gicon.
 */
package com.sun.common.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.core.App;
import com.sun.common.model.bean.GiftSystemBean;

import in.videocall.hara.R;

import app.image.loader.ImageRequest;
import app.image.loader.ImageLoaderHolder;
import app.util.DeviceInfo;

public class GiftPackAdapter extends BaseQuickAdapter<GiftSystemBean, BaseViewHolder> {

    public GiftPackAdapter() {
        super(R.layout.c34item_list_gift_pack);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftSystemBean item) {
        // The badge is hidden when number is 0 or below, but its background and text are still set
        // either way.
        helper.setVisible(R.id.img_gift_item_num, item.number > 0);
        // The badge background switches to a separate drawable when DeviceInfo.isArabic() is true.
        if (DeviceInfo.isArabic()) {
            helper.setBackgroundRes(R.id.img_gift_item_num, R.drawable.cqlshape_gift_num_pack_ar);
        } else {
            helper.setBackgroundRes(R.id.img_gift_item_num, R.drawable.cbshape_gift_num_pack);
        }
        helper.setText(R.id.img_gift_item_num, "" + item.number);
        helper.setText(R.id.txt_gift_item_name, item.giftShowName);
        // The price field shows the gift count through x_num, not a price.
        helper.setText(R.id.txt_gift_item_price, mContext.getString(R.string.x_num, "" + item.number));
        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        App app = App.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(item.gicon);
        builder.placeholder(R.drawable.cngift_default);
        builder.imageView((ImageView) helper.getView(R.id.img_gift_item_icon));
        builder.diskCacheStrategy(3);
        // Loads with the App instance as context instead of the adapter's mContext.
        imageLoader.load(app, builder.build());
    }
}
