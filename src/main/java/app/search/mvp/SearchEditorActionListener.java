package app.search.mvp;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sun.common.ui.act.mvp.me.settings.search.UISearch;

/**
 * Handles IME actions for the search field.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final UISearch search;

    public SearchEditorActionListener(UISearch search) {
        this.search = search;
    }

    // Submits the query from the keyboard's action button
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An Enter key comes as IME_NULL and keeps the editor's default handling; SearchKeyListener
        // submits it.
        if (actionId == EditorInfo.IME_NULL) {
            return false;
        }
        search.onSubmitQuery();
        return true;
    }
}
