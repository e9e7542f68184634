/*
 * RecyclerView adapter for a country list grouped under section headers. onCreateViewHolder
 * inflates one row layout for every item. onBindViewHolder fills in the country name and asks the
 * SectionHelper which section the position belongs to. It shows that section's title only on the
 * section's first row and attaches a click listener built from this adapter and the position. A
 * pick callback set through setListener is kept in mListener and exposed by the static getListener
 * accessor.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.common.model.bean.CountryBean;

import in.videocall.hara.R;

import java.util.List;

import app.util.DeviceInfo;
import app.widget.recycler.base.CommonAdapter;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    public List<CountryBean> countries;
    public LayoutInflater mInflater;
    public SectionHelper sectionHelper;
    public CommonAdapter.CountryPickCallback mListener;

    public CountryAdapter(Context context, List<CountryBean> countries, SectionHelper sectionHelper) {
        this.countries = countries;
        mInflater = LayoutInflater.from(context);
        this.sectionHelper = sectionHelper;
    }

    public static CommonAdapter.CountryPickCallback getListener(CountryAdapter adapter) {
        return adapter.mListener;
    }
    
    @Override
    public int getItemCount() {
        // Requires a non-null countries list.
        return countries.size();
    }

    @NonNull
    @Override
    public CountryAdapter.CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.cxitem_country, parent, false);
        return new CountryViewHolder(inflate);
    }

    public void setListener(CommonAdapter.CountryPickCallback listener) {
        this.mListener = listener;
    }
    
    @Override
    public void onBindViewHolder(@NonNull CountryAdapter.CountryViewHolder holder, final int position) {
        final CountryBean countryBean = countries.get(position);
        holder.mName.setText(countryBean.getCountryName());
        SectionItem section = sectionHelper.getSection(position);
        // With no section for this row the method stops here, so the header view and the click
        // listener stay as this holder last had them.
        if (section == null) {
            return;
        }
        // A row shows the header only when it is its section's first row; for example, a section
        // starting at index 5 titles row 5, while rows 6, 7 and onward hide it.
        if (section.getIndex() == position) {
            holder.title.setText(section.getTitle());
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setTextDirection(DeviceInfo.isArabic() ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
        } else {
            holder.title.setText("");
            holder.title.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new ThrottleClickListener(this, position));
    }

    static class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView mName;
        
        public CountryViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title_index);
            mName = view.findViewById(R.id.contact_name);
        }

        public static TextView getName(CountryViewHolder holder) {
            return holder.mName;
        }

        public static TextView getTitle(CountryViewHolder holder) {
            return holder.title;
        }
    }
}
