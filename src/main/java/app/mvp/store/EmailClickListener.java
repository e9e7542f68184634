/*
 * Opens an email composer addressed to the contact's email when an auto-linked text span is
 * tapped, with the subject and body taken from string resources.
 */
package app.mvp.store;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.sun.common.model.ContactResponse;
import com.sun.common.ui.act.mvp.me.store.UIStore;
import com.sun.common.widgets.text.AutoLinkStyleTextView;

import in.videocall.hara.R;

public class EmailClickListener implements AutoLinkStyleTextView.OnAutoLinkClickListener {
    public final ContactResponse contact;
    public final UIStore store;

    public EmailClickListener(UIStore store, ContactResponse contact) {
        this.store = store;
        this.contact = contact;
    }

    @Override
    public void onClick() {
        try {
            // With ACTION_SENDTO, the mailto scheme limits matching to apps that handle email.
            Uri uri = Uri.parse("mailto:" + contact.email);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, store.getString(R.string.wallet_notice_1));
            intent.putExtra(Intent.EXTRA_TEXT, store.getString(R.string.email_notice));
            store.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
