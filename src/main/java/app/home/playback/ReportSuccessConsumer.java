/*
 * RxJava success consumer for a home-page report request. It ignores the returned bean, shows the
 * report-success string as a toast, then calls onStart on the presenter's view.
 */
package app.home.playback;

import android.content.Context;

import app.gift.bean.BaseBean;
import app.util.ToastUtils;

import com.sun.common.ui.act.mvp.main.home.HomePagePresenter;

import in.videocall.hara.R;

import io.reactivex.functions.Consumer;

public class ReportSuccessConsumer implements Consumer<BaseBean> {
    public final HomePagePresenter presenter;
    public final Context context;

    public ReportSuccessConsumer(HomePagePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseBean bean) {
        ToastUtils.showToast(context.getString(R.string.cx9report_success));
        presenter.getView().onStart();
    }
}
