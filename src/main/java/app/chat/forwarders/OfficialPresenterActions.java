/*
 * Operations the official-message screen asks of its presenter: loading a page, and teardown.
 */
package app.chat.forwarders;

public interface OfficialPresenterActions {

    void onDestroy();
    void loadOfficial(boolean refresh, int page);
}
