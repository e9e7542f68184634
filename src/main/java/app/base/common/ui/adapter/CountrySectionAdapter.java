package app.base.common.ui.adapter;

import com.sun.common.model.bean.CountryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.adapter.SectionHelper;
import app.ui.adapter.SectionItem;
import cdflynn.android.library.scroller.SectionScrollAdapter;

/**
 * Sections of the country list by the first letter of the country name (the list is sorted by
 * name here); serves both the bubble scroller and the list's section titles.
 */
public class CountrySectionAdapter implements SectionScrollAdapter, SectionHelper {
    public final List<CountryBean> countries;
    public final List<SectionItem> sections = new ArrayList<>();

    public CountrySectionAdapter(List<CountryBean> countries) {
        this.countries = countries;
        countries.sort((a, b) -> a.getCountryName().compareToIgnoreCase(b.getCountryName()));
        String last = null;
        for (int i = 0; i < countries.size(); i++) {
            String name = countries.get(i).getCountryName();
            String letter = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase(Locale.ENGLISH);
            if (!letter.equals(last)) {
                sections.add(new SectionItem(letter, i));
                last = letter;
            }
        }
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public String getSectionTitle(int sectionPosition) {
        return sections.get(sectionPosition).getTitle();
    }

    /**
     * Index of the first item of a section (for scrolling to it).
     */
    public int getPositionForSection(int sectionPosition) {
        return sections.get(sectionPosition).getIndex();
    }

    /**
     * Section of the item at position.
     */
    public int getSectionForPosition(int position) {
        int section = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getIndex() > position) {
                break;
            }
            section = i;
        }
        return section;
    }

    @Override
    public SectionItem getSection(int position) {
        SectionItem found = null;
        for (SectionItem item : sections) {
            if (item.getIndex() > position) {
                break;
            }
            found = item;
        }
        return found;
    }
}
