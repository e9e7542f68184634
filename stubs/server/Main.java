// Backend stand-in (stubs/server): starts the REST backend and the IM socket of the app in one process.
package server;

/**
 * java -cp <classes>:<gson>:<protobuf-java> server.Main [httpPort [imPort [desKey]]]
 * Defaults: 8686, 8687 and the key of the app's strings.xml (server_encrypt_key). Port 0 takes a free port.
 */
public final class Main {
    public static final int HTTP_PORT = 8686;
    public static final int IM_PORT = 8687;
    public static final String DES_KEY = "h4r4K3y8";

    private static Backend backend;

    private Main() {
    }

    public static synchronized void start(int httpPort, int imPort) throws java.io.IOException {
        start(httpPort, imPort, DES_KEY);
    }

    public static synchronized void start(int httpPort, int imPort, String desKey) throws java.io.IOException {
        stop();
        Backend b = new Backend(desKey);
        b.start(httpPort, imPort);
        backend = b;
    }

    public static synchronized void stop() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    public static synchronized int httpPort() {
        return backend.http.getAddress().getPort();
    }

    public static synchronized int imPort() {
        return backend.im.getPort();
    }

    /** Requests with a lower "ver" than min get code 82; check_update offers an update (forced below min) under latest. */
    public static synchronized void setVersions(int min, int latest) {
        backend.minVersion = min;
        backend.latestVersion = latest;
    }

    /** The RTC channel handed out for calls (0 Zego, the default; 1 Agora). */
    public static synchronized void setChannel(int channel) {
        backend.channel = channel;
    }

    /** Base URL of the REST side, e.g. http://127.0.0.1:8686/ */
    public static synchronized String baseUrl() {
        return backend.base();
    }

    public static void main(String[] args) throws Exception {
        int http = args.length > 0 ? Integer.parseInt(args[0]) : HTTP_PORT;
        int im = args.length > 1 ? Integer.parseInt(args[1]) : IM_PORT;
        start(http, im, args.length > 2 ? args[2] : DES_KEY);
        System.out.println("backend on " + baseUrl() + ", IM on 127.0.0.1:" + imPort());
        Thread.currentThread().join();
    }
}
