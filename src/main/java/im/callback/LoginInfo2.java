/*
 * Getter-only interface of session values, handed to a connection through ImConnection's
 * dispatch(LoginInfo2) overload.
 */
package im.callback;

public interface LoginInfo2 {
    String getCid();

    int getStartTime();

    int getStatus();

    String getToken();

    int getVersionCode();

    int getMaxRetry();

    int getPlatform();

    boolean isCompressed();
}
