package app.ranking.fragment;

import u31f1.u3bd2.u411e.u411e_2;

public class PageSelectAction implements u411e_2<Long> {

    public final RankingFragment fragment;

    public PageSelectAction(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Long aLong) {
        // The emitted value is ignored and index is read when this fires, so the latest selectTab
        // wins.
        RankingFragment.getViewPager(fragment).setCurrentItem(RankingFragment.getIndex(fragment));
    }
}
