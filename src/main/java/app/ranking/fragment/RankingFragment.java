/*
 * Shows one ranking type as a swipeable set of time-range pages, with a title indicator above
 * them. initView reads the type from the arguments set by newInstance, then builds the pages and
 * the titles, both of which read that type, so the type must be set first. EventBus events drive
 * the fragment afterwards: a matching RankUpdateEvent switches tabs after a countdown, and a
 * RewardEvent stores the data that the reward dialog shows.
 */
package app.ranking.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.sun.common.model.RankResponse;

import in.videocall.hara.R;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;

import app.event.RankUpdateEvent;
import app.event.RewardEvent;
import app.ui.adapter.AreaTitleAdapter;
import app.ui.adapter.FragmentPagerAdapter;
import app.ui.base.BaseLazyFragment;
import app.ui.dialog.DialogHelper;
import app.util.CountdownObservable;

public class RankingFragment extends BaseLazyFragment {

    /**
     * Tab to open, taken from the last RankUpdateEvent bundle and read by PageSelectAction when
     * its countdown fires.
     */
    public int index;
    public int mType = 0;

    public ViewPager viewPager;
    public MagicIndicator indicator;
    public List<String> titles;
    public ImageView issueButton;
    public List<RankingChildFragment> mFragments;

    public FragmentPagerAdapter<RankingChildFragment> mAdapter;
    public AreaTitleAdapter navigatorAdapter;
    public RankResponse.Reward reward;
    /**
     * Holds pending tab-switch countdowns so onDestroy can cancel them.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public static RankingFragment newInstance(int type, int index) {
        Bundle args = new Bundle();
        args.putInt("fragment_rank_pos", type);
        args.putInt("index", index);
        RankingFragment fragment = new RankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.c1lfragment_ranking;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        issueButton = (ImageView) findViewById(R.id.issue);

        // Falls back to type 2 when the argument is absent.
        mType = bundle.getInt("fragment_rank_pos", 2);

        // The reward button shows only for type 1, though its click listener is attached for every
        // type.
        if (mType == 1) {
            issueButton.setVisibility(View.VISIBLE);
        } else {
            issueButton.setVisibility(View.GONE);
        }

        issueButton.setOnClickListener(new IssueClickListener(this));

        mFragments = new FragmentList(this);
        titles = new TimeRangeTitles(this);

        mAdapter = new FragmentPagerAdapter<>(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(mAdapter);

        CommonNavigator navigator = new CommonNavigator(getContext());
        navigatorAdapter = new AreaTitleAdapter(getContext(), titles, 22, 18, 1);
        navigatorAdapter.setListener((index, position) -> viewPager.setCurrentItem(position));
        navigator.setAdapter(navigatorAdapter);
        navigator.setAdjustMode(true);

        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
        // Opens the second page: daily for most types, and weekly for type 3, which has no hourly
        // page.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onDestroy() {
        // Disposing cancels countdowns still pending, so PageSelectAction cannot touch the pager
        // after destruction.
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void loadData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RankUpdateEvent event) {
        // Events for other ranking types are ignored.
        if (event.type == mType) {
            selectTab(event.bundle);
        }
    }

    /**
     * No thread mode is given, so EventBus delivers this event on the posting thread.
     */
    @Subscribe
    public void onEvent(RewardEvent event) {
        reward = event.reward;
    }

    public static void openRewardDialog(RankingFragment fragment) {
        fragment.showRewardDialog();
    }

    public void selectTab(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        // A missing index key yields 0. Each call queues a new countdown, and the action reads
        // index only when it fires, so the latest call's index wins for every pending countdown.
        index = bundle.getInt("index");
        disposables.add(CountdownObservable.countdown(1200L)
                .subscribe(new PageSelectAction(this)));
    }

    public final void showRewardDialog() {
        // Nothing is shown until a RewardEvent has supplied a non-null reward.
        if (reward != null) {
            DialogHelper.showRankingRewardDialog(getActivity(),
                    reward.first,
                    reward.second,
                    reward.third,
                    reward.update_time);
        }
    }

    public static int getIndex(RankingFragment fragment) {
        return fragment.index;
    }

    public static int getType(RankingFragment fragment) {
        return fragment.mType;
    }

    public static ViewPager getViewPager(RankingFragment fragment) {
        return fragment.viewPager;
    }
}
