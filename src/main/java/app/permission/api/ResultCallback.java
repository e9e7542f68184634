package app.permission.api;

/**
 * Result of a permission request: the granted or denied permissions (null for special ones).
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
