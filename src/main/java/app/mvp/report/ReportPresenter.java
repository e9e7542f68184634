/*
 * Loads monthly host income data for the report view. Each load fetches the month from
 * HostIncomeApi and caches the result under a kind key ("income" or "callchat") plus the month.
 * The result is then delivered on the schedulers RxSchedulers supplies, and errors go to the view
 * through ChatErrorCallback. Subscriptions are added with addDisposable so the base presenter owns
 * their disposal.
 */
package app.mvp.report;

import android.content.Context;

import androidx.annotation.NonNull;

import app.net.rx.RxSchedulers;
import app.net.api.HostIncomeApi;
import app.data.remote.impl.HostIncomeApiImpl;
import app.mvp.base.BasePresenter;
import app.main.common.ui.page.mvp.me.report.IncomeReportView;

public class ReportPresenter extends BasePresenter<IncomeReportView> implements ChatPresenterContract {

    public HostIncomeApi mApi = new HostIncomeApiImpl();

    public ReportPresenter(@NonNull IncomeReportView view) {
        super(view);
        // Registers itself with the view at construction, so no separate wiring step is needed.
        getView().setPresenter(this);
    }

    @Override
    public void loadIncome(Context context, String month) {
        addDisposable(mApi.getHostIncome(month)
                .doOnNext(mRes -> mApi.saveHostIncome("income", month, mRes))
                .compose(RxSchedulers.schedulers())
                .subscribe(mRes -> getView().onIncomeLoaded(mRes, month), new ChatErrorCallback(this)));
    }

    @Override
    public void loadCallChat(Context context, String month) {
        // Works like loadIncome but fetches detail data. Both loads deliver through
        // onIncomeLoaded, so the view gets either kind by the same callback.
        addDisposable(mApi.getHostIncomeDetail(month)
                        .doOnNext(mRes -> mApi.saveHostIncome("callchat", month, mRes))
                        .compose(RxSchedulers.schedulers())
                .subscribe(mRes -> getView().onIncomeLoaded(mRes, month), new ChatErrorCallback(this)));
    }
}
