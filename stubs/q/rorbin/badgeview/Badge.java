// Stand-in for qstumn BadgeView 1.x (q.rorbin.badgeview): the Badge interface, called members only.
package q.rorbin.badgeview;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface Badge {

    int STATE_START = 1;
    int STATE_CANCELED = 4;
    int STATE_SUCCEED = 5;

    Badge setBadgeNumber(int badgeNum);

    Badge bindTarget(View view);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeBackground(Drawable drawable);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    /** Told when the user drags the badge; with a listener set the badge can be dragged away. */
    interface OnDragStateChangedListener {
        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
