/*
 * When its Long value arrives, opens the recommendation dialog with the held user list, then
 * finishes the waiting screen in every case.
 */
package app.call.wait.listener;

import android.content.Intent;

import com.sun.common.model.UserListResponse;
import com.sun.common.ui.act.mvp.main.home.recommend.UIAnRecommendDialog;
import com.sun.common.ui.act.mvp.video.waiting.UICallingWait;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class RecommendNavigator implements Consumer<Long> {

    private final UICallingWait callingWait;
    private final UserListResponse response;

    public RecommendNavigator(UICallingWait callingWait, UserListResponse response) {
        this.callingWait = callingWait;
        this.response = response;
    }

    @Override
    public void accept(Long aLong) {
        // An activity is started only from a screen that is still alive and only when the list is
        // non-empty; finish below runs whichever way this goes.
        if (!callingWait.isDestroyed()) {
            if (response.list != null && !response.list.isEmpty()) {
                Intent intent = new Intent(callingWait, UIAnRecommendDialog.class);
                // The raw cast passes the list under the key data, so at runtime it must really be
                // an ArrayList or the cast throws.
                intent.putParcelableArrayListExtra("data", (ArrayList) response.list);
                callingWait.startActivity(intent);
            }
        }
        callingWait.finish();
    }
}
