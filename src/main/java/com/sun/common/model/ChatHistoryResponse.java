/*
 * One page of chat history plus page-level status, rid and virtual_online. Each HistoryList entry
 * is a MultiItemEntity for the BaseRecyclerViewAdapterHelper multi-type adapter, so getItemType
 * returns the row type the adapter uses. Entries arrive either from JSON or from a GroupMsgModel
 * through the copying constructor. Both routes leave itemType at 0 for getItemType to resolve.
 */
package com.sun.common.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.im.message.MessageType;
import app.client.core.account.manager.UserManager;

public class ChatHistoryResponse {
    public int status;
    @SerializedName("next_page")
    public boolean nextPage;
    public int virtual_online;
    public int rid;
    public List<HistoryList> list;

    public static class HistoryList implements MultiItemEntity {
        @SerializedName("from_gender")
        public int fromGender = 1;
        @SerializedName("msg_info")
        public VoiceMsgInfo info;
        public int itemType = 0;

        /**
         * msgType is checked first, so thanks and call messages always get types 5 and 3 and
         * overwrite any earlier value. Other messages keep a nonzero itemType once set. Only at 0
         * is the sender compared with the current user. Example: a text message whose fromUid
         * equals the current user id becomes 1 and is cached. Type 4 comes back only if a caller
         * stored it in itemType first.
         */
        @Override
        public int getItemType() {
            if (msgType == MessageType.ContentType.THANKS_MSG.getMsgContentType()) {
                itemType = MSG_SYSTEM_THANKS_TYPE;
            } else if (msgType == MessageType.ContentType.CALL.getMsgContentType()) {
                itemType = MSG_SYSTEM_NOTIFY_TYPE;
            } else if (itemType == 0) {
                // TextUtils.equals accepts nulls, and two nulls count as equal, so a missing
                // fromUid with no signed-in id is classed as sent.
                boolean equals = TextUtils.equals(UserManager.getManager().getUserId(), fromUid);
                if (equals) {
                    itemType = MSG_SENDER_TYPE;
                } else {
                    itemType = MSG_RECEIVER_TYPE;
                }
            }
            return itemType;
        }

        public static final int MSG_SENDER_TYPE = 1;
        public static final int MSG_RECEIVER_TYPE = 2;
        public static final int MSG_SYSTEM_NOTIFY_TYPE = 3;
        public static final int MSG_SYSTEM_WARNING_TYPE = 4;
        public static final int MSG_SYSTEM_THANKS_TYPE = 5;

        /**
         * Delivery states for msgstatus, which starts as success.
         */
        public static final int MSG_STATUS_SUCCESS = 0;
        public static final int MSG_STATUS_FAILED = 1;
        public static final int MSG_STATUS_SENDING = 2;
        public static final int MSG_STATUS_PLAYING = 3;
        public long timestamp;
        public int msgstatus = MSG_STATUS_SUCCESS;

        public String mid;
        public String fromHead;

        @SerializedName("name")
        public String fromName;
        public String fromUid;
        public long stime;
        @SerializedName("msg_body")
        public String msg;
        @SerializedName("msg_type")
        public int msgType;
        public String tempMsg;

        public HistoryList() {
        }

        /**
         * Copies sender details from groupMsg.userInfo and the message fields. A null groupMsg
         * leaves every field at its default. userInfo is dereferenced without a check, so it must
         * be non-null. fromName takes userInfo.name, not userInfo.fromName. toUid is not copied.
         */
        public HistoryList(GroupMsgModel groupMsg) {
            if (groupMsg == null) {
                return;
            }
            this.fromUid = groupMsg.userInfo.fromUid;
            this.fromHead = groupMsg.userInfo.head;
            this.fromName = groupMsg.userInfo.name;
            this.fromGender = groupMsg.userInfo.fromGender;
            this.timestamp = groupMsg.timestamp;
            this.mid = groupMsg.mid;
            this.msg = groupMsg.msgBody;
            this.msgType = groupMsg.msgType;
            this.info = groupMsg.msgInfo;
        }
    }
}
