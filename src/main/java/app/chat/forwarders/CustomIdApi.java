/*
 * Operations on custom ids (fetch, remove, save) plus paging and teardown.
 */
package app.chat.forwarders;

public interface CustomIdApi {

    void getCustomId();

    void remove(String id);

    void saveCustomId(String customId);

    void refresh();

    void loadPage(int page);

    void onDestroy();
}
