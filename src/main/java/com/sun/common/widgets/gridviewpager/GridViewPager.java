/*
 * Cuts a list into pages of rows times columns and shows each page as a GridView in this
 * ViewPager. Setting the data adapter builds every grid up front into pages, and PagesAdapter
 * hands those same grid objects to the pager instead of creating views on scroll.
 * notifyPageDataChanged refreshes one grid in place; notifyDataSetChanged rebuilds every grid and
 * returns to the nearest valid page.
 */
package com.sun.common.widgets.gridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of grids (the gift panels): the data adapter's items are cut into pages of rows x
 * columns; each page is a GridView filled by the adapter the data adapter creates for it.
 */
public class GridViewPager extends ViewPager {
    public GridViewPagerDataAdapter<?> dataAdapter;
    public final List<GridView> pages = new ArrayList<>();

    public GridViewPager(@NonNull Context context) {
        super(context);
    }

    public GridViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGridViewPagerDataAdapter(GridViewPagerDataAdapter<?> adapter) {
        this.dataAdapter = adapter;
        buildPages();
        setAdapter(new PagesAdapter());
    }

    public int getPageCount() {
        // Zero when no data adapter is set, so selectPage rejects every index.
        return dataAdapter == null ? 0 : dataAdapter.getPageCount();
    }

    /**
     * Shows the page at index (without scrolling animation).
     */
    public void selectPage(int index) {
        if (index >= 0 && index < getPageCount()) {
            setCurrentItem(index, false);
        }
    }

    /**
     * Rows of one page changed (a gift's state).
     */
    public void notifyPageDataChanged(int page) {
        // Only that page's grid adapter is refreshed; out-of-range pages and grids whose adapter
        // is not a BaseAdapter are ignored.
        if (page >= 0 && page < pages.size() && pages.get(page).getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) pages.get(page).getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * The item list changed: the pages are cut again.
     */
    public void notifyDataSetChanged() {
        if (dataAdapter == null) {
            return;
        }
        // The current page is read before the new PagesAdapter is installed, then clamped to the
        // new page count: from page 3 with 2 pages left the pager shows page 1; with no pages left
        // selectPage(0) is rejected.
        int current = getCurrentItem();
        buildPages();
        setAdapter(new PagesAdapter());
        selectPage(Math.min(current, Math.max(0, getPageCount() - 1)));
    }

    /**
     * Requires dataAdapter to be set. Earlier grids are dropped, and each grid's click listener
     * captures its own page index, so onItemClick gets a position within the page whose index in
     * data is pageIndex * getPageSize() + position.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void buildPages() {
        pages.clear();
        GridViewPagerDataAdapter adapter = dataAdapter;
        for (int page = 0; page < adapter.getPageCount(); page++) {
            final int pageIndex = page;
            GridView grid = new GridView(getContext());
            grid.setNumColumns(adapter.columnCount);
            grid.setSelector(android.R.color.transparent);
            grid.setAdapter(adapter.createAdapter(adapter.getPageData(page), page));
            grid.setOnItemClickListener((parent, view, position, id) -> adapter.onItemClick(parent, view, position, id, pageIndex));
            pages.add(grid);
        }
    }

    public final class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same GridView is handed out whenever the pager asks for the page again, and a
            // view can have only one parent, so it is detached from any earlier container first.
            GridView grid = pages.get(position);
            if (grid.getParent() instanceof ViewGroup) {
                ((ViewGroup) grid.getParent()).removeView(grid);
            }
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE tells the pager that no page keeps its place when this adapter reports
            // a change, so all pages are instantiated again.
            return POSITION_NONE;
        }
    }

    /**
     * The items of a GridViewPager: rowCount x columnCount items a page.
     */
    public abstract static class GridViewPagerDataAdapter<T> {
        public final List<T> data;
        public final int rowCount;
        public final int columnCount;

        public GridViewPagerDataAdapter(List<T> data, int rowCount, int columnCount) {
            // Null data becomes an empty list and both counts are raised to at least 1, so the
            // page size used as a divisor is never zero.
            this.data = data == null ? new ArrayList<>() : data;
            this.rowCount = Math.max(1, rowCount);
            this.columnCount = Math.max(1, columnCount);
        }

        public int getPageSize() {
            return rowCount * columnCount;
        }

        public int getPageCount() {
            // Ceiling division: 17 items at 2 x 4 per page give (17 + 7) / 8 = 3 pages; an empty
            // list gives 0.
            return (data.size() + getPageSize() - 1) / getPageSize();
        }

        public List<T> getPageData(int page) {
            int from = page * getPageSize();
            // The last page is cut at the list end: page 2 of those 17 items is the range 16 to
            // 17, one item. subList returns a view backed by data, so a grid reads the live list
            // until the pages are rebuilt.
            return data.subList(from, Math.min(data.size(), from + getPageSize()));
        }

        /**
         * The grid adapter of one page.
         */
        public abstract BaseAdapter createAdapter(List<T> pageData, int pageIndex);

        public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id, int pageIndex);
    }
}
