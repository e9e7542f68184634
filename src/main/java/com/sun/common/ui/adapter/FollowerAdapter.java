/*
 * Binds each user to a follower row with avatar, name with an optional premium icon, gender icon,
 * age, follow-button state and country. Clicks on the follow button group go to the adapter's
 * child-click listener. Each optional element is set on every branch, so a recycled row takes the
 * new user's state.
 */
package com.sun.common.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sun.common.model.UserListResponse;

import in.videocall.hara.R;

import app.image.loader.ImageRequest;
import app.image.loader.ImageLoaderHolder;
import app.client.core.account.manager.UserManager;
import app.util.TextViewUtils;
import app.util.ViewUtils;

public class FollowerAdapter extends BaseQuickAdapter<UserListResponse.SingleChatBean, BaseViewHolder> {

    public FollowerAdapter() {
        super(R.layout.cveitem_list_follower);
    }

    @Override
    public void convert(BaseViewHolder helper, UserListResponse.SingleChatBean item) {
        ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.circleCrop();
        // The placeholder header is picked from aid and gender.
        builder.placeholder(UserManager.getDefaultHeader(item.aid, item.gender));
        builder.duration(1000);
        builder.url(item.head);
        builder.imageView((ImageView) helper.getView(R.id.img_follower_item_head));
        imageLoader.load(mContext, builder.build());

        helper.setText(R.id.txt_follower_item_name, item.name);

        if (item.isPremium) {
            TextViewUtils.setNameIcon((TextView) helper.getView(R.id.txt_follower_item_name),
                    R.drawable.c3ic_rank_premium_icon);
        } else {
            // Non-premium users get -1 in place of a drawable id.
            TextViewUtils.setNameIcon((TextView) helper.getView(R.id.txt_follower_item_name), -1);
        }
        helper.addOnClickListener(R.id.btn_follow_group);
        // Gender 1 shows the male icon; any other value, 0 included, shows the female icon.
        helper.setImageResource(R.id.img_follower_item_sex, item.gender == 1 ? R.drawable.cbic_male : R.drawable.c7uic_female);
        helper.setText(R.id.txt_follower_item_age, item.age);
        if (item.eoFollowed == 1) {//已经关注
            // Any eoFollowed value other than 1 falls to the follow style below, with a plus icon.
            helper.setBackgroundRes(R.id.btn_follow_group, R.drawable.cydshape_follwer_btn_grey);
            ViewUtils.setText((TextView) helper.getView(R.id.btn_follow), mContext.getString(R.string.followed));
            TextViewUtils.setLeftIcon((TextView) helper.getView(R.id.btn_follow), R.drawable.c5ic_hook, 8);
        } else {
            helper.setBackgroundRes(R.id.btn_follow_group, R.drawable.catshape_follwer_btn);
            ViewUtils.setText((TextView) helper.getView(R.id.btn_follow), mContext.getString(R.string.follow));
            TextViewUtils.setLeftIcon((TextView) helper.getView(R.id.btn_follow), R.drawable.cwic_plus, 8);
        }

        // The country label shows the second underscore-separated part. "IN_India" splits to
        // ["IN", "India"] and shows "India"; "India" with no underscore is shown whole. "IN_"
        // splits to ["IN"] only, because split drops trailing empty strings, so the label is
        // hidden; null or "" hide it as well.
        String countryInfo = item.country;
        if (countryInfo != null && !countryInfo.equals("")) {
            if (countryInfo.contains("_")) {
                ViewUtils.setVisibility(helper.getView(R.id.txt_people_item_country), View.VISIBLE);
                String[] countryList = countryInfo.split("_");
                if (countryList.length > 1) {
                    helper.setText(R.id.txt_people_item_country, countryList[1]);
                } else {
                    ViewUtils.setVisibility(helper.getView(R.id.txt_people_item_country), View.GONE);
                }
            } else {
                ViewUtils.setVisibility(helper.getView(R.id.txt_people_item_country), View.VISIBLE);
                helper.setText(R.id.txt_people_item_country, countryInfo);
            }
        } else {
            ViewUtils.setVisibility(helper.getView(R.id.txt_people_item_country), View.GONE);
        }
    }
}
