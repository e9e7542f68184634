/*
 * Static single slot for a VideoChatPresenter2; get returns null until setInstance runs, and each
 * set replaces the previous value.
 */
package app.util.holder;

import app.video.proxy.VideoChatPresenter2;

public class InstanceHolder {

    public static VideoChatPresenter2 mInstance;

    public static VideoChatPresenter2 get() {
        return mInstance;
    }

    public static void setInstance(VideoChatPresenter2 instance) {
        InstanceHolder.mInstance = instance;
    }
}
