package app.event;

import im.message.ReceivedSingleChatMessage;

/** EventBus event: a chat message received over IM. */
public class ChatMsgEvent {

    public final ReceivedSingleChatMessage message;

    public ChatMsgEvent(ReceivedSingleChatMessage message) {
        this.message = message;
    }
}
