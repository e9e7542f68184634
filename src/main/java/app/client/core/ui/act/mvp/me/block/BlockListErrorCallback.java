/*
 * Forwards a failed block-list request's error code and message unchanged to the presenter's view,
 * which decides how to show them.
 */
package app.client.core.ui.act.mvp.me.block;

import app.api.ApiErrorConsumer;

public class BlockListErrorCallback extends ApiErrorConsumer {

    public final BlockRecordPresenterImpl presenter;

    public BlockListErrorCallback(BlockRecordPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        presenter.getView().onError(errCode,errMsg);
    }

}
