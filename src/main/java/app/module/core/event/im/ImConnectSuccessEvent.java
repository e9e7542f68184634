package app.module.core.event.im;

/**
 * The IM socket logged in (handshake acknowledged).
 */
public class ImConnectSuccessEvent {
}
