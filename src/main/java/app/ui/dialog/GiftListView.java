/*
 * Supplies gift items to a paged grid. The base adapter receives the data with its row and column
 * counts, and asks createAdapter for the adapter that fills each page.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.ui.adapter.GiftAdapter;
import com.sun.common.widgets.gridviewpager.GridViewPager.GridViewPagerDataAdapter;

public final class GiftListView extends GridViewPagerDataAdapter {
  public final FragmentActivity context;

  public GiftListView(List data, int rowCount, int columnCount, FragmentActivity context) {
    super(data, rowCount, columnCount);
    this.context = context;
  }

  @Override
  public BaseAdapter createAdapter(List data, int columnCount) {
    // Binds the page's items to a GiftAdapter using the stored activity. It passes a fixed 2 in
    // place of the columnCount argument.
    return new GiftAdapter(context, data, 2);
  }

  /**
   * Clicks on grid items have no effect here, because this override is empty.
   */
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id, int type) {
  }
}
