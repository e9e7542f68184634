/*
 * Listener that ties a DataLoader to a home page: once any load result arrives, it ignores the
 * result and calls the page's super back-press helper.
 */
package app.home.playback;

import androidx.annotation.NonNull;

import com.sun.common.ui.act.mvp.main.home.UIHomePage;

import lib.data.DataLoader;
import lib.data.DataResult;

public class HomePageDataListener implements DataLoader.DataLoadListener {

    public final UIHomePage page;

    public HomePageDataListener(UIHomePage page) {
        this.page = page;
    }

    @Override
    public void onDataLoaded(@NonNull DataLoader loader, @NonNull DataResult result) {
        UIHomePage.invokeSuperBackPressed(page);
    }
}
