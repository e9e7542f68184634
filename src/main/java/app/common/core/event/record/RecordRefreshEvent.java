package app.common.core.event.record;

/**
 * The block list changed (a user was blocked or unblocked): the block record screen reloads.
 */
public class RecordRefreshEvent {
}
