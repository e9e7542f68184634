/*
 * Callback for changes in a paged list's state, given either as a scroll position or as a range of
 * start and count, plus a destroy notice.
 */
package app.user.callback;

public interface PageStateListener {
    void onStateChanged(boolean isEmpty, int scrollPosition);

    void onStateChangedRange(boolean isEmpty, int start, int count);

    void onDestroy();
}
