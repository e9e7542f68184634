/*
 * Holds the three tab titles of the ranking tabs screen in fixed order, read from string
 * resources; TitleNavigatorAdapter sizes its tabs from this list.
 */
package app.ranking.fragment;

import in.videocall.hara.R;

import java.util.ArrayList;

public class RankingTitles extends ArrayList<String> {

    public final RankingTabsFragment fragment;

    public RankingTitles(RankingTabsFragment fragment) {
        this.fragment = fragment;
        add(this.fragment.getString(R.string.ranking_fragment_0));
        add(this.fragment.getString(R.string.ranking_fragment_1));
        add(this.fragment.getString(R.string.ranking_fragment_2));
    }
}
