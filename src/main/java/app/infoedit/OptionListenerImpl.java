/*
 * Acts on a choice from the avatar options dialog for the header at the stored position: choice 0
 * chooses a new head image for that slot, and choice 1 removes the header from the header adapter.
 */
package app.infoedit;

import com.sun.common.model.InfoEditHeaderBean;
import com.sun.common.ui.act.mvp.me.info.UIInfoEdit;

import app.analytics.Analytics;
import app.ui.dialog.DialogHelper;

/**
 * Handles user selections from the avatar options dialog.
 */
public class OptionListenerImpl implements DialogHelper.ItemSelectCallback {

    public final AvatarItemClickListener listener;
    /**
     * Slot of the header in the adapter; not the same as the dialog choice index that
     * onItemSelected receives.
     */
    public final int position;

    public OptionListenerImpl(AvatarItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onItemSelected(int position) {
        // Index 0 logs the set-avatar event and any other index logs the delete-photo event, each
        // suffixed with the screen's edit type.
        Analytics.getInstance().onEvent(position == 0 ?
                "infoedit_dialog_set_avatar_click_" + UIInfoEdit.getEditType(listener.edit) :
                "infoedit_dialog_del_photo_click_" + UIInfoEdit.getEditType(listener.edit));

        // Set for every selection, so an index other than 0 or 1 still logs an event and sets this
        // flag but changes nothing else.
        UIInfoEdit.setHeadAdded(listener.edit, true);
        switch (position) {
            case 0:
                UIInfoEdit.chooseHead(listener.edit, this.position);
                break;
            case 1:
                UIInfoEdit.getHeaderAdapter(listener.edit).remove(this.position);
                // keep an "add" entry at the end of the list
                if (!((InfoEditHeaderBean) UIInfoEdit.getHeaderAdapter(listener.edit)
                        .getItem(UIInfoEdit.getHeaderAdapter(listener.edit).getCount() - 1)).isAdd) {
                    // Example: removing B from [A, B, add] leaves [A, add], so nothing is
                    // appended; removing B from [A, B, C] leaves [A, C], so an add entry is
                    // appended.
                    InfoEditHeaderBean addHeaderBean = new InfoEditHeaderBean();
                    addHeaderBean.isAdd = true;
                    UIInfoEdit.getHeaderAdapter(listener.edit).add(addHeaderBean);
                    UIInfoEdit.getHeaderAdapter(listener.edit).notifyDataSetChanged();
                }
                break;
        }
    }
}
