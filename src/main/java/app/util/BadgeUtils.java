package app.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import in.videocall.hara.R;

import q.rorbin.badgeview.QBadgeView;

public class BadgeUtils {
    /**
     * Builds a badge bound to targetView with fixed settings; createGradientBadge differs only in
     * using a drawable instead of the color.
     */
    public static QBadgeView createBadge(Context context, View targetView, u2171.u1fa7.u1fa7.u1fa7_2.u1fa7_3 listener) {
        QBadgeView badgeView = new QBadgeView(context);
        badgeView.ⱬ(targetView);
        badgeView.ᆂ(Color.parseColor("#f80a4d"));
        badgeView.ᾧ(0.0F, 0.0F, false);
        badgeView.㕶(false);
        badgeView.ᾧ(8.0F, true);
        badgeView.ᾧ(listener);
        return badgeView;
    }

    public static QBadgeView createGradientBadge(Context context, View targetView, u2171.u1fa7.u1fa7.u1fa7_2.u1fa7_3 listener) {
        QBadgeView badgeView = new QBadgeView(context);
        badgeView.ⱬ(targetView);
        badgeView.㯒(context.getResources().getDrawable(R.drawable.cfdrawable_gradient));
        badgeView.ᾧ(0.0F, 0.0F, false);
        badgeView.㕶(false);
        badgeView.ᾧ(8.0F, true);
        badgeView.ᾧ(listener);
        return badgeView;
    }
}
