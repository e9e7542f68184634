/*
 * Holds four values fixed by the constructor and read back only through getters, so one subscriber
 * cannot swap a reference before another reads it.
 */
package app.event;

import com.sun.common.model.EvaluateConfigResponse;
import com.sun.common.model.UserInfoResponse;
import com.sun.common.model.VChatMsg;

/**
 * EventBus event: a call ended and can be rated; position is the call's length in seconds.
 */
public class CommentEvent {

    private final VChatMsg chatMsg;
    private final EvaluateConfigResponse evaluateConfig;
    private final UserInfoResponse userInfo;
    /**
     * No range check is made, so a zero or negative length is passed on unchanged.
     */
    private final int position;

    /**
     * Arguments are stored as given, including null.
     */
    public CommentEvent(VChatMsg chatMsg, EvaluateConfigResponse evaluateConfig, UserInfoResponse userInfo, int position) {
        this.chatMsg = chatMsg;
        this.evaluateConfig = evaluateConfig;
        this.userInfo = userInfo;
        this.position = position;
    }

    public VChatMsg getChatMsg() {
        return chatMsg;
    }

    public EvaluateConfigResponse getEvaluateConfig() {
        return evaluateConfig;
    }

    public UserInfoResponse getUserInfo() {
        return userInfo;
    }

    public int getPosition() {
        return position;
    }
}
