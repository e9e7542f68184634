/*
 * Moves the ranking fragment's pager to its stored index when the countdown emits; the emitted
 * value itself is ignored.
 */
package app.ranking.fragment;

import io.reactivex.functions.Consumer;

public class PageSelectAction implements Consumer<Long> {

    public final RankingFragment fragment;

    public PageSelectAction(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long aLong) {
        RankingFragment.getViewPager(fragment).setCurrentItem(RankingFragment.getIndex(fragment));
    }
}
