// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): small working replacement, called members only.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/** Unit conversion for the indicator's sizes. */
public final class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
