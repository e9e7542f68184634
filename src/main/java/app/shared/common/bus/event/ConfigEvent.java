package app.shared.common.bus.event;

/**
 * Asks the main screen to load the custom config again (for the given user id).
 */
public class ConfigEvent {
    public final String config;

    public ConfigEvent(String config) {
        this.config = config;
    }

    public String getConfig() {
        return config;
    }
}
