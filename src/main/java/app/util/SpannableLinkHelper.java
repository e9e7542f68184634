/*
 * Shows prefix + linkText + suffix in a TextView, with only the linkText range made clickable,
 * colored #FF7E2B and sized at 12 sp converted to pixels.
 */
package app.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class SpannableLinkHelper {

    public static void showColoredLink(TextView view, String prefix, String linkText, String suffix, ClickableSpan span) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(prefix + linkText + suffix);
        // All three spans cover [prefix.length(), prefix.length() + linkText.length()), e.g.
        // prefix "Read " and link "Terms" cover characters 5 to 10. EXCLUSIVE_EXCLUSIVE keeps them
        // from spreading to text inserted at the edges.
        ssb.setSpan(span, prefix.length(), prefix.length() + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7E2B")), prefix.length(), prefix.length() + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the link would not
        // respond.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        ssb.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(12.0F)), prefix.length(), prefix.length() + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ssb);
    }

}
