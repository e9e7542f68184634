/*
 * Rx consumer that fills the activity's SVIP admission view with a head image, a name and an id
 * string built from the id resource. If the signed-in user is female, it shows the stored
 * userInfo's head, name and rid; otherwise it shows the signed-in user's own head, name and rid
 * from UserManager.
 */
package app.video.proxy;

import com.sun.common.model.UserInfoResponse;
import com.sun.common.widgets.svip.SVipAdmissionView;

import in.videocall.hara.R;

import io.reactivex.functions.Consumer;

import app.client.core.account.manager.UserManager;

public class VipHeaderUpdater implements Consumer<Long> {
    public final BaseVideoChatActivity activity;
    public final UserInfoResponse userInfo;

    public VipHeaderUpdater(BaseVideoChatActivity activity, UserInfoResponse userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void accept(Long aLong) {
        if (UserManager.getManager().isFemale()) {
            SVipAdmissionView svipView = activity.getSvipViewOf(activity);
            // The rid is turned into a string with + "" and passed as the format argument of the
            // id string resource.
            svipView.showUserInfo(userInfo.head, userInfo.name, activity.getString(R.string.id, userInfo.rid + ""));
        } else {
            activity.getSvipViewOf(activity).showUserInfo(UserManager.getManager().getHeadUrl(), UserManager.getManager().getUserName(), activity.getString(R.string.id, UserManager.getManager().getRid() + ""));
        }
    }
}
