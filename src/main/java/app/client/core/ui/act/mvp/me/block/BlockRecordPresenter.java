/*
 * Contract the block-list screen calls to start loading blocked users and to release the presenter
 * when the screen goes away.
 */
package app.client.core.ui.act.mvp.me.block;

public interface BlockRecordPresenter {

    void loadBlocks();

    void onDestroy();
}
