/*
 * Builds the hot tab: an area-title indicator over a pager of UserListFragment pages, with the
 * page set chosen by the user's gender. Female users get a single page and the indicator is
 * hidden; all other users get four pages. Tapping a title moves the pager and logs an analytics
 * event, while swipes go through HotListPageChangeListener. initViews ends by creating
 * ListScreenPresenter.
 */
package app.user.callback;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.analytics.Analytics;
import app.client.core.account.manager.UserManager;
import app.ui.base.BaseLazyFragment;
import app.ui.adapter.AreaTitleAdapterAlt;
import app.ui.adapter.TabPagerAdapter;
import app.event.RefreshEvent;

public class HotFragment extends BaseLazyFragment implements HotListView {


    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public AreaTitleAdapterAlt navigatorAdapter;
    public List<Fragment> fragments = new ArrayList<>();
    public boolean isFirst = true;
    public PresenterMarker mPresenter;
    public List<String> titles;

    public HotFragment() {
    }

    public static HotFragment newInstance() {
        Bundle args = new Bundle();
        HotFragment fragment = new HotFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void loadData() {
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        magicIndicator = (MagicIndicator) findViewById(R.id.viewpager_indicator);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());

        AreaNameList list = new AreaNameList(this);
        // The list object is also kept in titles, so the fragment and the adapter share one
        // instance.
        this.titles = list;
        navigatorAdapter = new AreaTitleAdapterAlt(getContext(), titles, 22, 18, 1);
        navigatorAdapter.setListener((view, position) ->{
            viewPager.setCurrentItem(position);
            // For example, tapping the third title sends user_list_fragment_pos_2.
            Analytics.getInstance().onEvent("user_list_fragment_pos_"+position);
        });
        commonNavigator.setAdapter(navigatorAdapter);

        viewPager.addOnPageChangeListener(new HotListPageChangeListener(this));
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        ViewPagerHelper.bind(magicIndicator, viewPager);

        if(UserManager.getManager().isFemale()){
            // The list is cleared first so that running initViews again rebuilds the pages instead
            // of appending duplicates.
            fragments.clear();
            fragments.add(UserListFragment.newInstance(0));
            magicIndicator.setVisibility(View.GONE);
        }else{
            fragments.clear();
            fragments.add(UserListFragment.newInstance(0));
            // Pages are created with arguments 0, 3, 2, 1 in that order, so after the first page
            // the pager index and the argument differ, for example index 1 holds argument 3.
            fragments.add(UserListFragment.newInstance(3));
            fragments.add(UserListFragment.newInstance(2));
            fragments.add(UserListFragment.newInstance(1));
            magicIndicator.setVisibility(View.VISIBLE);
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The created presenter is not stored here; mPresenter stays null until setPresenter is
        // called.
        new ListScreenPresenter(this);
    }

    @Override
    public void setPresenter(PresenterMarker presenter) {
        mPresenter = presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event){
    }


    @Override
    public int getLayoutId() {
        return R.layout.cwfragment_hot;
    }
}
