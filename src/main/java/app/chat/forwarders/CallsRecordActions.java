/*
 * Operations the call-records screen asks of its presenter: refresh, page loading and teardown.
 */
package app.chat.forwarders;

public interface CallsRecordActions {

    void refresh();

    void loadPage(int page);
    void onDestroy();
}
