/*
 * Keeps the UISantaHomepage it was built for and acts as the picker's CountryPickCallback,
 * receiving banner clicks with the clicked view and its position.
 */
package app.santa.homepage;

import android.view.View;

import com.sun.common.ui.act.mvp.main.home.santa.UISantaHomepage;

import app.ui.picker.PickerAdapter.CountryPickCallback;

public class HomepageItemListener implements CountryPickCallback {

    public final UISantaHomepage homepage;

    public HomepageItemListener(UISantaHomepage homepage) {
        this.homepage = homepage;
    }

    @Override
    public void onBannerClick(View v, int position) {

    }
}
