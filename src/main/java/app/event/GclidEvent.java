package app.event;

/**
 * The user entered the gclid offer state (new ad user within 24 h): the recharge icon changes.
 */
public class GclidEvent {
}
