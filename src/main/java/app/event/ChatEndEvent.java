package app.event;

/**
 * The video chat screen finished its chat.
 */
public class ChatEndEvent {
}
