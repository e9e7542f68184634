package app.event;

import android.os.Bundle;

/** EventBus event: select the tab given by bundle on the ranking page of this type. */
public class RankUpdateEvent {

    public final Bundle bundle;

    public final int type;

    public RankUpdateEvent(Bundle bundle, int type) {
        this.bundle = bundle;
        this.type = type;
    }
}
