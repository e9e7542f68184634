/*
 * Click handling for the photo grid on the profile edit screen. The add tile logs an event and
 * starts photo picking. An existing photo instead opens a two-option dialog to set it as head or
 * delete it, which OptionListenerImpl handles with this listener and the clicked position. Both
 * fields hold the same screen.
 */
package app.infoedit;

import android.view.View;

import app.analytics.Analytics;
import app.ui.dialog.DialogHelper;
import app.widget.recycler.base.CommonAdapter.CountryPickCallback;

import com.sun.common.model.InfoEditHeaderBean;
import com.sun.common.ui.act.mvp.me.info.UIInfoEdit;

import in.videocall.hara.R;

public class AvatarItemClickListener implements CountryPickCallback {

    public final UIInfoEdit infoEdit;
    public final UIInfoEdit edit;

    public AvatarItemClickListener(UIInfoEdit infoEdit) {
        this.infoEdit = infoEdit;
        this.edit = infoEdit;
    }

    @Override
    public void onItemClick(View view, int position) {
        boolean needEliminate = false;

        if (((InfoEditHeaderBean) UIInfoEdit.getHeaderAdapter(infoEdit).getItem(position)).isAdd) {

            Analytics.getInstance().onEvent("infoedit_add_click_" + UIInfoEdit.getEditType(infoEdit));
            // The head flag handed to the screen is true only when the edit type equals 1.
            UIInfoEdit.setIsHead(infoEdit, (UIInfoEdit.getEditType(infoEdit) == 1));
            UIInfoEdit.pickPhoto(infoEdit);

        } else {
            Analytics.getInstance().onEvent("infoedit_avatar_list_click_" + UIInfoEdit.getEditType(infoEdit));

            // the only remaining picture besides the add item cannot be changed
            boolean isOnlyHead = ((InfoEditHeaderBean) UIInfoEdit.getHeaderAdapter(infoEdit).getItems().get(position)).isHead
                    && UIInfoEdit.getHeaderAdapter(infoEdit).getItems().size() == 2;
            // Example: with the list [head photo, add tile] the size is 2, so clicking the head
            // sets needEliminate and no dialog appears. With one more photo the size is 3 and the
            // dialog opens.
            needEliminate = isOnlyHead;

            if (!needEliminate) {
                String[] items = {
                        infoEdit.getResources().getString(R.string.infoedit_header_set),
                        infoEdit.getResources().getString(R.string.infoedit_header_del)
                };

                DialogHelper.showRadioDialog(infoEdit, items, new OptionListenerImpl(this, position));
            }
        }
    }
}
