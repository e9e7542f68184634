/*
 * View side of the upload screen; the presenter and its transfer and request listeners report
 * upload outcomes through it, with the recording time and, once a transfer completes, the uploaded
 * address.
 */
package app.ui.me.listener.record;

import app.mvp.base.RequestCallback;

public interface VideoUploadView extends RequestCallback<UploadPresenterContract> {
    void onUploadStarted(long time);

    void showUploadProgress(String ads, long time);

    void onUploadCancelled();

    void onUploadFailed();
}
