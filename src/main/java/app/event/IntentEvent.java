package app.event;

import android.content.Intent;

/** EventBus event: an intent to start once the video chat screen has shrunk to its float view. */
public class IntentEvent {

    public final Intent intent;

    public IntentEvent(Intent intent) {
        this.intent = intent;
    }
}
