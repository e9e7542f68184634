package app.core.main.common.event;

/**
 * New chat messages arrived (unread = how many); the conversation list reloads.
 */
public class UnreadEvent {
    public int unread;
}
