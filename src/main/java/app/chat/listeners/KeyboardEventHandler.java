/*
 * Turns chat keyboard events into actions on the chat screen. Media buttons open choosers or
 * toggle quick input, and recording states drive the recorder and its overlay. The send button
 * posts a text message. A growing keyboard scrolls to the last message, while the left icon and
 * translate switch toggle views. Screen parts are reached through UIChat's static accessors.
 */
package app.chat.listeners;

import android.text.TextUtils;
import android.view.View;

import cn.hadcn.keyboard.ChatKeyboardLayout;

import com.sun.common.model.SendTextBean;
import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import in.videocall.hara.R;

import app.analytics.Analytics;
import app.im.message.MessageType;
import app.util.AudioPlayerHost;
import app.util.ToastUtils;

/**
 * 聊天键盘事件处理：工具点击/语音状态/发送文本/滚到底/更多切换/翻译视图切换。
 */
public class KeyboardEventHandler extends ChatKeyboardLayout.SimpleOnChatKeyboardListener {

    public final UIChat uiChat;

    public KeyboardEventHandler(UIChat uiChat) {
        this.uiChat = uiChat;
    }

    @Override
    public void onMediaItemClicked(int resId) {
        super.onMediaItemClicked(resId);
        // Tool icons are told apart by their drawable resource id; any other id does nothing
        // beyond the base handler.
        if (resId == R.drawable.cdchoose_photo) {
            Analytics.getInstance().onEvent("click_send_pic");
            uiChat.showPhotoChooser();
        } else if (resId == R.drawable.cachoose_video) {
            Analytics.getInstance().onEvent("msg_chat_send_video");
            UIChat.invokeRequestStoragePermission(uiChat);
        } else if (resId == R.drawable.ctquick) {
            UIChat.getKeyboardLayout(uiChat).toggleQuickInput();
        }
    }

    @Override
    public void onRecordingAction(ChatKeyboardLayout.RecordingAction state) {
        super.onRecordingAction(state);
        switch (state) {
            case START:
                // A fresh record path is created and stored on the screen before recording to it
                // starts.
                UIChat.setVoicePath(uiChat, AudioPlayerHost.getInstance().createRecordPath(uiChat));
                AudioPlayerHost.getInstance().startRecord(UIChat.getVoicePath(uiChat),
                        decibel -> {
                            // Decibels map to a voice level: at or below 40 it is 0, above it each
                            // 7 adds one, so 60 gives (60-40)/7 = 2 and 47.9 truncates to 47,
                            // giving 1.
                            int level = 0;
                            if (decibel > 40.0) {
                                level = ((int) decibel - 40) / 7;
                            }
                            UIChat.getRecordingLayout(uiChat).setVoiceLevel(level);
                        });
                UIChat.getRecordingLayout(uiChat).show(1);
                break;
            case RESTORE:
                UIChat.getRecordingLayout(uiChat).show(1);
                break;
            case READY_CANCEL:
                UIChat.getRecordingLayout(uiChat).show(0);
                break;
            case CANCELED:
                AudioPlayerHost.getInstance().cancel();
                UIChat.getRecordingLayout(uiChat).hide();
                break;
            case COMPLETE:
                // The overlay is hidden before the duration check, so it also closes when the clip
                // is too short.
                UIChat.getRecordingLayout(uiChat).hide();
                int duration = AudioPlayerHost.getInstance().complete();
                // A duration below 1 only shows a toast and returns without sending.
                if (duration < 1) {
                    ToastUtils.showToast(uiChat.getString(R.string.textchat_message_to_short));
                    return;
                }
                UIChat.invokeSendVoice(uiChat, String.valueOf(duration));
                break;
            case PERMISSION_NOT_GRANTED:
                UIChat.invokeRequestPermission(uiChat);
                break;
        }
    }

    @Override
    public void onSendButtonClicked(String text) {
        super.onSendButtonClicked(text);
        // Null or empty text returns before the input is cleared, so nothing is sent or shown.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        UIChat.getKeyboardLayout(uiChat).clearInputContent();
        // One timestamp is shared by the outgoing bean and the local list entry so both carry the
        // same time.
        long now = System.currentTimeMillis();

        SendTextBean sendText = new SendTextBean();
        sendText.aid = UIChat.getChatAid(uiChat);
        sendText.msgType = MessageType.ContentType.TEXT.getMsgContentType();
        sendText.msgBody = text;
        sendText.timestamp = now;
        UIChat.getPresenter(uiChat).sendText(sendText);
        // The text is added to the local list right after the send request, under the current
        // user's uid.
        UIChat.invokeAddChatMessage(uiChat, text, UIChat.getUid(uiChat), 1, now, "");
        Analytics.getInstance().onEvent("chat_text_send_click");
    }

    @Override
    public void onKeyboardHeightChanged(int dy) {
        super.onKeyboardHeightChanged(dy);
        // Scrolling happens only when the keyboard grew, is popped and the list is non-empty; the
        // size check keeps the target index from becoming -1.
        if (dy > 0 && UIChat.getKeyboardLayout(uiChat).isKeyboardPopped()
                && UIChat.getChatAdapter(uiChat).getData().size() != 0) {
            UIChat.getChatList(uiChat).scrollToPosition(UIChat.getChatAdapter(uiChat).getData().size() - 1);
        }
    }

    @Override
    public boolean onLeftIconClicked(View view) {
        // Visibility is inverted before the base handler runs, and the base handler's result is
        // returned.
        UIChat.invokeToggleKeyboard(uiChat, !UIChat.isKeyboardVisible(uiChat));
        return super.onLeftIconClicked(view);
    }

    @Override
    public void onTranslateToggled(boolean isHidden) {
        super.onTranslateToggled(isHidden);
        Analytics.getInstance().onEvent("open_or_close_translate_view");
        // When the adapter is null, only the analytics event is logged.
        if (UIChat.getChatAdapter(uiChat) != null) {
            UIChat.getChatAdapter(uiChat).setTranslateHidden(isHidden);
        }
    }
}
