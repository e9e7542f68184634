/*
 * Gift grid adapter whose layout and binding depend on fromType. Type 3 and the default layout are
 * chosen at inflation, and type 2 gets a spin layout. Binding for 0 and 3 shows the price, a
 * download status and a stock count; 2 shows a multiplier on the price view; other values only
 * hide the count. Views are recycled through a GiftViewHolder stored as the view tag. Icons come
 * from the gift URL through the shared image loader, or, when no URL is set, from a bundled
 * drawable chosen by rid.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.common.core.App;
import com.sun.common.model.bean.GiftSystemBean;

import in.videocall.hara.R;

import java.util.List;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.util.DeviceInfo;

public class GiftAdapter extends BaseAdapter {

    public final Context mContext;
    public final List<GiftSystemBean> mData;
    /**
     * Selects both the layout inflated in getView and which fields are bound, so the two switches
     * must stay consistent.
     */
    public final int fromType; //2 幸运转盘 3 视频

    public GiftAdapter(Context context, List<GiftSystemBean> list, int fromType) {
        mContext = context;
        mData = list;
        this.fromType = fromType;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public GiftSystemBean getItem(int i) {
        // Expects a non-null list. With a null list, getCount reports zero, so no positions are
        // requested.
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GiftViewHolder holder = null;
        // Since fromType is final, every recycled view already has the layout this adapter would
        // inflate, so the tag's holder always matches.
        if (view == null) {
            holder = new GiftViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            int layout = R.layout.ckitem_list_gift; //默认
            if (fromType == 3) {
                layout = R.layout.ceitem_list_gift_video_chat;
            } else if (fromType == 2) {
                layout = R.layout.cpitem_list_gift_spin;
            }
            // Inflating with a null parent means the root's layout_ attributes are not applied.
            view = inflater.inflate(layout, null);
            GiftViewHolder.setRootLayout(holder, (LinearLayout) view.findViewById(R.id.linear_gift_item_root));
            GiftViewHolder.setRlIcon(holder, view.findViewById(R.id.rl_icon));
            GiftViewHolder.setIconView(holder, (ImageView) view.findViewById(R.id.img_gift_item_icon));
            holder.name = (TextView) view.findViewById(R.id.txt_gift_item_name);
            GiftViewHolder.setPriceView(holder, (TextView) view.findViewById(R.id.txt_gift_item_price));
            GiftViewHolder.setStatusView(holder, (ImageView) view.findViewById(R.id.img_gift_item_status));
            GiftViewHolder.setCountView(holder, (TextView) view.findViewById(R.id.img_gift_item_num));
            view.setTag(holder);
        } else {
            holder = (GiftViewHolder) view.getTag();
        }
        GiftSystemBean gift = mData.get(i);
        // Without a URL, rid 2 and 3 pick their own drawables, while 1 and any other value use the
        // lucky-star default. The image is cleared first so a recycled row's loaded image does not
        // cover the background.
        if (TextUtils.isEmpty(gift.gicon)) {
            int defaultIcon = R.drawable.cmwluckystar;
            int rid = gift.rid;
            switch (rid) {
                case 1:
                    defaultIcon = R.drawable.cmwluckystar;
                    break;
                case 2:
                    defaultIcon = R.drawable.c1vkiss;

                    break;
                case 3:
                    defaultIcon = R.drawable.c2oceanhearts;
                    break;
            }
            GiftViewHolder.getIconView(holder).setImageDrawable(null);
            GiftViewHolder.getIconView(holder).setBackgroundResource(defaultIcon);
        } else {
            // URL icons are loaded only when mContext is an Activity. If that Activity is
            // finishing, the request goes through the application instance and has no placeholder.
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                if (null != activity && !activity.isFinishing()) {
                    ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
                    ImageRequest.Builder builder = new ImageRequest.Builder();
                    builder.url(gift.gicon);
                    builder.placeholder(R.drawable.cngift_default);
                    builder.imageView(GiftViewHolder.getIconView(holder));
                    builder.diskCacheStrategy(3);
                    imageLoader.load(mContext, builder.build());
                } else {
                    ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
                    App app = App.getInstance();
                    ImageRequest.Builder builder = new ImageRequest.Builder();
                    builder.url(gift.gicon);
                    builder.imageView(GiftViewHolder.getIconView(holder));
                    builder.diskCacheStrategy(3);
                    imageLoader.load(app, builder.build());

                }
            }
        }
        holder.name.setText(gift.giftShowName);
        // Types 0 and 3 share the full binding. A number of 0 hides the count badge; otherwise,
        // for example, number 5 shows "5" on a background chosen for Arabic or other layouts.
        if (fromType == 0 || fromType == 3) {
            bindStatus(gift, holder);
            GiftViewHolder.getPriceView(holder).setText(String.valueOf(gift.price));
            if (gift.number == 0) {
                GiftViewHolder.getCountView(holder).setVisibility(View.INVISIBLE);
            } else {
                GiftViewHolder.getCountView(holder).setVisibility(View.VISIBLE);
                if (DeviceInfo.isArabic()) {
                    GiftViewHolder.getCountView(holder).setBackgroundResource(R.drawable.cpshape_gift_num_ar);
                } else {
                    GiftViewHolder.getCountView(holder).setBackgroundResource(R.drawable.cfshape_gift_num);
                }
                GiftViewHolder.getCountView(holder).setText("" + gift.number);
            }
        } else if (fromType == 2) {
            // For the spin layout, the price view is reused to show the quantity through the x_num
            // string, and the count badge stays hidden.
            if (gift.number == 0) {
                GiftViewHolder.getPriceView(holder).setVisibility(View.INVISIBLE);
            } else {
                GiftViewHolder.getPriceView(holder).setVisibility(View.VISIBLE);
                GiftViewHolder.getPriceView(holder).setText(mContext.getString(R.string.x_num, "" + gift.number));
            }
            GiftViewHolder.getCountView(holder).setVisibility(View.INVISIBLE);
            GiftViewHolder.getRlIcon(holder).setBackgroundResource(R.drawable.cqsbg_item_gift_spin);
        } else {
            GiftViewHolder.getCountView(holder).setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Status 0 shows the downloading icon and 1 the retry icon on an error background; 2 hides the
     * view. Any other status leaves the view as the recycled row had it.
     */
    public final void bindStatus(GiftSystemBean gift, GiftViewHolder holder) {
        if (gift.status == 0) {
            GiftViewHolder.getStatusView(holder).setVisibility(View.VISIBLE);
            GiftViewHolder.getStatusView(holder).setImageResource(R.drawable.ccgift_downloading);
            GiftViewHolder.getStatusView(holder).setBackgroundResource(R.drawable.coyshape_download_bg);
        } else if (gift.status == 1) {
            GiftViewHolder.getStatusView(holder).setVisibility(View.VISIBLE);
            GiftViewHolder.getStatusView(holder).setBackgroundResource(R.drawable.ctmshape_error_bg);
            GiftViewHolder.getStatusView(holder).setImageResource(R.drawable.c9wgift_re_downloading);
        } else if (gift.status == 2) {
            GiftViewHolder.getStatusView(holder).setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Holds the looked-up row views. Each static setter stores the given view and returns it
     * unchanged.
     */
    private static class GiftViewHolder {
        public ImageView iconView;
        public ImageView statusView;
        public TextView name;
        public TextView priceView;
        public TextView countView;
        public LinearLayout rootLayout;
        public View rl_icon;

        public static LinearLayout setRootLayout(GiftViewHolder viewHolder, LinearLayout layout) {
            viewHolder.rootLayout = layout;
            return layout;
        }

        public static TextView getPriceView(GiftViewHolder viewHolder) {
            return viewHolder.priceView;
        }

        public static ImageView getIconView(GiftViewHolder viewHolder) {
            return viewHolder.iconView;
        }

        public static TextView getCountView(GiftViewHolder viewHolder) {
            return viewHolder.countView;
        }

        public static ImageView getStatusView(GiftViewHolder viewHolder) {
            return viewHolder.statusView;
        }

        public static View getRlIcon(GiftViewHolder viewHolder) {
            return viewHolder.rl_icon;
        }

        public static ImageView setStatusView(GiftViewHolder viewHolder, ImageView imageView) {
            viewHolder.statusView = imageView;
            return imageView;
        }

        public static View setRlIcon(GiftViewHolder viewHolder, View rl_icon) {
            viewHolder.rl_icon = rl_icon;
            return rl_icon;
        }

        public static TextView setCountView(GiftViewHolder viewHolder, TextView countView) {
            viewHolder.countView = countView;
            return countView;
        }

        public static ImageView setIconView(GiftViewHolder viewHolder, ImageView iconView) {
            viewHolder.iconView = iconView;
            return iconView;
        }

        public static TextView setPriceView(GiftViewHolder viewHolder, TextView priceView) {
            viewHolder.priceView = priceView;
            return priceView;
        }
    }
}
