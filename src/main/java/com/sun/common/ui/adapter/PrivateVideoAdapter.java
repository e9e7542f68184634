/*
 * Binds a user's private video tiles: a cover image that is blurred unless the video has status 2
 * or is paid, either a play button or an upload progress bar depending on isUploading, and a tag
 * shown only for status 1.
 */
package com.sun.common.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.UserVideoResponse;

import in.videocall.hara.R;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;

public class PrivateVideoAdapter extends BaseQuickAdapter<UserVideoResponse, BaseViewHolder> {


    public PrivateVideoAdapter() {
        super(R.layout.cditem_private_video);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, UserVideoResponse response) {

        ImageRequest imageRequest;
        // Both branches build the same request for the same image view; only the blur call
        // differs.
        if (response.status == 2 || response.paid) {
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.imageView((ImageView) baseViewHolder.getView(R.id.iv_img));
            builder.url(response.image);
            imageRequest = builder.build();
        } else {
            // unpaid videos are shown blurred
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.imageView((ImageView) baseViewHolder.getView(R.id.iv_img));
            builder.url(response.image);
            builder.blur();
            imageRequest = builder.build();
        }
        ImageLoaderHolder.getInstance().load(mContext, imageRequest);

        baseViewHolder.setVisible(R.id.btn_play, !response.isUploading);
        baseViewHolder.setVisible(R.id.line_progress, response.isUploading);

        // The bytesTotal check avoids dividing by zero; the product is taken before dividing, so
        // 512 of 2048 bytes gives 51200 / 2048 = 25 percent.
        if (response.isUploading && response.bytesTotal > 0) {
            baseViewHolder.setProgress(R.id.line_progress, (int) (response.bytesCurrent * 100 / response.bytesTotal));
        }
        baseViewHolder.setVisible(R.id.review_tag, response.status == 1);
    }
}
