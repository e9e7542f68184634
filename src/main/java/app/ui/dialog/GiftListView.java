package app.ui.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.common.core.view.adapter.GiftAdapter;
import app.common.core.ui.list.PatchSuccessConsumer;

/**
 * Grid-style gift list; the adapter shows the given data.
 */
public final class GiftListView extends PatchSuccessConsumer {
  public final FragmentActivity context;

  public GiftListView(List data, int rowCount, int columnCount, FragmentActivity context) {
    super(data, rowCount, columnCount);
    this.context = context;
  }

  @Override
  public BaseAdapter createAdapter(List data, int columnCount) {
    // columnCount is not used; the adapter gets only the activity and the list.
    return new GiftAdapter(context, data);
  }

  @Override
  public void onItemChosen(AdapterView parent, View view, int position, long id, int type) {
  }
}
