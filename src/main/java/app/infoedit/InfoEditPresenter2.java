/*
 * Declares the presenter operations for the info edit screen: loading user data, pushing headers,
 * edit lists and personal info to the screen, and teardown through onDestroy.
 */
package app.infoedit;

import com.sun.common.model.InfoEditHeaderBean;
import com.sun.common.model.InfoEditListBean;
import com.sun.common.model.PersonalInfoResponse;

import java.util.List;

/**
 * Presenter contract for the info edit feature.
 */
public interface InfoEditPresenter2 {

    void onDestroy();

    void getUserData();

    void showHeaders(List<InfoEditHeaderBean> data);

    void showEditList(List<InfoEditListBean> data, List<InfoEditHeaderBean> headers, String title);

    void showPersonalInfo(PersonalInfoResponse response);
}
