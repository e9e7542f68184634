/*
 * Runnable that dismisses the given dialog fragment when it runs and does nothing if the fragment
 * is null. The home page reference is stored but not read here.
 */
package app.home.playback;

import androidx.fragment.app.DialogFragment;

import com.sun.common.ui.act.mvp.main.home.UIHomePage;

public class HomePageDismissTask implements Runnable {
    public final UIHomePage homePage;
    public final DialogFragment fragment;

    public HomePageDismissTask(UIHomePage page, DialogFragment dialogFragment) {
        this.homePage = page;
        this.fragment = dialogFragment;
    }

    @Override
    public void run() {
        DialogFragment fragment = this.fragment;
        if (fragment != null) {
            fragment.dismiss();
        }
    }

}
