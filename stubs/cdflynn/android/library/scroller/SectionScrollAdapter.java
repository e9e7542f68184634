// Stand-in for cdflynn bubble-scroll: the section source a BubbleScroller draws, called members only.
package cdflynn.android.library.scroller;

public interface SectionScrollAdapter {

    int getSectionCount();

    String getSectionTitle(int sectionPosition);
}
