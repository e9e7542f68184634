/*
 * Handles a failed report request by showing a toast with the cx9report_success string, the same
 * resource ReportSuccessConsumer uses. The code and message are not displayed.
 */
package app.video.proxy;

import android.content.Context;

import in.videocall.hara.R;

import app.api.ApiErrorConsumer;
import app.util.ToastUtils;

public class ReportErrorCallback extends ApiErrorConsumer {

    public final Context context;
    public final VideoChatPresenter2 presenter;

    public ReportErrorCallback(VideoChatPresenter2 presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils.showToast(context.getString(R.string.cx9report_success));
    }
}
