/*
 * Holds shared constants: a default birthday and a base URI built from a lowercased scheme.
 */
package app.startup.image;

public interface AppConstants {
    int[] DEFAULT_BIRTHDAY = new int[]{2001, 1, 1};
    String APP_SCHEME = "Hara".toLowerCase();
    String APP_BASE_URI = String.format("%s://%s", new Object[]{APP_SCHEME, "in.videocall.hara"});
}
