package app.event;

/** EventBus event: the user's data changed, screens reload it. */
public class RefreshEvent {
}
