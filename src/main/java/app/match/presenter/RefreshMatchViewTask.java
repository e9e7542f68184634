/*
 * Refreshes the radar view: it always sets the center image to the user's head URL and sets the
 * radar data only when the activity has some.
 */
package app.match.presenter;

import com.sun.common.ui.act.mvp.main.match.an.UIAnQuickMatch;

import app.client.core.account.manager.UserManager;

public class RefreshMatchViewTask implements Runnable {
    public final UIAnQuickMatch activity;

    public RefreshMatchViewTask(UIAnQuickMatch activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.radarGroup.setCenterImage(UserManager.getManager().getHeadUrl());
        // A null result leaves the radar's current data in place.
        if (UIAnQuickMatch.getData(activity) != null)
            activity.radarGroup.setData(UIAnQuickMatch.getData(activity));
    }
}
