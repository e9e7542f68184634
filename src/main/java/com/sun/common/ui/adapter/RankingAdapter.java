/*
 * Binds leaderboard rows: rank text, name, score, a circular avatar with a placeholder chosen from
 * aid and gender, a score icon picked by the list type, premium and VIP decorations, and an online
 * status label. VIP badges are drawn only when the current user is female or the row is the
 * current user. The property icon shows only for female viewers on rows whose gender is not 2 and
 * whose propertyType is 1.
 */
package com.sun.common.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.RankResponse;

import in.videocall.hara.R;

import java.util.List;
import java.util.Locale;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.client.core.account.manager.UserManager;
import app.util.TextViewUtils;
import app.util.ViewUtils;

public class RankingAdapter extends BaseQuickAdapter<RankResponse.RankBean, BaseViewHolder> {

    /**
     * Fixed at construction and used for every row: 1, 2 and 3 each pick a score icon in convert,
     * and other values add none.
     */
    public final int mType;

    public RankingAdapter(List<RankResponse.RankBean> list, int type) {
        super(R.layout.cfitem_ranking, list);
        mType = type;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, RankResponse.RankBean bean) {
        // The order string is a format pattern filled with the index under the US locale, so the
        // digits do not follow the device locale.
        baseViewHolder.setText(R.id.order, String.format(Locale.US, mContext.getString(R.string.order), bean.index));

        baseViewHolder.setText(R.id.name, bean.username);

        baseViewHolder.setText(R.id.heat, String.valueOf(bean.gold));

        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.url(bean.head);
        builder.imageView((ImageView) baseViewHolder.getView(R.id.header));
        builder.placeholder(UserManager.getDefaultHeader(bean.aid, bean.gender));
        builder.circleCrop();
        imageLoader.load(mContext, builder.build());

        if (mType == 2) {
            TextViewUtils.setDrawable((TextView) baseViewHolder.getView(R.id.heat), R.drawable.csqic_rank_heat, 4);
        } else if (mType == 1) {
            TextViewUtils.setDrawable((TextView) baseViewHolder.getView(R.id.heat), R.drawable.cboic_rank_star, 4);
        } else if (mType == 3) {
            TextViewUtils.setDrawable((TextView) baseViewHolder.getView(R.id.heat), R.drawable.ceic_rank_gift, 4);
        }

        // The badge background shows for premium or VIP rows; premium sets its own image here, and
        // a VIP level 1 or 2 may replace it below.
        boolean isVisible = bean.isPremium || bean.isVip;
        baseViewHolder.setVisible(R.id.premium_bg, isVisible);
        if (bean.isPremium) {
            TextViewUtils.setDrawable((TextView) baseViewHolder.getView(R.id.name), R.drawable.c3ic_rank_premium_icon, 4);
            ViewUtils.setImageRes((ImageView) baseViewHolder.getView(R.id.premium_bg), R.drawable.caic_rank_premium_bg);
        } else {
            // Non-premium rows clear the name icon and the background image, since a recycled row
            // view may still hold a previous item's decoration.
            TextViewUtils.setDrawableRes((TextView) baseViewHolder.getView(R.id.name), -1);
            ViewUtils.setImageRes((ImageView) baseViewHolder.getView(R.id.premium_bg), 0);
        }
        // This runs after the premium block, so for permitted viewers a VIP level 1 or 2 image and
        // name icon overwrite the premium ones.
        if (UserManager.getManager().isFemale() || TextUtils.equals(UserManager.getManager().getUserId(), bean.aid)) {
            if (bean.isVip && bean.vipLevel == 1) {
                ViewUtils.setImageRes((ImageView) baseViewHolder.getView(R.id.premium_bg), R.drawable.c4eic_head_vip_55);
                TextViewUtils.setDrawable((TextView) baseViewHolder.getView(R.id.name), R.drawable.c2ic_head_vip_14, 4);
            } else if (bean.isVip && bean.vipLevel == 2) {
                ViewUtils.setImageRes((ImageView) baseViewHolder.getView(R.id.premium_bg), R.drawable.cimic_head_svip_55);
                TextViewUtils.setDrawable((TextView) baseViewHolder.getView(R.id.name), R.drawable.cjic_head_svip_14, 4);
            }
        }

        // Statuses 0, 1 and 2 set both the icon and the label; any other status keeps res at 0 and
        // leaves the label text unchanged.
        int res = 0;
        switch (bean.status) {
            case 1: {
                res = R.drawable.ch3online;
                baseViewHolder.setText(R.id.status, mContext.getString(R.string.user_status_online));
                break;
            }
            case 2: {
                res = R.drawable.cycalling;
                baseViewHolder.setText(R.id.status, mContext.getString(R.string.user_status_calling));
                break;
            }
            case 0: {
                res = R.drawable.cuoffline;
                baseViewHolder.setText(R.id.status, mContext.getString(R.string.user_status_offline));
                break;
            }
        }

        TextViewUtils.setDrawable((TextView) baseViewHolder.getView(R.id.status), res, 4);

        if (UserManager.getManager().isFemale() && bean.gender != 2 && bean.propertyType == 1) {
            ViewUtils.setVisibility(baseViewHolder.getView(R.id.ic_property), View.VISIBLE);
        } else {
            ViewUtils.setVisibility(baseViewHolder.getView(R.id.ic_property), View.GONE);
        }
    }
}
