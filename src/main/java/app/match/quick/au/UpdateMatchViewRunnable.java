/*
 * Refreshes the radar on the screen: the center always gets the current user's head image, while
 * the data is replaced only when the screen has some, so a null keeps what was shown.
 */
package app.match.quick.au;

import com.sun.common.ui.act.mvp.main.match.au.UIAuQuickMatch;

import app.client.core.account.manager.UserManager;

public class UpdateMatchViewRunnable implements Runnable {
    public final UIAuQuickMatch owner;

    public UpdateMatchViewRunnable(UIAuQuickMatch owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.radarGroup.setCenterImage(UserManager.getManager().getHeadUrl());

        if (UIAuQuickMatch.getData(owner) != null) {
            owner.radarGroup.setData(UIAuQuickMatch.getData(owner));
        }
    }
}
