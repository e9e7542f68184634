/*
 * Supplies a MagicIndicator CommonNavigator with one tab per string in titles and with a rounded
 * underline indicator. getCount sizes the tab row from the list. getTitleView inflates one title
 * layout for each index and attaches an AreaTitleChangeListener and an AreaTitleClickListener,
 * built from this adapter and from the text view or the index. getIndicator turns the dp height
 * and offsets fixed at construction into pixels for the given context. A selection callback can be
 * stored with setListener, and the static getListener accessor returns it for a given adapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import in.videocall.hara.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class AreaTitleAdapter extends CommonNavigatorAdapter {

    public List<String> titles;
    public OnItemSelectListener mListener;
    /**
     * Indicator line height in dp, left unconverted until getIndicator turns it into pixels for
     * the context it receives.
     */
    public final int mHeight;
    public final int yOffset;
    public final int xOffset;
    public Context mContext;

    public AreaTitleAdapter(Context context, List<String> titles, int barHeightDp, int xOffset, int yOffset) {
        this.mContext = context;
        this.titles = titles;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.mHeight = barHeightDp;
    }

    public static Context getContext(AreaTitleAdapter adapter) {
        return adapter.mContext;
    }

    public static OnItemSelectListener getListener(AreaTitleAdapter adapter) {
        return adapter.mListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs, so the navigator builds no titles instead of failing on
        // titles.size().
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.c14item_area_title);
        final TextView titleText = commonPagerTitleView.findViewById(R.id.title_text);
        // Expects an index below getCount(); the text is the list entry at that position.
        titleText.setText(titles.get(index));
        commonPagerTitleView.setOnPagerTitleChangeListener(new AreaTitleChangeListener(this, titleText));
        commonPagerTitleView.setOnClickListener(new AreaTitleClickListener(this, index));
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Example: mHeight 3 dp on a screen with density 2 gives a 6 px line, and the next lines
        // set a 12 px corner radius, twice the line height.
        float lineHeight = UIUtil.dip2px(context, mHeight);
        indicator.setLineHeight(lineHeight);
        indicator.setRoundRadius(lineHeight * 2);
        // Both offsets are dp values and are converted with the same context density as the line
        // height.
        indicator.setYOffset(UIUtil.dip2px(context, yOffset));
        indicator.setXOffset(UIUtil.dip2px(context, xOffset));
        indicator.setColors(Color.parseColor("#DEFAF7"));
        return indicator;
    }

    public void setListener(OnItemSelectListener listener) {
        this.mListener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(View couponDetailEntity, int position);
    }
}
