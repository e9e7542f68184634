/*
 * CommonAdapter over InfoEditHeaderBean items whose rows all use InfoEditHeaderViewHolder.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.sun.common.model.InfoEditHeaderBean;

import app.widget.recycler.base.CommonAdapter;
import app.widget.recycler.base.ViewHolder;

public class InfoEditHeaderAdapter extends CommonAdapter<InfoEditHeaderBean> {

    public InfoEditHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same holder type, built against the parent.
        return new InfoEditHeaderViewHolder(parent);
    }
}
