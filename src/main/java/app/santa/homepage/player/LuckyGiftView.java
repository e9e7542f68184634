/*
 * View contract for the video player: request callbacks plus showing a lucky gift.
 */
package app.santa.homepage.player;

import com.sun.common.model.LuckyGiftResponse;

import app.mvp.base.RequestCallback;

public interface LuckyGiftView extends RequestCallback<VideoPlayPresenter> {

    void showLuckyGift(LuckyGiftResponse response);
}
