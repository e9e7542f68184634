/*
 * Small helpers for reading display metrics, converting dp to pixels and measuring text width.
 */
package app.ui.table;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.TextView;

public class MetricsUtil {

    public static DisplayMetrics getDisplayMetrics(Resources paramResources) {
        return paramResources.getDisplayMetrics();
    }

    public static float dpToPx(Resources paramResources, float paramFloat) {
        // Example: at density 2.0, 16 dp gives 32 px, unrounded.
        return paramFloat * getDisplayMetrics(paramResources).density;
    }

    /**
     * The width comes from the TextView's current paint, so it follows that view's text size and
     * typeface.
     */
    public static float measureTextWidth(TextView paramTextView, String paramString) {
        return paramTextView.getPaint().measureText(paramString);
    }
}
