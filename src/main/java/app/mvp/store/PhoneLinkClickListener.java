/*
 * Opens WhatsApp through the store screen for the contact's phone number when its link is tapped.
 */
package app.mvp.store;

import com.sun.common.model.ContactResponse;
import com.sun.common.ui.act.mvp.me.store.UIStore;
import com.sun.common.widgets.text.AutoLinkStyleTextView;

public class PhoneLinkClickListener implements AutoLinkStyleTextView.OnLinkClickListener {

    public final UIStore store;
    public final ContactResponse contact;

    public PhoneLinkClickListener(UIStore store, ContactResponse contact) {
        this.store = store;
        this.contact = contact;
    }

    @Override
    public void onClick() {
        // replace removes every plus sign, not just a leading one; for example "+91 123" becomes
        // "91 123".
        String phone = contact.phone.replace("+", "");
        UIStore.callOpenWhatsApp(store, phone);
    }
}
