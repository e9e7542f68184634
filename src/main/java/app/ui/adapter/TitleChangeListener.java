package app.ui.adapter;

import android.widget.TextView;

/**
 * Title of a tab of AreaTitleAdapterAlt; it changes as AreaTitleChangeListener does.
 */
public class TitleChangeListener extends AreaTitleChangeListener {

    public TitleChangeListener(AreaTitleAdapterAlt adapter, TextView titleText) {
        super(adapter, titleText);
    }
}
