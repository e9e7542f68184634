package app.client.common.widget.recycler.decoration;

import app.common.core.widget.recycler.decoration.ColorDividerDecoration;

/**
 * Divider line of the ranking list; header and footer lines are the first and last dividers.
 */
public class LinearDividerDecoration extends ColorDividerDecoration {

    public LinearDividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        super(color, height, paddingLeft, paddingRight);
    }

    public void setDrawHeader(boolean draw) {
        setShowFirstDivider(draw);
    }

    public void setDrawFooter(boolean draw) {
        setShowLastDivider(draw);
    }
}
