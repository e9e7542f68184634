/*
 * Follows an S3 upload of a recorded voice file and, once the upload completes, turns the uploaded
 * object's location into a voice chat message. Everything is keyed by the stored time: the
 * temporary entry with that time gets the remote URI, a failure marks that entry's status instead,
 * and progress updates are ignored.
 */
package app.chat.listeners;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.sun.common.model.SendTextBean;
import com.sun.common.model.VoiceMsgInfo;
import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import app.im.message.MessageType;
import com.tools.log.Logger;
import app.util.FileUtils;

public class VoiceUploadListener implements TransferListener {

  public final UIChat chat;
  public final TransferObserver observer;
  public final String path;
  public final long time;
  public final String voiceFileName;

  public VoiceUploadListener(UIChat chat,
      TransferObserver observer, String path, long time,
      String voiceFileName) {
    this.chat = chat;
    this.observer = observer;
    this.path = path;
    this.time = time;
    this.voiceFileName = voiceFileName;
  }

  @Override public void onStateChanged(int id, TransferState state) {
    // Only this observer's own transfer reaching COMPLETED triggers sending; other ids and states
    // are just logged below.
    if (id == observer.getId() && state == TransferState.COMPLETED) {
      // The URI is the bucket plus the local file's name; for example, bucket voice and file
      // /x/a.aac give voice/a.aac.
      String uri = observer.getBucket() + "/" + FileUtils.getFile(chat, path).getName();
      chat.invokeUpdateMessageTemp(time, uri);

      SendTextBean bean = new SendTextBean();
      bean.msgBody = uri;
      bean.aid = chat.getChatAid();
      bean.timestamp = time;
      bean.msgType = MessageType.ContentType.VOICE.getMsgContentType();
      bean.msgInfo = new VoiceMsgInfo(voiceFileName);

      chat.getPresenter().sendText(bean);
    }
    Logger.d(chat.getTag(), "onStateChanged: " + id + ", " + state);
  }

  @Override
  public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
    // Do nothing.
  }

  @Override public void onError(int id, Exception ex) {
    chat.invokeUpdateMessageStatus(time, "", 1);
  }
}
