/*
 * Connects the call-type dialog to the chat screen. The chosen type is stored on the chat, and on
 * confirmation a caller-side VChatMsg is built from the chat's target and the waiting-for-call
 * screen is started. A stored type of -1 means nothing was chosen yet, so confirmation is refused
 * with a toast.
 */
package app.chat.listeners;

import com.sun.common.model.VChatMsg;
import com.sun.common.ui.act.mvp.msg.chat.UIChat;
import com.sun.common.ui.act.mvp.video.waiting.UICallingWait;

import in.videocall.hara.R;

import app.ui.dialog.DialogHelper;
import app.util.ToastUtils;
import app.client.core.account.manager.UserManager;

public class CallTypeSelectListener implements DialogHelper.CallTypeCallback {
    private final UIChat chat;

    public CallTypeSelectListener(UIChat chat) {
        this.chat = chat;
    }

    @Override
    public void onCallTypeChanged(int type) {
        UIChat.setCallType(chat, type);
    }

    @Override
    public boolean isCallTypeAvailable() {
        if (UIChat.getCallType(chat) == -1) {
            //选择一种通话类型
            ToastUtils.showToastResId(R.string.choose_call_type_tip);
            return false;
        } else {
            VChatMsg msg = new VChatMsg();
            msg.isSelfCaller = true;
            msg.aid = UIChat.getChatAid(chat);
            msg.type = UIChat.getCallType(chat);
            msg.name = UIChat.getTargetName(chat);
            // Gender falls back to 0 when the chat has no loaded user info.
            msg.gender = UIChat.getUserInfo(chat) == null ? 0 : UIChat.getUserInfo(chat).gender;
            msg.timestamp = System.currentTimeMillis()
                    - UserManager.getManager().getTimestamp();

            // The last flag is true only when user info exists and its virtual_online equals 1.
            UICallingWait.start4(chat
                    , msg
                    , UIChat.getUserInfo(chat) != null && UIChat.getUserInfo(chat).virtual_online == 1);
            return true;
        }
    }
}
