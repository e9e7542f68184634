/*
 * Clickable text span tied to an AutoLinkStyleTextView. A click is forwarded to the listener that
 * view provides. Drawing uses the shared defaultColor and the view's own underline setting.
 */
package app.ui.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sun.common.widgets.text.AutoLinkStyleTextView;

public class AutoLinkSpan extends ClickableSpan {

    public final AutoLinkStyleTextView textView;

    public AutoLinkSpan(AutoLinkStyleTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onClick(View widget) {
        // Nothing happens on click when no listener is returned for the view.
        if (AutoLinkStyleTextView.getClickListener(textView) != null) {
            AutoLinkStyleTextView.getClickListener(textView).onClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(AutoLinkStyleTextView.defaultColor);
        ds.setUnderlineText(AutoLinkStyleTextView.isUnderlined(textView));
    }
}
