/*
 * Inbound gold update decoded from an ImProto.UpdateMoney body into the balance, the amount of the
 * change and its reason.
 */
package im.message;

import com.google.protobuf.InvalidProtocolBufferException;

import app.im.message.MessageType;
import com.app.sdk.im.message.base.BaseImMessage;
import com.app.sdk.im.proto.ImProto;

/**
 * New gold balance; reason 1 is a call charge.
 */
public class UpdateMoneyMessage extends BaseImMessage {
    public int gold;
    /**
     * Sent by the server next to gold rather than worked out here; nothing in this class checks
     * that the two agree.
     */
    public int changeGold;
    public int reason;

    @Override
    public int getType() {
        return MessageType.REC_UPDATE_MONEY.getMsgType();
    }

    @Override
    public String toString() {
        return "UpdateMoneyMessage{" +
                "header=" + header +
                ", gold=" + gold +
                ", changeGold=" + changeGold +
                ", reason=" + reason +
                '}';
    }

    @Override
    public void decode(byte[] bodyBytes) {
        try {
            ImProto.UpdateMoney ex = ImProto.UpdateMoney.parseFrom(bodyBytes);
            gold = ex.getGold();
            changeGold = ex.getChangeGold();
            reason = ex.getReason();
        } catch (InvalidProtocolBufferException e) {
            // A malformed body is only logged; gold, changeGold and reason keep their earlier
            // values, all 0 on a fresh object.
            e.printStackTrace();
        }
    }
}
