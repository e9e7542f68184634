/*
 * Handles a tap on an auto-linked text span by passing the store screen's current contact to
 * UIStore.callOpenFacebook.
 */
package app.mvp.store;

import com.sun.common.ui.act.mvp.me.store.UIStore;
import com.sun.common.widgets.text.AutoLinkStyleTextView;

public class ActionClickListener implements AutoLinkStyleTextView.OnAutoLinkClickListener {
    public final UIStore store;

    public ActionClickListener(UIStore store) {
        this.store = store;
    }

    @Override
    public void onClick() {
        UIStore.callOpenFacebook(store, UIStore.getContact(store));
    }
}
