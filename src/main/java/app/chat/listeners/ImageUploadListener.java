/*
 * Follows an S3 upload of the chat's photo file. On completion it builds the image reference from
 * the bucket name and the photo file's name. It then updates the pending message identified by
 * time and sends an image message through the presenter with that same time as its timestamp. On
 * error the pending message is marked failed.
 */
package app.chat.listeners;

import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.sun.common.model.SendTextBean;
import com.sun.common.ui.act.mvp.msg.chat.UIChat;

import app.im.message.MessageType;

public class ImageUploadListener implements TransferListener {
    private final UIChat chat;
    private final TransferObserver observer;
    private final long time;

    public ImageUploadListener(UIChat chat, TransferObserver observer, long time) {
        this.chat = chat;
        this.observer = observer;
        this.time = time;
    }

    @Override
    public void onStateChanged(int id, TransferState state) {
        // Only COMPLETED is acted on; there is no check against the observer's id. Errors arrive
        // through onError.
        if (state == TransferState.COMPLETED) {
            // For example, bucket chat-img and file a.jpg give chat-img/a.jpg. The name comes from
            // the chat's current photo file, not from the observer.
            String imgUrl = observer.getBucket() + "/" + UIChat.getPhotoFile(chat).getName();
            Log.d(UIChat.getTag(chat), "onStateChanged: " + imgUrl);
            UIChat.invokeUpdateMessageTemp(chat, time, imgUrl);
            SendTextBean data = new SendTextBean();
            data.msgBody = imgUrl;
            data.msgType = MessageType.ContentType.IMAGE.getMsgContentType();
            data.aid = UIChat.getChatAid(chat);
            // The same creation time keys the placeholder message and becomes the sent timestamp.
            data.timestamp = time;
            UIChat.getPresenter(chat).sendText(data);
        }
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
    }

    @Override
    public void onError(int id, Exception ex) {
        // The placeholder is marked failed (status 1), as a failed voice upload is.
        chat.invokeUpdateMessageStatus(time, "", 1);
    }
}
