package app.shared.common.bus.event;

/**
 * Posted when a conversation's unread messages were read; UIMain subtracts unread from the
 * message tab's badge.
 */
public class ReadMessageEvent {
    public int unread;
}
