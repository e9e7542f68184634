package app.event;

/** EventBus event: the server asks for an app update. */
public class UpdateEvent {
}
