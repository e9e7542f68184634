/*
 * RecyclerView adapter for a store list of diamond packs. Each row shows the gold amount with any
 * bonus, either a server description or a premium-days line plus a premium reward, a discount
 * badge, an image and a buy button. Rows are inflated once with a shadowed card and rebound from
 * DiamondGPStoreListBean fields. The Context captured in onCreateViewHolder is reused during
 * binding for strings and image loading. Each buy click gets a ThrottledClickListener built from
 * this adapter, the holder and the position. The callback passed to setListener is kept in
 * mListener and read through the static getListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.common.model.DiamondGPStoreListBean;

import in.videocall.hara.R;

import java.util.List;

import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.util.DisplayUtils;
import app.util.ViewUtils;
import app.widget.ShadowUtils;
import app.widget.recycler.base.CommonAdapter.CountryPickCallback;

public class DiamondStoreAdapter extends RecyclerView.Adapter<DiamondStoreAdapter.DiamondViewHolder> {

    /**
     * Assigned in onCreateViewHolder from the parent. onBindViewHolder depends on it being set,
     * which holds because RecyclerView creates a holder before binding it.
     */
    public Context mContext;
    public List<DiamondGPStoreListBean> mData;

    public DiamondStoreAdapter(List<DiamondGPStoreListBean> mData) {
        this.mData = mData;
    }

    public List<DiamondGPStoreListBean> getData() {
        return mData;
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Replaces the contents in place, so the list given to the constructor is mutated and must be
     * non-null and mutable. If items is that same list, clear empties it before addAll copies from
     * it.
     */
    public void update(List<DiamondGPStoreListBean> items) {
        if (!mData.isEmpty()) {
            mData.clear();
        }
        mData.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DiamondViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept in a field because onBindViewHolder has no Context parameter of its own.
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.ciitem_list_diamond_gp_store, parent, false);
        View view = itemView.findViewById(R.id.content_view);
        // The shadow is applied once per inflated card, not per bind, since the same card view is
        // reused for many positions.
        ShadowUtils.applyShadow(view, ContextCompat.getColor(mContext, R.color.cbwhite),
                DisplayUtils.dpToPx(6.0f),
                Color.parseColor("#12000000"),
                6,
                0,
                0);
        return new DiamondViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DiamondViewHolder holder, int position) {
        DiamondGPStoreListBean bean = mData.get(position);

        // With no bonus, only the plain gold count is shown. Otherwise the formatted HTML string
        // gets the gold and the sum of both bonuses; for example, gold 100, reward_gold 20 and
        // bind_reward 10 pass "100" and "30".
        if (bean.reward_gold == 0 && bean.bind_reward == 0) {
            DiamondViewHolder.getMoneyView(holder).setText(String.valueOf(bean.gold));
        } else {
            DiamondViewHolder.getMoneyView(holder).setText(Html.fromHtml(mContext.getString(R.string.wallet_gold_text,
                    String.valueOf(bean.gold),
                    String.valueOf(bean.reward_gold + bean.bind_reward))));
        }

        int premiumDays = bean.reward_premium_days;

        // A non-empty desc takes priority: it is rendered as HTML, and all premium-days and
        // premium-reward logic is skipped.
        if (!TextUtils.isEmpty(bean.desc)) {
            DiamondViewHolder.getPremiumDaysView(holder).setVisibility(View.VISIBLE);
            DiamondViewHolder.getPremiumRewardView(holder).setVisibility(View.INVISIBLE);
            DiamondViewHolder.getPremiumDaysView(holder).setText(Html.fromHtml(bean.desc));
        } else {
            // -1 means lifetime premium
            if (premiumDays == -1) {
                DiamondViewHolder.getPremiumDaysView(holder).setVisibility(View.VISIBLE);
                DiamondViewHolder.getPremiumDaysView(holder).setText(mContext.getString(R.string.wallet_premuim_send_lifetime));
            } else if (premiumDays == 0) {
                DiamondViewHolder.getPremiumDaysView(holder).setVisibility(View.INVISIBLE);
            } else if (premiumDays < 30) {
                DiamondViewHolder.getPremiumDaysView(holder).setVisibility(View.VISIBLE);
                // Values below 30 are shown as days. Any negative other than -1 also lands here
                // and is shown as is.
                DiamondViewHolder.getPremiumDaysView(holder).setText(mContext.getString(R.string.wallet_premuim_send_days, String.valueOf(bean.reward_premium_days)));
            } else {
                DiamondViewHolder.getPremiumDaysView(holder).setVisibility(View.VISIBLE);
                // At 30 or more, the count is shown in whole months by integer division, so 45
                // days shows 1 and 90 shows 3.
                DiamondViewHolder.getPremiumDaysView(holder).setText(mContext.getString(R.string.wallet_premuim_send_months, String.valueOf(premiumDays / 30)));
            }

            // This runs only in the no-desc branch, so in the desc branch the reward view stays
            // invisible.
            if (bean.premium_reward > 0) {
                DiamondViewHolder.getPremiumRewardView(holder).setVisibility(View.VISIBLE);
                DiamondViewHolder.getPremiumRewardView(holder).setText(mContext.getString(R.string.wallet_reward, String.valueOf(bean.gold), String.valueOf(bean.premium_reward)));
            } else {
                DiamondViewHolder.getPremiumRewardView(holder).setVisibility(View.INVISIBLE);
            }
        }
        // Each branch sets visibility explicitly because holders are recycled and would otherwise
        // keep the previous row's state. A bonus of 100 gets its own label and background, 0 hides
        // the badge, and any other value, negatives included, is put into the offer string.
        if (bean.bonus == 100) {
            DiamondViewHolder.getOfferView(holder).setVisibility(View.VISIBLE);
            DiamondViewHolder.getOfferView(holder).setText(mContext.getString(R.string.wallet_off_best));
            ViewUtils.setBackgroundRes(DiamondViewHolder.getOfferView(holder), R.drawable.c3abg_wallet_best_bonus);
        } else if (bean.bonus == 0) {
            DiamondViewHolder.getOfferView(holder).setVisibility(View.INVISIBLE);
        } else {
            DiamondViewHolder.getOfferView(holder).setVisibility(View.VISIBLE);
            DiamondViewHolder.getOfferView(holder).setText(mContext.getString(R.string.wallet_off, String.valueOf(bean.bonus)));
            ViewUtils.setBackgroundRes(DiamondViewHolder.getOfferView(holder), R.drawable.cqabg_wallet_bonus);
        }
        // The bundled drawable serves both as the fallback for an empty URL and as the placeholder
        // while a URL loads.
        if (TextUtils.isEmpty(bean.image)) {
            DiamondViewHolder.getImageView(holder).setImageResource(R.drawable.caqic_golds_1);
        } else {
            ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
            ImageRequest.Builder builder = new ImageRequest.Builder();
            builder.url(bean.image);
            builder.imageView(DiamondViewHolder.getImageView(holder));
            builder.centerCrop();
            builder.placeholder(R.drawable.caqic_golds_1);
            builder.diskCacheStrategy(3);
            imageLoader.load(mContext, builder.build());
        }

        DiamondViewHolder.getBuyButton(holder).setText(bean.gpPrice);
        // A new listener is built on every bind, so it carries the position as of this bind.
        DiamondViewHolder.getBuyButton(holder).setOnClickListener(new ThrottledClickListener(this, holder, position));
    }

    /**
     * Looks up the row's views once at creation. The static getters simply return the cached
     * fields.
     */
    public static class DiamondViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView moneyView;
        public TextView buyButton;
        public TextView premiumDaysView;
        public TextView premiumRewardView;
        public TextView offerView;

        public DiamondViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img);
            moneyView = itemView.findViewById(R.id.tv_money);
            buyButton = itemView.findViewById(R.id.btn_buy);
            premiumDaysView = itemView.findViewById(R.id.reward_premium_days);
            premiumRewardView = itemView.findViewById(R.id.premium_reward);
            offerView = itemView.findViewById(R.id.offer);
        }

        public static TextView getBuyButton(DiamondViewHolder viewHolder) {
            return viewHolder.buyButton;
        }

        public static TextView getMoneyView(DiamondViewHolder viewHolder) {
            return viewHolder.moneyView;
        }

        public static TextView getOfferView(DiamondViewHolder viewHolder) {
            return viewHolder.offerView;
        }

        public static TextView getPremiumDaysView(DiamondViewHolder viewHolder) {
            return viewHolder.premiumDaysView;
        }

        public static TextView getPremiumRewardView(DiamondViewHolder viewHolder) {
            return viewHolder.premiumRewardView;
        }

        public static ImageView getImageView(DiamondViewHolder viewHolder) {
            return viewHolder.imageView;
        }
    }

    /**
     * Item click callback. This class only stores it; it is read from outside through getListener.
     */
    public CountryPickCallback mListener;

    public static CountryPickCallback getListener(DiamondStoreAdapter adapter) {
        return adapter.mListener;
    }

    public void setListener(CountryPickCallback listener) {
        mListener = listener;
    }
}
