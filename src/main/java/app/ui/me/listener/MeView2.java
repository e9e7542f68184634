/*
 * Callbacks a Me screen view implements so its presenter can report errors, show or hide progress,
 * and deliver premium status, custom id, block count and personal info.
 */
package app.ui.me.listener;

import com.sun.common.model.CustomIdResponse;
import com.sun.common.model.PersonalInfoResponse;

import app.mvp.base.BaseView;

// ============ Me View ============
public
interface MeView2 extends BaseView<MeView> {

    void onError(String msg);

    void showProgress();

    void hideProgress();

    void onPremiumStatus(int status);

    void onCustomIdLoaded(CustomIdResponse response);

    void onBlockCount(int count);

    void showPersonalInfo(PersonalInfoResponse personalInfo);
}
