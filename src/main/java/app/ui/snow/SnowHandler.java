package app.ui.snow;

import android.os.Handler;
import android.os.Message;

import com.sun.common.widgets.christmas.ChristmasSnowFlyView;

public class SnowHandler extends Handler {

    public final ChristmasSnowFlyView snowView;

    public SnowHandler(ChristmasSnowFlyView snowView) {
        this.snowView = snowView;
    }

    @Override
    public void handleMessage(Message message) {
        // Only a message with what == 1 stops the snow view; every other message is ignored.
        super.handleMessage(message);
        if (message.what == 1)
            ChristmasSnowFlyView.setStopped(snowView, true);
    }
}
