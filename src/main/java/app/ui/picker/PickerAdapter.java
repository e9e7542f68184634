package app.ui.picker;

import android.view.View;

/**
 * Click callbacks of the banner pager (BannerAdapter).
 */
public class PickerAdapter {

    public interface CountryPickCallback {
        /**
         * The banner at position was tapped; view is its page.
         */
        void onBannerClick(View view, int position);
    }
}
