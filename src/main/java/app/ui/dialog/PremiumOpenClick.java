/*
 * Click listener that opens the premium member screen from the given activity, passing "message"
 * as the second argument to UIPremiumMember.startActivity.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sun.common.ui.act.mvp.me.premium.UIPremiumMember;

public final class PremiumOpenClick implements View.OnClickListener {
    public final FragmentActivity context;

    public PremiumOpenClick(FragmentActivity context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        UIPremiumMember.startActivity(context, "message");
    }

}
