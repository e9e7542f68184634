/*
 * Shows a homepage for the user given by the "aid" extra: a paged banner with a marker indicator,
 * plus a video-call button that starts hidden. initViews builds the pager and adapter around the
 * shared banners list, then asks the presenter to load user info. showUserInfo then fills the
 * banners, sizes the indicator and reveals the video button when a video URL exists. mPresenter is
 * assigned only through setPresenter, so the loadUserInfo call in initViews depends on that
 * callback having run when the presenter was constructed. A loading dialog is created or shown
 * again in onComplete and dismissed in onStart.
 */
package com.sun.common.ui.act.mvp.main.home.santa;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.sun.common.model.UserInfoResponse;
import com.sun.common.model.bean.BannerListBean;
import com.sun.common.model.bean.HomePageBannerBean;
import com.sun.common.widgets.other.PageIndicator;

import in.videocall.hara.R;

import java.util.ArrayList;
import java.util.List;

import app.santa.homepage.HomepageItemListener;
import app.santa.homepage.HomepagePresenter;
import app.santa.homepage.HomepagePresenterImpl;
import app.santa.homepage.HomepageView;
import app.santa.homepage.HomepageViewHolderFactory;
import app.santa.homepage.PlayVideoClickListener;
import app.ui.base.ToolbarActivity;
import app.core.base.ui.adapter.BannerAdapter;
import app.util.ViewUtils;
import app.core.base.widget.BannerPageTransformer;
import app.ui.dialog.DialogHelper;

public class UISantaHomepage extends ToolbarActivity implements HomepageView {
    public String aid;
    public PageIndicator indicator;
    public HomepagePresenter mPresenter;
    /**
     * The same list instance is handed to BannerAdapter, so loadBanners clears and refills it in
     * place, then notifies, instead of replacing it.
     */
    public List<HomePageBannerBean> banners = new ArrayList<>();
    public BannerAdapter bannerAdapter;
    public ViewPager bannerPager;
    public DialogFragment loadingDialog;
    public String videoUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_santa_homepage;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The instance is not kept here. mPresenter is set only through setPresenter.
        new HomepagePresenterImpl(this);
        aid = getIntent().getStringExtra("aid");

        bannerPager = (ViewPager) findViewById(R.id.vp_homepage_banner);
        indicator = (PageIndicator) findViewById(R.id.indicator_homepage_banner);
        bannerAdapter = new BannerAdapter(this, banners, new HomepageViewHolderFactory(this));
        bannerAdapter.setOnItemClickListener(new HomepageItemListener(this));
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setPageTransformer(true, new BannerPageTransformer());
        ViewUtils.setOnClickListener(findViewById(R.id.homepage_bottom_video_call), new PlayVideoClickListener(this));
        // An empty or missing aid skips loading, so the banners and indicator stay unset.
        if(!TextUtils.isEmpty(aid)){
            //获取用户信息
            mPresenter.loadUserInfo(aid);
        }
    }

    @Override
    public void onComplete() {
        // The first call creates the dialog through DialogHelper. Later calls show the same
        // fragment again only when it is not already added, which avoids adding it twice under the
        // local-class-name tag.
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.showCancelableLoadingDialog(this, false);
        } else if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void onError(int code, String error) {
    }

    public final void loadBanners(UserInfoResponse userInfo) {
        banners.clear();
        if (userInfo.bannerList != null) {
            for (BannerListBean item: userInfo.bannerList) {
                banners.add(toHomePageBanner(item));
            }
        }
        // Fallback for a null or empty bannerList: one type-0 banner using the user's head image.
        // For example, a null bannerList gives banners.size() == 1, and the indicator is then
        // hidden.
        if (banners.isEmpty()) {
            BannerListBean item = new BannerListBean();
            item.type = 0;
            item.image = userInfo.head;
            banners.add(toHomePageBanner(item));
        }
        bannerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUserInfo(UserInfoResponse userInfo) {
        loadBanners(userInfo);
        // Sized after loadBanners, so the count includes the head-image fallback.
        setupIndicator(banners.size());
        // The button is only ever made visible here. videoUrl is kept for getVideoUrl.
        if (!TextUtils.isEmpty(userInfo.videoUrl)) {
            ViewUtils.setVisibility(findViewById(R.id.homepage_bottom_video_call), View.VISIBLE);
            videoUrl = userInfo.videoUrl;
        }
    }

    public final void setupIndicator(int pages) {
        indicator.setShowMarkers(true);
        ArrayList<PageIndicator.Marker> markers = new ArrayList<>();
        // One marker per page. For example, 3 pages give 3 markers, and the first one is set
        // active.
        for (int i = 0; i < pages; i++) {
            markers.add(new PageIndicator.Marker());
        }
        indicator.setMarkers(markers, true, true);
        indicator.setActiveMarker(0);
        // Hidden for one page. Zero pages would leave it visible but empty, which loadBanners
        // prevents by always adding at least one banner.
        indicator.setVisibility(pages == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dismisses the loading dialog if it has ever been created, whether or not it is currently
        // showing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar_view)
                .fullScreen(true)
                .init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The test is strictly greater than 21, so API 21 itself skips this block.
        if (Build.VERSION.SDK_INT > 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            // Lets content lay out under the status bar, which the next line makes transparent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);//设置状态栏颜色
        }
    }

    /**
     * Copies only type, url and image into the homepage banner model.
     */
    public final HomePageBannerBean toHomePageBanner(BannerListBean item) {
        HomePageBannerBean bean = new HomePageBannerBean();
        bean.type = item.type;
        bean.url = item.url;
        bean.image = item.image;
        return bean;
    }

    @Override
    public void setPresenter(HomepagePresenter presenter) {
        mPresenter = presenter;
    }

    public static String getVideoUrl(UISantaHomepage context) {
        return context.videoUrl;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter stays null if setPresenter was never called.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
