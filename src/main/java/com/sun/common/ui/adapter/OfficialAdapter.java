/*
 * Binds official notice rows: a preview image loaded through the shared image loader, plus the
 * time, title and body text. The preview view is shown only when the notice has a picture URL.
 */
package com.sun.common.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.Officialbean;

import in.videocall.hara.R;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;

public class OfficialAdapter extends BaseQuickAdapter<Officialbean, BaseViewHolder> {

    public OfficialAdapter() {
        super(R.layout.cmitem_list_official);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Officialbean officialbean) {
        // setGone here takes a visibility flag, so the preview is visible when picture is
        // non-empty and gone otherwise; the load below still runs for every row.
        baseViewHolder.setGone(R.id.img_official_item_preview, !TextUtils.isEmpty(officialbean.picture));

        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.imageView((ImageView) baseViewHolder.getView(R.id.img_official_item_preview));
        builder.url(officialbean.picture);
        builder.diskCacheStrategy(3);
        imageLoader.load(mContext, builder.build());

        baseViewHolder.setText(R.id.txt_official_item_time1, officialbean.mtime);
        baseViewHolder.setText(R.id.txt_official_item_title, officialbean.title);
        baseViewHolder.setText(R.id.txt_official_item_desc, officialbean.body);
    }
}
