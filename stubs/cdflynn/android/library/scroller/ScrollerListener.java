// Stand-in for cdflynn bubble-scroll: the listener told where the user drags on a BubbleScroller, called members only.
package cdflynn.android.library.scroller;

public interface ScrollerListener {

    /** While dragging: scrollVal is the touch position from 0 (top) to 1 (bottom). */
    void onScrollPosition(float scrollVal, int sectionPosition);

    /** When the finger is lifted on a section. */
    void onPositionSelected(int sectionPosition);
}
