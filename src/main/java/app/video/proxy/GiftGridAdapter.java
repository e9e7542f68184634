/*
 * Splits the gift list into grid pages, shows each page through a GiftAdapter, and turns a tap
 * into a gift selection on the activity. A tap is mapped to a list index. Gifts with status 1 get
 * a download started. The isSelectGift flag moves from the old selection to the new one. The index
 * is stored and the page selected, and then the activity is asked to try sending.
 */
package app.video.proxy;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.sun.common.model.bean.GiftSystemBean;

import java.util.List;

import app.ui.adapter.GiftAdapter;
import com.sun.common.widgets.gridviewpager.GridViewPager.GridViewPagerDataAdapter;

public class GiftGridAdapter extends GridViewPagerDataAdapter<GiftSystemBean> {
    public final BaseVideoChatActivity activity;

    public GiftGridAdapter(BaseVideoChatActivity activity, List items, int columns, int rows) {
        super(items, columns, rows);
        this.activity = activity;
    }

    @Override
    public BaseAdapter createAdapter(List<GiftSystemBean> pageItems, int pageIndex) {
        return new GiftAdapter(activity, pageItems, 3);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, int page) {

        // The index assumes 8 gifts per page: position 3 on page 2 gives 3 + 2 * 8 = 19.
        int index = position + page * 8;
        GiftSystemBean giftSystemBean = activity.giftList.get(index);
        if (giftSystemBean.status == 1) {
            // Status is cleared before the download call, so a second tap on the same gift does
            // not start it again.
            giftSystemBean.status = 0;
            activity.callController.downloadGift(giftSystemBean);
        }
        if (activity.getSelectedGiftIndexOf(activity) != -1) {
            activity.giftList.get(activity.getSelectedGiftIndexOf(activity)).isSelectGift = false;
        }
        giftSystemBean.isSelectGift = true;
        activity.setGiftIndexOf(activity, index);
        activity.getRecyclerViewOf(activity).selectPage(page);
        if (activity.getCurrentGiftPage(activity) != page && activity.getCurrentGiftPage(activity) != -1) {
            activity.getRecyclerViewOf(activity).selectPage(activity.getCurrentGiftPage(activity));
        }
        activity.setGiftCountOf(activity, page);
        activity.trySendGiftOf(activity);
    }
}
