// Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip): small working replacement, called members only.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.FrameLayout;

/** One tab of the bottom bar; the navigation checks and unchecks it. */
public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);
}
