/*
 * Success handler for the main presenter that ignores the returned BaseBean and shows a fixed
 * "success" toast, the counterpart of FailLogCallback.
 */
package app.main.presenter;

import com.sun.common.ui.act.mvp.main.MainPresenter;

import app.gift.bean.BaseBean;
import app.util.ToastUtils;
import io.reactivex.functions.Consumer;

public class SuccessLogConsumer implements Consumer<BaseBean> {
    public final MainPresenter presenter;

    public SuccessLogConsumer(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BaseBean data) throws Exception {
        ToastUtils.showEmptyToast("success");
    }
}
