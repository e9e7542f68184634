// Stand-in for the app's private IM SDK: a received IM message, decoded from its packet body.
package com.app.sdk.im.message.base;

public abstract class BaseImMessage extends ImMessage {
    public abstract void decode(byte[] bytes);
}
