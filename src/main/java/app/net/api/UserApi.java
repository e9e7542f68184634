/*
 * Declares user-related calls as RxJava Observables: a user list, paged call records, a call-count
 * reset, and a video-chat message send.
 */
package app.net.api;

import com.sun.common.model.CallsRecordResponse;
import com.sun.common.model.UserListResponse;
import com.sun.common.model.VChatMsg;

import app.gift.bean.BaseBean;
import io.reactivex.Observable;

public interface UserApi {
    Observable<UserListResponse> getUserList(String userId);

    Observable<CallsRecordResponse> getCallsRecord(int page);

    Observable<BaseBean> resetCallCount();

    /**
     * roomId and uid are both ints, so swapping them still compiles.
     */
    Observable<VChatMsg> sendVChatMsg(String acceptedUserId, int roomId, String agoraToken, int uid);

}
