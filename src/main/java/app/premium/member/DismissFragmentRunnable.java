/*
 * Wraps a dialog fragment in a Runnable so that dismissing it can be scheduled and run later, for
 * example by posting it to a handler or a view.
 */
package app.premium.member;

import androidx.fragment.app.DialogFragment;

import com.sun.common.ui.act.mvp.me.premium.UIPremiumMember;

public class DismissFragmentRunnable implements Runnable {
    public final UIPremiumMember member;
    public final DialogFragment fragment;

    public DismissFragmentRunnable(UIPremiumMember member, DialogFragment fragment) {
        this.member = member;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A null fragment makes run do nothing instead of throwing.
        if (fragment != null) {
            fragment.dismiss();
        }
    }
}
