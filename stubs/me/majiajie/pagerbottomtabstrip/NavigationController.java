// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip): small working replacement, called members only.
package me.majiajie.pagerbottomtabstrip;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import java.util.List;

/** Drives the tabs of a PageNavigationView: one tab checked at a time, kept in step with a ViewPager. */
public class NavigationController {

    private final List<BaseTabItem> mItems;
    private int mSelected = -1;
    private ViewPager mViewPager;

    NavigationController(LinearLayout bar, List<BaseTabItem> items) {
        mItems = items;
        bar.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            BaseTabItem item = items.get(i);
            item.setOnClickListener(v -> setSelect(index));
            bar.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        setSelect(0);
    }

    /** Checks the tab at index (and shows that page when a pager is bound). */
    public void setSelect(int index) {
        if (index < 0 || index >= mItems.size()) {
            return;
        }
        if (index != mSelected) {
            if (mSelected >= 0) {
                mItems.get(mSelected).setChecked(false);
            }
            mSelected = index;
            mItems.get(index).setChecked(true);
        }
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }
        });
        if (viewPager.getAdapter() != null) {
            setSelect(viewPager.getCurrentItem());
        }
    }
}
