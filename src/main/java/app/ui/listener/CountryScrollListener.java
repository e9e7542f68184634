/*
 * Connects a section scroller to the country chooser. Both callbacks do the same work: they turn
 * the section index into an adapter position through the chooser's section adapter, smoothly
 * scroll the chooser's list there, then set its scroll flag to true.
 */
package app.ui.listener;

import com.sun.common.ui.act.UIChooseCountry;

import cdflynn.android.library.scroller.ScrollerListener;

public class CountryScrollListener implements ScrollerListener {

   public final UIChooseCountry country;

   public CountryScrollListener(UIChooseCountry country) {
      this.country = country;
   }


   @Override
   public void onScrollPosition(float scrollVal, int sectionPosition) {
      UIChooseCountry.getRecycler(country).smoothScrollToPosition(UIChooseCountry.getSectionAdapter(country).getPositionForSection(sectionPosition));
      UIChooseCountry.setCanScroll(country, true);
   }

   @Override
   public void onPositionSelected(int sectionPosition) {
      UIChooseCountry.getRecycler(country).smoothScrollToPosition(UIChooseCountry.getSectionAdapter(country).getPositionForSection(sectionPosition));
      UIChooseCountry.setCanScroll(country, true);
   }
}
