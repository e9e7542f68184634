/*
 * Builds the tab titles for a ranking fragment and skips the hourly title for type 3, so the
 * titles line up index for index with FragmentList's pages.
 */
package app.ranking.fragment;

import in.videocall.hara.R;

import java.util.ArrayList;

public class TimeRangeTitles extends ArrayList<String> {

    public final RankingFragment fragment;

    public TimeRangeTitles(RankingFragment fragment) {
        this.fragment = fragment;
        if (RankingFragment.getType(fragment) != 3) {
            add(this.fragment.getString(R.string.ranking_hour));
        }
        add(this.fragment.getString(R.string.ranking_daily));
        add(this.fragment.getString(R.string.ranking_weekly));
    }
}
