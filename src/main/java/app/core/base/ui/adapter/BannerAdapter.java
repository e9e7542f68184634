package app.core.base.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import app.ui.adapter.ItemRenderer;
import app.ui.adapter.ViewHolderFactory;
import app.ui.picker.PickerAdapter;

/**
 * Pager over a banner list: each page is made and filled by a renderer from the factory; a tap on
 * a page goes to the click listener with its position.
 */
public class BannerAdapter<T> extends PagerAdapter {
    public final Context context;
    public final List<T> data;
    public final ViewHolderFactory factory;
    public PickerAdapter.CountryPickCallback listener;

    public BannerAdapter(Context context, List<T> data, ViewHolderFactory factory) {
        this.context = context;
        this.data = data;
        this.factory = factory;
    }

    public void setOnItemClickListener(PickerAdapter.CountryPickCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ItemRenderer<T> renderer = factory.createViewHolder();
        View view = renderer.createView(context, position);
        renderer.bindView(context, position, data.get(position));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick(v, position);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt on every data change, so a shrunk list drops its old pages.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
