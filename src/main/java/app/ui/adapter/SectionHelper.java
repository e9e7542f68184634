package app.ui.adapter;

/**
 * Finds the section an item position belongs to.
 */
public interface SectionHelper {
    SectionItem getSection(int position);
}
