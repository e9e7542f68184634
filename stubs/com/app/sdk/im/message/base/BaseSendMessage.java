// Stand-in for the app's private IM SDK: an IM message the client sends, encoded into its packet body.
package com.app.sdk.im.message.base;

public abstract class BaseSendMessage extends ImMessage {
    public abstract byte[] encode();

    /** A sent type can also arrive (a scene change the server pushes); by default the body is ignored. */
    public void decode(byte[] bytes) {
    }
}
