package app.event;

/** EventBus event: a system notice (VIP/level change) carrying its type. */
public class SysEvent {

    public final int type;

    public SysEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
