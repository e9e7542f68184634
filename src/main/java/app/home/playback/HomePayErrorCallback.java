/*
 * Error handler for a home-page request. It ignores the error code and message, shows the
 * cx9report_success string as a toast and calls onStart on the presenter's view, exactly as
 * ReportSuccessConsumer does.
 */
package app.home.playback;

import android.content.Context;

import app.api.ApiErrorConsumer;
import app.util.ToastUtils;

import com.sun.common.ui.act.mvp.main.home.HomePagePresenter;

import in.videocall.hara.R;

public class HomePayErrorCallback extends ApiErrorConsumer {
    public final HomePagePresenter presenter;
    public final Context context;

    public HomePayErrorCallback(HomePagePresenter presenter, Context context) {
        super();
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        ToastUtils.showToast(context.getString(R.string.cx9report_success));
        presenter.getView().onStart();
    }
}
