/*
 * Static accessor that returns whatever ImConnectionImpl.getInstance() yields, typed as the
 * ImConnection interface.
 */
package im.connection;

import com.app.sdk.im.client.ImConnectionImpl;

public class ConnectionManager {
    public ConnectionManager() {
        super();
    }

    public static ImConnection getConnection() {
        return ImConnectionImpl.getInstance();
    }
}
