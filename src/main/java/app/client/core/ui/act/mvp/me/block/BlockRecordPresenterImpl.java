/*
 * Fetches the block list through FollowApiImpl and pushes the response to the view, with failures
 * routed through BlockListErrorCallback.
 */
package app.client.core.ui.act.mvp.me.block;

import androidx.annotation.NonNull;

import app.data.remote.impl.FollowApiImpl;
import app.mvp.base.BasePresenter;
import app.net.api.FollowApi;

public class BlockRecordPresenterImpl extends BasePresenter<BlockRecordView> implements BlockRecordPresenter {

    public final FollowApi mApi;

    public BlockRecordPresenterImpl(@NonNull BlockRecordView view) {
        super(view);
        mApi = new FollowApiImpl();
        // The presenter registers itself with the view during construction, so the view can call
        // loadBlocks without separate wiring.
        getView().setPresenter(this);
    }

    @Override
    public void loadBlocks() {
        // The subscription is handed to BasePresenter's addDisposable. showBlocks always receives
        // true for loadMore.
        addDisposable(mApi.getBlockList()
                .subscribe(result->{
                    getView().showBlocks(true,result);
                },new BlockListErrorCallback(this)
                ));
    }
}
