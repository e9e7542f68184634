/*
 * Success callback for one image upload. It appends the returned URL to the presenter's uploaded
 * list in upload order, then posts a message so UploadHandler moves on to the next pending path.
 */
package app.infoedit;

import android.os.Message;

import io.reactivex.functions.Consumer;

public class UploadUrlConsumer implements Consumer<String> {

    public final UploadHandler handler;

    public UploadUrlConsumer(UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void accept(String url) {
        InfoEditPresenter.getUploadedHeadUrls(handler.presenter).add(url);
        Message msg = handler.obtainMessage();
        handler.sendMessage(msg);
    }
}
