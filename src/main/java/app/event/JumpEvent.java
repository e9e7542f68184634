package app.event;

import android.os.Bundle;

/** EventBus event: open the ranking page with the launch extras in bundle. */
public class JumpEvent {

    public final Bundle bundle;

    public JumpEvent(Bundle bundle) {
        this.bundle = bundle;
    }
}
