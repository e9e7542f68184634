/*
 * Declares what a report presenter offers: monthly income and call-chat loads, plus cleanup.
 */
package app.mvp.report;

import android.content.Context;

public interface ChatPresenterContract {

    void loadIncome(Context context, String month);

    void loadCallChat(Context context, String month);

    void onDestroy();
}
