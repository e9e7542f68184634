/*
 * Builds QBadgeView badges bound to a target view. The two factories differ only in the
 * background: one uses a solid colour and the other the gradient drawable resource. Both set a
 * zero gravity offset, turn the shadow off, set an 8-unit text size and pass the drag listener
 * through. Each returns the bound badge to the caller.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import in.videocall.hara.R;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class BadgeUtils {
    public static QBadgeView createBadge(Context context, View targetView, Badge.OnDragStateChangedListener listener) {
        QBadgeView badgeView = new QBadgeView(context);
        badgeView.bindTarget(targetView);
        badgeView.setBadgeBackgroundColor(Color.parseColor("#f80a4d"));
        badgeView.setGravityOffset(0.0F, 0.0F, false);
        badgeView.setShowShadow(false);
        badgeView.setBadgeTextSize(8.0F, true);
        badgeView.setOnDragStateChangedListener(listener);
        return badgeView;
    }

    public static QBadgeView createGradientBadge(Context context, View targetView, Badge.OnDragStateChangedListener listener) {
        QBadgeView badgeView = new QBadgeView(context);
        badgeView.bindTarget(targetView);
        badgeView.setBadgeBackground(context.getResources().getDrawable(R.drawable.cfdrawable_gradient));
        badgeView.setGravityOffset(0.0F, 0.0F, false);
        badgeView.setShowShadow(false);
        badgeView.setBadgeTextSize(8.0F, true);
        badgeView.setOnDragStateChangedListener(listener);
        return badgeView;
    }
}
