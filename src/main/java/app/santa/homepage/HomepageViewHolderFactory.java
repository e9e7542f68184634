/*
 * Builds list item renderers for the homepage; every createViewHolder call returns a fresh
 * HomeBannerHolder rather than reusing one.
 */
package app.santa.homepage;

import com.sun.common.ui.act.mvp.main.home.santa.UISantaHomepage;

import app.ui.adapter.HomeBannerHolder;
import app.ui.adapter.ItemRenderer;
import app.ui.adapter.ViewHolderFactory;

public class HomepageViewHolderFactory implements ViewHolderFactory {

    public final UISantaHomepage homepage;

    public HomepageViewHolderFactory(UISantaHomepage homepage) {
        this.homepage = homepage;
    }

    @Override
    public ItemRenderer createViewHolder() {
        return new HomeBannerHolder();
    }
}
