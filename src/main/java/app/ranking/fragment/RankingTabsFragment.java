/*
 * Hosts three ranking pages, created with codes 2, 1 and 3, in a ViewPager bound to a tab
 * indicator. A JumpEvent received on the main thread goes to jumpToRank, which picks the tab from
 * the rank type and turns the period code into a tab-specific index. After a countdown,
 * JumpConsumer switches the pager to that tab and posts the index and type as a RankUpdateEvent.
 * Pending countdowns live in disposables and are released in onDestroy.
 */
package app.ranking.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;

import app.event.JumpEvent;
import app.ui.adapter.FragmentPagerAdapter;
import app.ui.base.BaseLazyFragment;
import app.util.CountdownObservable;
import app.util.DisplayUtils;
import app.util.SceneChangeNotifier;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class RankingTabsFragment extends BaseLazyFragment {

    public ViewPager viewPager;
    public MagicIndicator indicator;
    public RankingFragment heatFragment;
    public RankingFragment starFragment;
    public RankingFragment giftFragment;
    public List<RankingFragment> mFragments;
    public FragmentPagerAdapter<RankingFragment> mAdapter;
    public List<String> titles;
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Defaults to 0, the heat page. It is changed only by jumpToRank and read by initView and
     * JumpConsumer.
     */
    public int selectedTab;

    public static Fragment newInstance() {
        return new RankingTabsFragment();
    }

    public static int getSelectedTab(RankingTabsFragment fragment) {
        return fragment.selectedTab;
    }

    public static List getTitles(RankingTabsFragment fragment) {
        return fragment.titles;
    }

    public static ViewPager getViewPager(RankingTabsFragment fragment) {
        return fragment.viewPager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cnfragment_tab_ranking;
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy stops any pending JumpConsumer from touching the pager
        // after teardown.
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpEvent jumpEvent) {
        jumpToRank(jumpEvent.bundle);
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.indicator);
        if (getContext() != null) {
            View bgHeader = findViewById(R.id.bg_header);
            ViewGroup.LayoutParams params = bgHeader.getLayoutParams();
            int statusBarHeight = DisplayUtils.getStatusBarHeight(getContext());
            // Sizes the header background to the status bar height plus 96 dp, so it extends under
            // the status bar.
            params.height = statusBarHeight + DisplayUtils.dpToPx(96f);
            bgHeader.setLayoutParams(params);
        }
        mFragments = new ArrayList<>();
        heatFragment = RankingFragment.newInstance(2, 0);
        starFragment = RankingFragment.newInstance(1, 0);
        giftFragment = RankingFragment.newInstance(3, 0);
        // The page order heat, star, gift must match the type-to-tab mapping in jumpToRank.
        mFragments.add(heatFragment);
        mFragments.add(starFragment);
        mFragments.add(giftFragment);
        titles = new RankingTitles(this);

        mAdapter = new FragmentPagerAdapter<>(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(mAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new TitleNavigatorAdapter(this));
        commonNavigator.setAdjustMode(true);
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);

        ViewPagerHelper.bind(indicator, viewPager);
        // Applies any tab that jumpToRank chose before the views were built.
        viewPager.setCurrentItem(selectedTab);
    }

    @Override
    public void loadDataIfNeeded() {
        super.loadDataIfNeeded();
        ImmersionBar.with(this).statusBarView(R.id.status_bar_view).init();
    }

    @Override
    public void loadData() {
        SceneChangeNotifier.onSceneChanged(0);
    }

    // Selects the tab for the requested rank type and, after a delay, forwards the period index to it
    public void jumpToRank(Bundle bundle) {
        if (bundle != null) {
            int type = bundle.getInt("type");
            // An unknown type leaves selectedTab at its previous value.
            if (type == 2) {
                selectedTab = 0;
            } else if (type == 1) {
                selectedTab = 1;
            } else if (type == 3) {
                selectedTab = 2;
            }
            String pos = bundle.getString("pos");
            Bundle bundle1 = new Bundle();
            // Tab 2 maps "d" to 0 and "w" to 1. The other tabs map "h" to 0, "d" to 1 and "w" to
            // 2. Anything else gives 0; for example, type 1 with "w" selects tab 1 with index 2.
            if (selectedTab == 2) {
                bundle1.putInt("index", TextUtils.equals("d", pos) ? 0 : TextUtils.equals("w", pos) ? 1 : 0);
            } else {
                bundle1.putInt("index", TextUtils.equals("h", pos) ? 0 : TextUtils.equals("d", pos) ? 1 : TextUtils.equals("w", pos) ? 2 : 0);
            }
            // The jump waits for the countdown to emit. Adding it to disposables lets onDestroy
            // cancel it.
            disposables.add(CountdownObservable.countdown(1000L).subscribe(new JumpConsumer(this, bundle1, type)));
        }
    }
}
