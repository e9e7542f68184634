/*
 * Builds the child pages for a ranking fragment from its type: type 3 gets daily and weekly pages,
 * and any other type gets hourly, daily and weekly pages, in that order.
 */
package app.ranking.fragment;

import java.util.ArrayList;

public class FragmentList extends ArrayList<RankingChildFragment> {

    public final RankingFragment fragment;

    public FragmentList(RankingFragment fragment) {
        this.fragment = fragment;
        if (RankingFragment.getType(fragment) != 3) {
            add(RankingChildFragment.newInstance(RankingFragment.getType(fragment), "h", 1));
        }
        add(RankingChildFragment.newInstance(RankingFragment.getType(fragment), "d", 1));
        add(RankingChildFragment.newInstance(RankingFragment.getType(fragment), "w", 1));
    }
}
