/*
 * View holder factory for the home page that returns a new banner holder on each call. The stored
 * page reference plays no part in creating it.
 */
package app.home.playback;

import com.sun.common.ui.act.mvp.main.home.UIHomePage;

import app.ui.adapter.HomeBannerHolder;
import app.ui.adapter.ItemRenderer;
import app.ui.adapter.ViewHolderFactory;

public class HomePageTaskFactory implements ViewHolderFactory {
    public final UIHomePage homePage;

    public HomePageTaskFactory(UIHomePage vis) {
        this.homePage = vis;
    }

    @Override
    public ItemRenderer createViewHolder() {
        return new HomeBannerHolder();
    }
}
