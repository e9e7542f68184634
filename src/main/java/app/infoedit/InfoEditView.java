/*
 * Declares what the info edit screen must support: header images, personal info, loading and
 * progress indicators and dialog dismissal, plus the request callbacks of RequestCallback typed to
 * InfoEditPresenter2.
 */
package app.infoedit;

import app.mvp.base.RequestCallback;

import com.sun.common.model.InfoEditHeaderBean;
import com.sun.common.model.PersonalInfoResponse;

import java.util.List;

/**
 * View contract for the info edit screen.
 */
public interface InfoEditView extends RequestCallback<InfoEditPresenter2> {

    void showHeaders(List<InfoEditHeaderBean> headers);

    void showLoading();

    void hideLoading();

    void showProgress();

    void hideProgress();

    void dismissDialog();

    void showPersonalInfo(PersonalInfoResponse response);
}
