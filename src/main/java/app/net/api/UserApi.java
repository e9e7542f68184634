package app.net.api;

import com.sun.common.model.CallsRecordResponse;
import com.sun.common.model.UserListResponse;
import com.sun.common.model.VChatMsg;

import app.gift.bean.BaseBean;
import async.core.AsyncResult;

/**
 * User list, call record and video chat calls.
 */
public interface UserApi {
    AsyncResult<UserListResponse> getUserList(String userId);

    AsyncResult<CallsRecordResponse> getCallsRecord(int page);

    AsyncResult<BaseBean> resetCallCount();

    /**
     * The room id and uid are ints, while the token and accepted user id are strings.
     */
    AsyncResult<VChatMsg> sendVChatMsg(String acceptedUserId, int roomId, String agoraToken, int uid);

}
