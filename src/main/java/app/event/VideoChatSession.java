package app.event;

/**
 * The gold balance read from the server changed.
 */
public class VideoChatSession {
}
