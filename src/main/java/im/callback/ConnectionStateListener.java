/*
 * Single-method callback handed an ImPacket; ImConnection accepts an implementation through one of
 * its dispatch overloads.
 */
package im.callback;

import com.app.sdk.im.message.ImPacket;

public interface ConnectionStateListener {
    void onStateChanged(ImPacket packet);
}
