/*
 * Divider decoration that asks for a divider on all four sides of every item, whatever its
 * position, by returning four true flags.
 */
package app.ui.grid;

import android.content.Context;

import androidx.annotation.ColorInt;

import app.ui.recycler.EdgeDividerDecoration;

public class FullSideBorderDrawable extends EdgeDividerDecoration {

    public FullSideBorderDrawable(Context paramContext, float paramFloat, @ColorInt int paramInt) {
        super(paramContext, paramFloat, paramInt);
    }

    @Override
    public boolean[] getDividerSides(int paramInt) {
        return new boolean[]{true, true, true, true};
    }

}
