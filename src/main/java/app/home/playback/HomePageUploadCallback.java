/*
 * Receives the key picked in a report dialog. If the home page has a presenter, it asks the
 * presenter to share the video using the current user's id, the page's aid and that key. With no
 * presenter, the pick is dropped.
 */
package app.home.playback;

import com.sun.common.ui.act.mvp.main.home.UIHomePage;

import app.client.core.account.manager.UserManager;
import app.ui.dialog.DialogHelper;

public class HomePageUploadCallback implements DialogHelper.ReportCallback {
    public final UIHomePage homePage;

    public HomePageUploadCallback(UIHomePage page) {
        this.homePage = page;
    }

    @Override
    public void onReportSelected(String key) {
        UIHomePage homePage = this.homePage;
        if (UIHomePage.getPresenter(homePage) != null) {
            UIHomePage.getPresenter(homePage).shareVideo(homePage, UserManager.getManager().getUserId(), UIHomePage.getAid(homePage), key);
        }
    }
}
