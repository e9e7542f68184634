package app.event;

/** EventBus event: the gold balance changed; type 2 is a payment. */
public class GoldUpdateEvent {

    public final int type;

    public final int golds;

    public GoldUpdateEvent(int type, int golds) {
        this.type = type;
        this.golds = golds;
    }
}
