/*
 * Submits the search when Enter is released in the search field with text present and no modifier
 * keys held. Every other key event returns false, so the view handles it as usual.
 */
package app.search.mvp;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.sun.common.ui.act.mvp.me.settings.search.UISearch;

public class SearchKeyListener implements View.OnKeyListener {

    public final UISearch search;

    public SearchKeyListener(UISearch search) {
        this.search = search;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Text of only spaces, such as "   ", trims to length 0, so Enter is not consumed.
        if (TextUtils.getTrimmedLength(UISearch.getSearchView(search).getText()) == 0
                || !event.hasNoModifiers())
            return false;
        // Only the ACTION_UP of Enter submits, so one press submits once; its ACTION_DOWN falls
        // through unhandled.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            v.cancelLongPress();
            search.onSubmitQuery();
            return true;
        }
        return false;
    }
}
