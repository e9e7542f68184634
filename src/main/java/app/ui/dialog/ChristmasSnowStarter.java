/*
 * Runnable that starts the given snow animation view when run, so the start can be posted to a
 * queue and run later.
 */
package app.ui.dialog;

import com.sun.common.widgets.christmas.ChristmasSnowFlyView;

public final class ChristmasSnowStarter implements Runnable {
    public final ChristmasSnowFlyView snowView;

    public ChristmasSnowStarter(ChristmasSnowFlyView snowView) {
        this.snowView = snowView;
    }

    @Override
    public void run() {
        snowView.start();
    }
}
