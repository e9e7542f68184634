/*
 * Item renderer for home-page banners. createView inflates one banner layout and keeps its image
 * and play-icon views in fields, and bindView fills those views from a HomePageBannerBean. Because
 * the views live in fields, bindView must follow createView on the same instance.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sun.common.model.bean.HomePageBannerBean;

import in.videocall.hara.R;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;

public class HomeBannerHolder implements ItemRenderer<HomePageBannerBean> {

    public ImageView videoPlayView;
    public ImageView imageView;

    @Override
    public View createView(Context context, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.c3item_home_banner, null);
        imageView = view.findViewById(R.id.iv_img);
        videoPlayView = view.findViewById(R.id.iv_video_play);
        return view;
    }

    @Override
    public void bindView(Context context, int viewType, HomePageBannerBean homePageBannerBean) {
        // Type 0 hides the play icon; any other type shows it.
        if (0 == homePageBannerBean.type) {
            videoPlayView.setVisibility(View.GONE);
        } else {
            videoPlayView.setVisibility(View.VISIBLE);
        }
        imageView.setVisibility(View.VISIBLE);
        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(homePageBannerBean.image);
        builder.imageView(imageView);
        // The same drawable is used for error and placeholder, so a failed load looks the same as
        // one still loading.
        builder.error(R.drawable.ctdhomepage_banner_default_holder);
        builder.placeholder(R.drawable.ctdhomepage_banner_default_holder);
        imageLoader.load(context, builder.build());
    }
}
