/*
 * Handles the activity's chat keyboard events. Sent text becomes a group message for the
 * presenter, closing the keyboard closes the floating menu, and height changes hide or show the
 * overlay buttons and shift the message list. The translate toggle enables or disables translation
 * on the message adapter. Each callback reaches the activity's keyboard, views and presenter
 * through public fields or static accessors on BaseVideoChatActivity.
 */
package app.video.proxy;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.hadcn.keyboard.ChatKeyboardLayout;

import com.sun.common.model.GroupMsgModel;

import in.videocall.hara.R;

import app.analytics.Analytics;
import app.widget.fab.FabMenu;
import app.util.CountdownObservable;
import app.util.DisplayUtils;

public class ChatKeyboardListener extends ChatKeyboardLayout.SimpleOnChatKeyboardListener {

    public final BaseVideoChatActivity activity;

    public ChatKeyboardListener(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackPressed() {
        // Back press is consumed by hiding the keyboard panel, and super isn't called.
        BaseVideoChatActivity.getChatKeyboard(activity).hideLayout();
    }

    @Override
    public void onSendButtonClicked(String full) {
        super.onSendButtonClicked(full);
        // Null or empty text is dropped after the superclass hook has run, so nothing is tracked
        // or sent.
        if (TextUtils.isEmpty(full)) {
            return;
        }
        Analytics.getInstance().onEvent("video_chat_click_send_text");
        // The input is cleared before the message is built and sent.
        BaseVideoChatActivity.getChatKeyboard(activity).clearInputContent();
        GroupMsgModel msg = new GroupMsgModel();
        msg.timestamp = System.currentTimeMillis();
        // fromName and fromUid describe the local user, while name and toUid describe the other
        // party.
        GroupMsgModel.UserInfo info = new GroupMsgModel.UserInfo();
        info.fromName = activity.mName;
        info.fromUid = activity.mUid;
        info.name = activity.otherName;
        msg.toUid = activity.otherUserId;
        msg.msgBody = full;
        msg.userInfo = info;
        activity.videoChatPresenter.sendGroupMsg(msg);
    }

    @Override
    public void onKeyboardClosed() {
        super.onKeyboardClosed();
        // onClick toggles the open menu. Visibility is then taken from the new isOpen state, so a
        // menu that has closed becomes GONE.
        if (activity.fabMenu.isOpen()) {
            activity.fabMenu.onClick();
            final FabMenu fabMenu = activity.fabMenu;
            fabMenu.setMenuVisibility(fabMenu.isOpen() ? View.VISIBLE : View.GONE);
        }
        BaseVideoChatActivity.onChatKeyboardClosed(activity);
    }

    @Override
    public void onKeyboardHeightChanged(int h) {
        Log.v("test", "style=" + BaseVideoChatActivity.getChatKeyboard(activity).getKeyboardState() + ",h=" + h);
        // This is true while the keyboard panel shows; the gift button, fab menu and message
        // button are then hidden, otherwise shown.
        final boolean invisible = BaseVideoChatActivity.getChatKeyboard(activity).isLayoutVisible();
        if (!invisible) {
            activity.openGiftFab.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.fab_menu).setVisibility(View.VISIBLE);
            activity.openMsgFab.setVisibility(View.VISIBLE);
        } else {
            activity.openGiftFab.setVisibility(View.GONE);
            activity.findViewById(R.id.fab_menu).setVisibility(View.GONE);
            activity.openMsgFab.setVisibility(View.GONE);
        }
        // The list offset is 0 dp while the keyboard is popped or in state 101, and 100 dp
        // otherwise, converted to pixels.
        BaseVideoChatActivity.updateMessageListOffset(activity, DisplayUtils.dpToPx(
                BaseVideoChatActivity.getChatKeyboard(activity).isKeyboardPopped() ||
                        BaseVideoChatActivity.getChatKeyboard(activity).getKeyboardState() == 101
                        ? 0.0F : 100.0F));
        // refresh again after a 600 ms delay
        if (activity.videoChatPresenter != null) {
            // The timer is registered through the presenter's addDisposable and runs
            // DelayedRefreshListener with this listener. It is skipped when the presenter is null.
            activity.videoChatPresenter.addDisposable(CountdownObservable.timer(600L).subscribe(new DelayedRefreshListener(this)));
        }
    }

    @Override
    public void onTranslateToggled(boolean show) {
        super.onTranslateToggled(show);
        Analytics.getInstance().onEvent("open_or_close_translate_view");
        if (BaseVideoChatActivity.getMsgAdapterOf(activity) != null) {
            // Showing the translate view enables translation in the adapter, and hiding it
            // disables it; a null adapter is skipped.
            BaseVideoChatActivity.getMsgAdapterOf(activity).setTranslateDisabled(!show);
        }
    }
}
