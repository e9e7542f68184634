/*
 * Callbacks a report presenter uses to hand results to the screen: the loaded income data for a
 * date, or an error code and message.
 */
package app.main.common.ui.page.mvp.me.report;

import com.sun.common.model.HostIncomeResponse;

import app.mvp.base.BaseView;
import app.mvp.report.ChatPresenterContract;

public interface IncomeReportView extends BaseView<ChatPresenterContract> {

    void onIncomeLoaded(HostIncomeResponse response, String date);

    void onError(int code, String message);
}
