package app.core.main.event.message;

/**
 * Posted by UIOfficial once its unread official messages were shown: type 1 = official, unread =
 * how many were read.
 */
public class OfficialUnreadEvent {
    public int type;
    public int unread;
}
