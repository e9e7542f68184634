/*
 * Handles a successful report request by showing a toast with the cx9report_success string,
 * resolved through the stored context. The returned BaseBean is not inspected, so every success
 * emission gives the same toast.
 */
package app.video.proxy;

import android.content.Context;

import in.videocall.hara.R;

import app.gift.bean.BaseBean;
import app.util.ToastUtils;
import io.reactivex.functions.Consumer;

public class ReportSuccessConsumer implements Consumer<BaseBean> {

    public final Context context;
    public final VideoChatPresenter2 presenter;

    public ReportSuccessConsumer(VideoChatPresenter2 presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void accept(BaseBean baseBean) {
        ToastUtils.showToast(context.getString(R.string.cx9report_success));
    }
}
