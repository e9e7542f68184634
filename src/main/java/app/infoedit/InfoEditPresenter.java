/*
 * Presenter for the profile edit screen that loads the profile and its photo list, uploads newly
 * picked local photos one by one, and submits the edited profile. showPersonalInfo fetches the
 * photo list, which HeaderListConsumer routes to the view. showHeaders fills pendingHeadPaths and
 * posts to UploadHandler, and each returned URL lands in uploadedHeadUrls. showEditList then puts
 * those URLs after the existing ones in the submit request.
 */
package app.infoedit;

import android.os.Handler;
import android.text.TextUtils;

import app.mvp.base.BasePresenter;
import app.net.api.UserInfoApi;
import app.data.remote.impl.UserRepositoryImpl;
import app.util.gson.GsonUtils;
import app.client.core.account.manager.UserManager;
import com.tools.log.Logger;

import com.sun.common.core.App;
import com.sun.common.model.InfoEditHeaderBean;
import com.sun.common.model.InfoEditListBean;
import com.sun.common.model.PersonalInfoResponse;
import com.sun.common.model.UploadInfo;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.List;

public class InfoEditPresenter extends BasePresenter<InfoEditView> implements InfoEditPresenter2 {

    public final String TAG = InfoEditPresenter.class.getName();

    public UserInfoApi infoRepository = new UserRepositoryImpl();
    /**
     * Local image paths waiting to upload, consumed from the front by UploadHandler.
     */
    public ArrayList<String> pendingHeadPaths = new ArrayList<>();
    /**
     * Server URLs from the current upload round, in upload order.
     */
    public ArrayList<String> uploadedHeadUrls = new ArrayList<>();
    public Handler mHandler = new UploadHandler(this);

    public InfoEditPresenter(InfoEditView v) {
        super(v);
        getView().setPresenter(this);
    }

    public static ArrayList getPendingHeadPaths(InfoEditPresenter presenter) {
        return presenter.pendingHeadPaths;
    }

    public static UserInfoApi getInfoRepository(InfoEditPresenter presenter) {
        return presenter.infoRepository;
    }

    public static ArrayList getUploadedHeadUrls(InfoEditPresenter presenter) {
        return presenter.uploadedHeadUrls;
    }

    public static void dispatchFinishSave(InfoEditPresenter presenter) {
        presenter.finishSave();
    }

    public static void dispatchPersonalInfoSaved(InfoEditPresenter presenter, PersonalInfoResponse info) {
        presenter.onPersonalInfoSaved(info);
    }

    public static void dispatchHeaders(InfoEditPresenter presenter, List beans) {
        presenter.showHeaders2(beans);
    }

