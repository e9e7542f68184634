/*
 * Callback interface the block-list screen implements: showBlocks receives the server response,
 * while setPresenter and onError come from RequestCallback.
 */
package app.client.core.ui.act.mvp.me.block;

import app.mvp.base.RequestCallback;

import com.sun.common.model.BlockListResponse;

public interface BlockRecordView extends RequestCallback<BlockRecordPresenter> {

    void showBlocks(boolean loadMore,BlockListResponse result);
}
