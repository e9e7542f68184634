/*
 * Supplies the text views a ViewSwitcher on the quick match page switches between: each is a
 * centred TextView of size 14 in the cntext_color_4 colour.
 */
package app.match.quick.au;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sun.common.ui.act.mvp.main.match.au.UIAuQuickMatch;

import in.videocall.hara.R;

public class QuickMatchViewFactory implements ViewSwitcher.ViewFactory {

    public final UIAuQuickMatch match;

    public QuickMatchViewFactory(UIAuQuickMatch match) {
        this.match = match;
    }

    @Override
    public View makeView() {
        // The match page is passed as the Context, so the views are tied to that page.
        TextView textView = new TextView(match);
        // The single-argument setTextSize takes scaled pixels, so 14 follows the user's font
        // scale.
        textView.setTextSize(14.0F);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(match.getResources().getColor(R.color.cntext_color_4));
        return textView;
    }
}
