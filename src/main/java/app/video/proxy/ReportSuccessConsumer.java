package app.video.proxy;

import android.content.Context;

import in.videocall.hara.R;

import app.gift.bean.BaseBean;
import app.util.ToastUtils;
import u31f1.u3bd2.u411e.u411e_2;

public class ReportSuccessConsumer implements u411e_2<BaseBean> {

    public final Context context;
    public final VideoChatPresenter2 presenter;

    public ReportSuccessConsumer(VideoChatPresenter2 presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    /**
     * Shows the success toast. Neither the response body nor the presenter is consulted.
     */
    @Override
    public void accept(BaseBean baseBean) {
        ToastUtils.showToast(context.getString(R.string.cx9report_success));
    }
}
