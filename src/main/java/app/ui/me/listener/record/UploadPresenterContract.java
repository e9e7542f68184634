package app.ui.me.listener.record;

/**
 * Presenter side of the video upload flow, implemented by VideoUploadPresenter.
 */
public interface UploadPresenterContract {
    void startUpload(String ads, long time);

    void cancelUpload();

    void uploadFile(String url);

    void addDisposable(u31f1.u3bd2.u3897.u3897_2 disposable);

    void onDestroy();
}
