/*
 * Handles taps on the home page banner. A type 0 banner opens its image in a photo viewer, with a
 * scale-up animation starting from the tapped view. Every other type logs an analytics event,
 * starts a chat for the page's aid and plays the banner's video with its image.
 */
package app.home.playback;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.sun.common.model.bean.HomePageBannerBean;
import com.sun.common.ui.act.UIPhoto;
import com.sun.common.ui.act.UISimplePlayer;
import com.sun.common.ui.act.mvp.main.home.UIHomePage;

import app.analytics.Analytics;
import app.chat.ChatManager;
import app.ui.picker.PickerAdapter;

public class HomePageBannerClickListener implements PickerAdapter.CountryPickCallback {

    public final UIHomePage homePage;

    public HomePageBannerClickListener(UIHomePage page) {
        this.homePage = page;
    }

    @Override
    public void onBannerClick(View view, int i) {
        // The position indexes the page's banner list, so it must be within that list's bounds.
        // The same entry is read again below to get the image URL.
        HomePageBannerBean bannerBean = (HomePageBannerBean) UIHomePage.getBannerList(homePage).get(i);
        if (bannerBean.type == 0) {
            Intent intent = new Intent(homePage, UIPhoto.class);
            intent.putExtra("URL", ((HomePageBannerBean) UIHomePage.getBannerList(homePage).get(i)).image);
            // The scale-up starts at the centre of the tapped view with a zero starting size. For
            // example, a 300×200 view grows out of the point (150, 100).
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
            homePage.startActivity(intent, options.toBundle());
        } else {
            Analytics analytics = Analytics.getInstance();
            analytics.onEvent("homepage_banner_video_click");
            ChatManager.getInstance().startChat(2, UIHomePage.getAid(homePage));
            UISimplePlayer.start(homePage, bannerBean.url, bannerBean.image);
        }
    }
}
