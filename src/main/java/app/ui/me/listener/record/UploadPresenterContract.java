/*
 * Operations the upload screen can call on its presenter: start or cancel a file upload, report an
 * uploaded address, keep subscriptions, and tear down.
 */
package app.ui.me.listener.record;

public interface UploadPresenterContract {
    void startUpload(String ads, long time);

    void cancelUpload();

    void uploadFile(String url);

    void addDisposable(io.reactivex.disposables.Disposable disposable);

    void onDestroy();
}
