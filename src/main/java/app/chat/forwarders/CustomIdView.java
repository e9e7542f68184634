/*
 * View contract for the custom-id screen: receives message pages with a refresh flag, an empty
 * state, the custom id, and the end of loading.
 */
package app.chat.forwarders;

import com.sun.common.model.CustomIdResponse;
import com.sun.common.model.MessageResponse;

import app.mvp.base.RequestCallback;

public interface CustomIdView extends RequestCallback<CustomIdApi> {

    void showMessages(boolean isRefresh, MessageResponse response);
    void showEmpty();
    void showCustomId(CustomIdResponse response);
    void hideLoading();
}
