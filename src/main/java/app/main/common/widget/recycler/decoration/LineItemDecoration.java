package app.main.common.widget.recycler.decoration;

import app.common.core.widget.recycler.decoration.ColorDividerDecoration;

/**
 * Divider line of the store's pay-type list (a ColorDividerDecoration).
 */
public class LineItemDecoration extends ColorDividerDecoration {

    public LineItemDecoration(int color, int height, int paddingLeft, int paddingRight) {
        super(color, height, paddingLeft, paddingRight);
    }
}
