/*
 * Feeds the gift grid pager: each page gets a GiftAdapter over the list handed to it. Tapping a
 * cell selects that gift in the chat's shared gift list and sends it right away.
 */
package app.chat.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.sun.common.model.bean.GiftSystemBean;
import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import java.util.List;

import app.ui.adapter.GiftAdapter;
import com.sun.common.widgets.gridviewpager.GridViewPager.GridViewPagerDataAdapter;

public class GiftSelectGrid extends GridViewPagerDataAdapter<GiftSystemBean> {
  public final UIChat chat;

  public GiftSelectGrid(UIChat chat, List<GiftSystemBean> data, int numColumns, int targetIndex) {
    super(data, numColumns, targetIndex);
    this.chat = chat;
  }

  @Override public BaseAdapter createAdapter(List<GiftSystemBean> data, int slotIndex) {
    return new GiftAdapter(chat, data, 0);
  }

  @Override public void onItemClick(AdapterView<?> adapterView, View view, int position,
      long id, int slotIndex) {
    // 8 gifts per page
    int index = position + (slotIndex * 8);
    // Page 2, position 3 gives index 19, so chat.giftList needs at least 20 entries for that cell.
    GiftSystemBean gift = chat.giftList.get(index);
    // A status of 1 is reset to 0 before the download starts, so tapping the gift again does not
    // start a second download.
    if (gift.status == 1) {
      gift.status = 0;
      chat.giftPresenter.downloadGift(gift);
    }

    // -1 means nothing is selected yet; otherwise the old selection's flag is cleared so only one
    // gift stays marked.
    if (chat.getSelectedGiftIndex() != -1) {
      chat.giftList.get(chat.getSelectedGiftIndex()).isSelectGift = false;
    }
    gift.isSelectGift = true;
    chat.setSelectedGiftIndex(index);

    chat.getGiftPager().setCurrentItem(slotIndex);
    if (chat.getSendingGiftPosition() != slotIndex
        && chat.getSendingGiftPosition() != -1) {
      chat.getGiftPager().setCurrentItem(chat.getSendingGiftPosition());
    }
    chat.setSendingGiftPosition(slotIndex);
    chat.invokeSendGift();
  }
}
