/*
 * Chat view is told to show the status of the single message whose msgId the bean carries whenever
 * an audio translation request fails.
 */
package app.chat.listeners;

import com.sun.common.model.TranslateAudioBean;
import com.sun.common.ui.act.mvp.msg.chat.ChatPresenter;

import app.api.ApiErrorConsumer;

/**
 * 音频翻译失败回调：通知视图更新对应消息。
 */
public class AudioErrorCallback extends ApiErrorConsumer {
    public final ChatPresenter presenter;
    public final TranslateAudioBean translateAudio;

    public AudioErrorCallback(ChatPresenter presenter, TranslateAudioBean translateAudio) {
        this.presenter = presenter;
        this.translateAudio = translateAudio;
    }

    @Override
    public void onError(int code, String message) {
        // The error code and message are ignored, so the view gets the same call for every
        // failure, and only msgId is read from the bean.
        presenter.getView().showMessageStatus(translateAudio.msgId);
    }
}
