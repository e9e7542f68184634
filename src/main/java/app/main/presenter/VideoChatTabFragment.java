/*
 * Hosts the video chat tab, which has a three-page pager, a tab indicator bound to that pager, and
 * a recharge entry shown only to logged-in users. initViews looks up the views, sets the recharge
 * state, and then calls init to build the pager and indicator, so init relies on those lookups
 * having run first. loadDataIfNeeded restyles the status bar and works out the recharge state
 * again on every call. A GclidEvent delivered on the main thread refreshes only the icon. The same
 * three-flag rule picks the icon in all three places.
 */
package app.main.presenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.client.core.account.manager.UserManager;
import app.user.callback.HotFragment;
import app.core.common.ui.act.mvp.me.watchlist.followings.FollowedListFragment;
import app.ui.base.BaseLazyFragment;
import app.ui.adapter.TabPagerAdapter;
import app.util.SceneChangeNotifier;
import app.util.ViewUtils;
import app.event.GclidEvent;

public class VideoChatTabFragment extends BaseLazyFragment {

    /**
     * These public view fields are filled in initViews and are null before it runs.
     */
    public MagicIndicator magicIndicator;
    public RelativeLayout rechargeLayout;
    public ViewPager viewPager;
    public ImageView rechargeIcon;

    public VideoChatTabFragment() {
    }


    public static VideoChatTabFragment newInstance() {
        Bundle args = new Bundle();
        VideoChatTabFragment fragment = new VideoChatTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Static accessor for the fragment's pager.
    public static ViewPager getViewPager(VideoChatTabFragment fragment) {
        return fragment.viewPager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cqfragment_video_chat_tab;
    }


    @Override
    public void loadData() {
        // This only reports a scene change; the fragment fetches nothing itself here.
        SceneChangeNotifier.onSceneChanged(1);
    }


    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.video_chat_viewpager);
        magicIndicator = (MagicIndicator) findViewById(R.id.video_chat_viewpager_indicator);
        rechargeLayout = (RelativeLayout) findViewById(R.id.recharge_main);
        rechargeIcon = (ImageView) findViewById(R.id.iv_recharge);
        if (UserManager.getManager().isLoggedIn()) {
            ViewUtils.setVisibility(rechargeIcon, View.VISIBLE);
            ViewUtils.setVisibility(rechargeLayout, View.VISIBLE);
            // For example, a logged-in user with isGclid true and isOver24 false gets
            // cyic_get_2000, and if either flag is the other way the icon is cwic_lucky.
            rechargeIcon.setImageResource(UserManager.getManager().isGclid() && !UserManager.getManager().isOver24()
                    ? R.drawable.cyic_get_2000 : R.drawable.cwic_lucky);
        } else {
            ViewUtils.setVisibility(rechargeIcon, View.GONE);
            ViewUtils.setVisibility(rechargeLayout, View.GONE);
        }
        init();
    }

    @Override
    public void loadDataIfNeeded() {
        super.loadDataIfNeeded();
        // The status bar is set after the base class has done its part: primary colour, dark icons
        // and fitting system windows, re-applied on each call.
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();

        // Because the condition also checks rechargeIcon, a call made before initViews has run
        // takes the else branch.
        if (UserManager.getManager().isLoggedIn() && rechargeIcon != null) {
            ViewUtils.setVisibility(rechargeIcon, View.VISIBLE);
            ViewUtils.setVisibility(rechargeLayout, View.VISIBLE);
            rechargeIcon.setImageResource(UserManager.getManager().isGclid() && !UserManager.getManager().isOver24()
                    ? R.drawable.cyic_get_2000 : R.drawable.cwic_lucky);
        } else {
            ViewUtils.setVisibility(rechargeIcon, View.GONE);
            ViewUtils.setVisibility(rechargeLayout, View.GONE);
        }
    }

    public void init() {
        // This needs initViews to have found rechargeLayout, viewPager and magicIndicator first,
        // or these calls throw NullPointerException.
        rechargeLayout.setOnClickListener(new RechargeClickListener(this));
        // The list order is the page order: hot at index 0, user list at 1 and followed at 2.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(HotFragment.newInstance());
        fragmentList.add(UserListFragment.newInstance());
        fragmentList.add(FollowedListFragment.newInstance());
        // The child fragment manager ties the page fragments' lifetimes to this fragment instead
        // of to the activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);

        TitleList titles = new TitleList(this);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new TitleAdapter(this, titles));
        // Adjust mode spreads the tabs evenly across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // bind forwards the pager's scroll and selection callbacks to the indicator, so the
        // highlight follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new VideoChatPageChangeListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUpdateIconGet2000(GclidEvent iconUpdateEvent) {
        // Only the icon is touched here: a logged-out state hides the icon but leaves
        // rechargeLayout's visibility as it was.
        if (rechargeIcon != null) {
            if (UserManager.getManager().isLoggedIn()) {
                ViewUtils.setVisibility(rechargeIcon, View.VISIBLE);
                rechargeIcon.setImageResource(UserManager.getManager().isGclid() && !UserManager.getManager().isOver24()
                        ? R.drawable.cyic_get_2000 : R.drawable.cwic_lucky);
            } else {
                ViewUtils.setVisibility(rechargeIcon, View.GONE);
            }
        }
    }
}
