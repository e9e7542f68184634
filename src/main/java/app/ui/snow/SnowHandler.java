/*
 * Handler that stops a snow animation view when it gets message code 1; every other code is
 * ignored.
 */
package app.ui.snow;

import android.os.Handler;
import android.os.Message;

import com.sun.common.widgets.christmas.ChristmasSnowFlyView;
import com.sun.common.widgets.svip.SnowFlyView;

public class SnowHandler extends Handler {

    public final ChristmasSnowFlyView snowView;

    public final SnowFlyView svipSnowView;

    public SnowHandler(ChristmasSnowFlyView snowView) {
        this.snowView = snowView;
        this.svipSnowView = null;
    }

    public SnowHandler(SnowFlyView svipSnowView) {
        this.snowView = null;
        this.svipSnowView = svipSnowView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Each constructor sets exactly one view and leaves the other null, so only the view that
        // was supplied is stopped.
        if (message.what == 1 && snowView != null)
            snowView.isStopped = true;
        if (message.what == 1 && svipSnowView != null)
            svipSnowView.stopped = true;
    }
}
