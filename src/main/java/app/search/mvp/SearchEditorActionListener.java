package app.search.mvp;

import android.view.KeyEvent;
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

    // Consumes every editor action
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true for every actionId also stops the editor's default handling; submitting
        // is left to SearchKeyListener and the submit button.
        return true;
    }
}
