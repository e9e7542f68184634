/*
 * Moves the ranking pager to its chosen tab when the delayed countdown from jumpToRank emits, then
 * posts a RankUpdateEvent carrying the period bundle and rank type.
 */
package app.ranking.fragment;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import app.event.RankUpdateEvent;

import io.reactivex.functions.Consumer;

public class JumpConsumer implements Consumer<Long> {
    public final RankingTabsFragment fragment;
    public final Bundle bundle;
    public final int type;

    public JumpConsumer(RankingTabsFragment fragment, Bundle bundle, int type) {
        this.fragment = fragment;
        this.bundle = bundle;
        this.type = type;
    }

    @Override
    public void accept(Long aLong) {
        // The emitted value is ignored; selectedTab is read now, at emission time, rather than
        // when this consumer was built.
        RankingTabsFragment.getViewPager(fragment).setCurrentItem(RankingTabsFragment.getSelectedTab(fragment));
        EventBus.getDefault().post(new RankUpdateEvent(bundle, type));
    }
}
