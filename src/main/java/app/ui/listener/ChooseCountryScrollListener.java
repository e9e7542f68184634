/*
 * Keeps the owning UIChooseCountry screen's section scroller in step with a RecyclerView's scroll
 * position, reading that screen's state through its static accessors.
 */
package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.common.ui.act.UIChooseCountry;

public class ChooseCountryScrollListener extends RecyclerView.OnScrollListener {

    public final UIChooseCountry chooseCountry;

    public ChooseCountryScrollListener(UIChooseCountry country) {
        this.chooseCountry = country;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // A set scroll flag makes one callback skip the section update and clear the flag, so only
        // later callbacks move the scroller.
        if (UIChooseCountry.getCanScroll(chooseCountry)) {
            UIChooseCountry.setCanScroll(chooseCountry, false);
        } else {
            // Maps the adapter position of the first fully visible item to its section and marks
            // that section as current.
            UIChooseCountry.getScroller(chooseCountry).setCurrentSection(
                    UIChooseCountry.getSectionAdapter(chooseCountry).getSectionForPosition(
                            UIChooseCountry.getLayoutManager(chooseCountry).findFirstCompletelyVisibleItemPosition()
                    ));
        }
    }
}