    @Override
    public void getUserData() {
        getView().showProgress();
        addDisposable(infoRepository.getUserData(UserManager.getManager().getUserId())
                .subscribe(new PersonalInfoConsumer(this), new ErrorCallback(this)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {
            // Dropping queued messages keeps any pending upload step from running after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public final void finishSave() {
        // Progress is swapped for the loading indicator, which showHeaders or UploadHandler hide
        // once nothing is left to upload.
        getView().hideProgress();
        getView().showLoading();
    }

    // Collects the local images that still need uploading and starts the upload queue
    @Override
    public void showHeaders(List<InfoEditHeaderBean> beans) {
        getView().showProgress();

        if (!pendingHeadPaths.isEmpty())
            pendingHeadPaths.clear();

        for (InfoEditHeaderBean bean : beans) {
            // Only beans with a local path and no server URL need uploading; beans that already
            // have a URL are left as they are.
            if (TextUtils.isEmpty(bean.headUrl) && !TextUtils.isEmpty(bean.headPath)) {
                pendingHeadPaths.add(bean.headPath);
            }
        }

        // With nothing to upload, loading is hidden at once and uploadedHeadUrls keeps its earlier
        // contents.
        if (pendingHeadPaths.isEmpty()) {
            getView().hideLoading();
            return;
        }

        if (!uploadedHeadUrls.isEmpty())
            uploadedHeadUrls.clear();

        // One empty message starts the chain: UploadHandler takes the first pending path, and each
        // success posts the next message.
        mHandler.sendMessage(mHandler.obtainMessage());
    }

    public final void showHeaders2(List<InfoEditHeaderBean> beans) {
        getView().showHeaders(beans);
    }

    public final void onPersonalInfoSaved(PersonalInfoResponse info) {
        getView().hideProgress();
        getView().showPersonalInfo(info);
    }

    @Override
    public void showPersonalInfo(PersonalInfoResponse info) {
        // A failure here goes to SaveInfoErrorHandler, which reports it without hiding progress.
        addDisposable(infoRepository.getInfoEditHeaders(info)
                .subscribe(new HeaderListConsumer(this), new SaveInfoErrorHandler(this)));
    }

    @Override
    public void showEditList(List<InfoEditListBean> lists, List<InfoEditHeaderBean> header, String headUrl) {

        ArrayList<String> uploadHeader = new ArrayList<>();
        UploadInfo uploadInfo = new UploadInfo();
        int headerIndex = -1;

        // Form rows map to fields by position: 0 name, 1 gender, 2 birthday, 3 city, 4
        // description, 5 language code, 6 country. Extra rows are ignored, and a shorter list
        // leaves the later fields unset.
        for (int i = 0; i < lists.size(); i++) {
            switch (i) {
                case 0:
                    uploadInfo.name = lists.get(0).value;
                    break;
                case 1:
                    // Gender is 1 when the row matches the localized male label and 2 for any
                    // other value.
                    uploadInfo.gender = (lists.get(1).value.equals(App.getInstance().getResources()
                            .getString(R.string.gender_male))) ? 1 : 2;
                    break;
                case 2:
                    uploadInfo.birthday = lists.get(2).value;
                    break;
                case 3:
                    uploadInfo.city = lists.get(3).value;
                    break;
                case 4:
                    uploadInfo.desc = lists.get(4).value;
                    break;
                case 5:
                    uploadInfo.languageCode = lists.get(5).value;
                    break;
                case 6:
                    uploadInfo.country = lists.get(6).value;
                    break;
            }
        }

        int localIndex = 0;
        boolean headIsLocal = false;
        // Example: [A with URL u1, B local and head, C with URL u2] gives index 0 at B and
        // uploadHeader [u1, u2], so the index becomes 2. With uploadedHeadUrls [n1] the banners
        // are [u1, u2, n1] and head is n1. A head with a URL takes its own position. If several
        // items are marked head, the last one wins.
        for (int i = 0; i < header.size(); i++) {
            if (header.get(i).isHead) {
                headIsLocal = TextUtils.isEmpty(header.get(i).headUrl);
                headerIndex = headIsLocal ? localIndex : uploadHeader.size();
            }

            if (!TextUtils.isEmpty(header.get(i).headUrl))
                uploadHeader.add(header.get(i).headUrl);
            else if (!TextUtils.isEmpty(header.get(i).headPath))
                localIndex++;
        }

        // A local head maps into the uploaded URLs that follow the existing ones.
        if (headIsLocal)
            headerIndex += uploadHeader.size();

        uploadHeader.addAll(uploadedHeadUrls);

        if (!uploadHeader.isEmpty()) {
            String[] headers = new String[uploadHeader.size()];

            for (int i = 0; i < uploadHeader.size(); i++)
                headers[i] = uploadHeader.get(i);

            uploadInfo.banner = headers;

            // If no item is marked head, the head URL passed in is used.
            if (headerIndex == -1)
                uploadInfo.head = headUrl;
            else if (headerIndex < headers.length)
                // the head index may point past the collected banners
                uploadInfo.head = headers[headerIndex];

        } else {
            // With no banners at all, the head falls back to the URL passed in.
            uploadInfo.banner = new String[0];
            uploadInfo.head = headUrl;
        }

        Logger.i("ChangeInfo-POST", GsonUtils.toJson(uploadInfo));
        addDisposable(infoRepository.uploadFile(uploadInfo)
                .subscribe(new ProfileEventConsumer(this), new SubmitInfoErrorHandler(this)));
    }
}
