package app.ui.adapter;

/**
 * A section of an indexed list: its title and the position of its first item.
 */
public class SectionItem {
    public final String title;
    public final int index;

    public SectionItem(String title, int index) {
        this.title = title;
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }
}
