/*
 * Binds one cell of the info-edit picture grid. The add cell shows only its add view. A picture
 * cell shows its image, plus the head tag when marked, and then loads the picture through the
 * shared image loader.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.common.model.InfoEditHeaderBean;

import java.io.File;

import in.videocall.hara.R;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.widget.recycler.base.ViewHolder;

/**
 * One picture of the info-edit header grid: the "add" cell, or a picture (local path while it is
 * being uploaded, else its url) marked when it is the head.
 */
public class InfoEditHeaderViewHolder extends ViewHolder<InfoEditHeaderBean> {
    public final ImageView imageView;
    public final View addView;
    public final View headTag;

    public InfoEditHeaderViewHolder(ViewGroup parent) {
        super(parent, R.layout.c4item_grid_infoedit_header);
        imageView = itemView.findViewById(R.id.img_infoedit_header);
        addView = itemView.findViewById(R.id.img_infoedit_header_add);
        headTag = itemView.findViewById(R.id.txt_infoedit_header_tag);
    }

    @Override
    public void setData(InfoEditHeaderBean data) {
        addView.setVisibility(data.isAdd ? View.VISIBLE : View.GONE);
        imageView.setVisibility(data.isAdd ? View.GONE : View.VISIBLE);
        // The head tag needs a picture cell, so an add cell never shows it even when isHead is
        // set.
        headTag.setVisibility(!data.isAdd && data.isHead ? View.VISIBLE : View.GONE);
        if (data.isAdd) {
            return;
        }
        ImageRequest.Builder builder = new ImageRequest.Builder();
        // A local file wins only if it still exists: with headPath set but the file gone, headUrl
        // is loaded instead.
        builder.url(data.headPath != null && new File(data.headPath).exists() ? new File(data.headPath) : data.headUrl);
        builder.imageView(imageView);
        builder.centerCrop();
        // The default head drawable shows until the picture loads.
        builder.placeholder(R.drawable.cuic_default_header);
        ImageLoaderHolder.getInstance().load(getContext(), builder.build());
    }
}
