/*
 * Shows one ranking board with a three-slot podium header above a scrolling list, and reloads it
 * on pull-to-refresh or lazy load. initView creates the presenter, which hands itself back through
 * setPresenter; refreshData asks it for the board for mType and mPos. The response arrives in
 * showRankData, which moves the first three entries into the podium and appends the rest to the
 * adapter. Podium clicks pass through a one-second click throttle before opening the tapped user's
 * home page.
 */
package app.ranking.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.client.core.account.manager.UserManager;
import app.analytics.Analytics;
import app.aop.click.SingleClick;
import app.aop.click.SingleClickAspect;
import app.event.RewardEvent;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.ui.base.BaseLazyFragment;
import app.util.TextViewUtils;
import app.util.ViewUtils;
import app.client.common.widget.recycler.decoration.LinearDividerDecoration;
import com.tools.log.Logger;

import com.sun.common.core.App;
import com.sun.common.login.LoginManager;
import com.sun.common.model.RankResponse;
import com.sun.common.ui.adapter.RankingAdapter;

import in.videocall.hara.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * Arguments set by newInstance are read in initView. The header view lists built in initTopViews
 * are indexed in step with topThreeBeans.
 */
public class RankingChildFragment extends BaseLazyFragment implements RankingCallback,
		View.OnClickListener {
	public RecyclerView recyclerView;
	public SwipeRefreshLayout refreshLayout;
	public RankingAdapter mAdapter;
	public RankingListener mPresenter;
	public List<TextView> nameViews = new ArrayList<>();
	public List<TextView> heatViews = new ArrayList<>();
	public List<ImageView> avatarViews = new ArrayList<>();
	public List<ImageView> statusViews = new ArrayList<>();
	public View mHeaderView;
	public List<View> propertyIconViews = new ArrayList<>();
	/**
	 * Holds up to three entries taken off the front of a refreshed board; podium slot i shows and
	 * opens entry i.
	 */
	public List<RankResponse.RankBean> topThreeBeans = new ArrayList<>(3);
	public RelativeLayout firstLayout;
	public RelativeLayout secondLayout;
	public RelativeLayout thirdLayout;
	/**
	 * Period code sent to the presenter with mType; initView defaults it to "d".
	 */
	public String mPos;
	/**
	 * Replaced in showRankData by the adapter's own list, so getData returns what the adapter
	 * shows.
	 */
	public List<RankResponse.RankBean> mData = new ArrayList<>();
	public String nextUrl;
	public int mType = 0;
	/**
	 * When 2, showRankData cuts each board to its first ten entries; initView defaults it to 1.
	 */
	public int mFrom = 0;

	public static RankingChildFragment newInstance(int type, String pos, int from) {
		Bundle args = new Bundle();
		args.putString("fragment_rank_pos", pos);
		args.putInt("fragment_rank_type", type);
		args.putInt("fragment_rank_from", from);
		RankingChildFragment fragment = new RankingChildFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public static List getData(RankingChildFragment fragment) {
		return fragment.mData;
	}

	@Override
	public int getLayoutId() {
		return R.layout.c1fragment_child_rank;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mPresenter != null) {
			mPresenter.onDestroy();
		}
	}

	@Override
	public void onError(String msg) {
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void initView() {
		// The presenter constructor calls setPresenter on this fragment, which is the only place
		// mPresenter is set. Until this line runs, refreshData does nothing.
		new RankingPresenter(this);
		mPos = getArguments().getString("fragment_rank_pos", "d");
		mType = getArguments().getInt("fragment_rank_type", 2);
		mFrom = getArguments().getInt("fragment_rank_from", 1);
		refreshLayout = findViewById(R.id.refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.colorAccent);
		recyclerView = findViewById(R.id.recyclerview);
		mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.cdheader_ranking, null);
		// Must run after mType is read above, because initTopViews picks default avatars from
		// mType.
		initTopViews(mHeaderView);
		mAdapter = new RankingAdapter(mData, mType);
		mAdapter.setOnItemClickListener(new ItemClickListener(this));
		refreshLayout.setOnRefreshListener(this::refreshData);
		mAdapter.addHeaderView(mHeaderView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		if (getContext() != null) {
			LinearDividerDecoration dividerItemDecoration = new LinearDividerDecoration(ContextCompat.getColor(getContext(), R.color.c3divider), 1, UIUtil.dip2px(getContext(), 16.0), UIUtil.dip2px(getContext(), 16.0));
			dividerItemDecoration.setDrawHeader(false);
			dividerItemDecoration.setDrawFooter(false);
			recyclerView.addItemDecoration(dividerItemDecoration);
		}
		recyclerView.setAdapter(mAdapter);
	}

	/**
	 * Shows the refresh spinner and asks the presenter for the board. showRankData and onError
	 * both clear the spinner again.
	 */
	public final void refreshData() {
		if (refreshLayout != null && mPresenter != null) {
			refreshLayout.setRefreshing(true);
			mPresenter.onError(mType, mPos);
		}
	}

	/**
	 * Slot i of each header view list shows list entry i. A list longer than three would run past
	 * the three views per list and throw, so callers pass topThreeBeans.
	 */
	public void bindTopThree(List<RankResponse.RankBean> list) {
		for (int i = 0; i < list.size(); i++) {
			nameViews.get(i).setText(list.get(i).username);
			heatViews.get(i).setText(String.valueOf(list.get(i).gold));
			if (list.get(i).isPremium) {
				// Sets the premium badge or clears the badge first. For female viewers, or for the
				// viewer's own entry, the VIP checks below may replace it.
				TextViewUtils.setTextDrawable(nameViews.get(i), R.drawable.c3ic_rank_premium_icon, 2);
			} else {
				TextViewUtils.setTextDrawable(nameViews.get(i), -1);
			}
			if (UserManager.getManager().isFemale() || TextUtils.equals(UserManager.getManager().getUserId(), list.get(i).aid)) {
				// Only VIP levels 1 and 2 have a badge. Any other level keeps whatever the premium
				// step set.
				if (list.get(i).isVip && list.get(i).vipLevel == 1) {
					TextViewUtils.setTextDrawable(nameViews.get(i), R.drawable.c2ic_head_vip_14, 2);
				} else if (list.get(i).isVip && list.get(i).vipLevel == 2) {
					TextViewUtils.setTextDrawable(nameViews.get(i), R.drawable.cjic_head_svip_14, 2);
				}
			}
			ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
			App app = App.getInstance();
			ImageRequest.Builder builder = new ImageRequest.Builder();
			builder.imageView(avatarViews.get(i));
			builder.placeholder(UserManager.getDefaultHeader(list.get(i).aid, list.get(i).gender));
			builder.url(list.get(i).head);
			builder.circleCrop();
			imageLoader.load(app, builder.build());

			// Heat icon per rank type: 2 heat, 1 star, 3 gift. Any other type leaves the icon
			// unchanged.
			if (mType == 2) {
				TextViewUtils.setTextDrawable(heatViews.get(i), R.drawable.csqic_rank_heat, 2);
			} else if (mType == 1) {
				TextViewUtils.setTextDrawable(heatViews.get(i), R.drawable.cboic_rank_star, 2);
			} else if (mType == 3) {
				TextViewUtils.setTextDrawable(heatViews.get(i), R.drawable.ceic_rank_gift, 2);
			}
			// Status 0 is offline, 1 online, 2 calling. Any other value keeps the image from the
			// previous bind.
			switch (list.get(i).status) {
				case 0:
					statusViews.get(i).setImageResource(R.drawable.cewic_rank_offline);
					break;
				case 1:
					statusViews.get(i).setImageResource(R.drawable.cmic_rank_online);
					break;
				case 2:
					statusViews.get(i).setImageResource(R.drawable.czyic_rank_calling);
					break;
				default:
					break;
			}
			// The property icon shows only when the viewer is female, the entry's gender is not 2
			// and its propertyType is 1.
			if (UserManager.getManager().isFemale() && list.get(i).gender != 2 && list.get(i).propertyType == 1) {
				ViewUtils.setVisibility(propertyIconViews.get(i), View.VISIBLE);
			} else {
				ViewUtils.setVisibility(propertyIconViews.get(i), View.GONE);
			}
		}
	}

	/**
	 * Each list is cleared before it is filled, so repeated calls still leave exactly three views
	 * per list, in first, second, third order, as bindTopThree and onTopItemClick expect.
	 */
	public final void initTopViews(View chart) {
		TextView ranking_first_name = chart.findViewById(R.id.ranking_first_name);
		TextView ranking_second_name = chart.findViewById(R.id.ranking_second_name);
		TextView ranking_third_name = chart.findViewById(R.id.ranking_third_name);
		if (nameViews.size() > 0) {
			nameViews.clear();
		}
		nameViews.add(ranking_first_name);
		nameViews.add(ranking_second_name);
		nameViews.add(ranking_third_name);

		TextView ranking_first_heat = chart.findViewById(R.id.ranking_first_heat);
		TextView ranking_second_heat = chart.findViewById(R.id.ranking_second_heat);
		TextView ranking_third_heat = chart.findViewById(R.id.ranking_third_heat);
		if (heatViews.size() > 0) {
			heatViews.clear();
		}
		heatViews.add(ranking_first_heat);
		heatViews.add(ranking_second_heat);
		heatViews.add(ranking_third_heat);

		ImageView ranking_first_header = chart.findViewById(R.id.ranking_first_header);
		ImageView ranking_second_header = chart.findViewById(R.id.ranking_second_header);
		ImageView ranking_third_header = chart.findViewById(R.id.ranking_third_header);
		// Types 2 and 3 start all three avatars on the default female image until bindTopThree
		// loads the real ones.
		if (mType == 2 || mType == 3) {
			ranking_first_header.setImageResource(R.drawable.cnic_default_female1);
			ranking_second_header.setImageResource(R.drawable.cnic_default_female1);
			ranking_third_header.setImageResource(R.drawable.cnic_default_female1);
		}
		if (avatarViews.size() > 0) {
			avatarViews.clear();
		}
		avatarViews.add(ranking_first_header);
		avatarViews.add(ranking_second_header);
		avatarViews.add(ranking_third_header);

		if (statusViews.size() > 0) {
			statusViews.clear();
		}
		ImageView ranking_first_status = chart.findViewById(R.id.ranking_first_status);
		ImageView ranking_second_status = chart.findViewById(R.id.ranking_second_status);
		ImageView ranking_third_status = chart.findViewById(R.id.ranking_third_status);
		statusViews.add(ranking_first_status);
		statusViews.add(ranking_second_status);
		statusViews.add(ranking_third_status);

		if (propertyIconViews.size() > 0) {
			propertyIconViews.clear();
		}
		propertyIconViews.add(chart.findViewById(R.id.ic_property_first));
		propertyIconViews.add(chart.findViewById(R.id.ic_property_second));
		propertyIconViews.add(chart.findViewById(R.id.ic_property_third));

		firstLayout = chart.findViewById(R.id.ranking_first);
		secondLayout = chart.findViewById(R.id.ranking_second);
		thirdLayout = chart.findViewById(R.id.ranking_third);

		// All three podium layouts share onClick, which tells them apart by view id in
		// onTopItemClick.
		firstLayout.setOnClickListener(this);
		secondLayout.setOnClickListener(this);
		thirdLayout.setOnClickListener(this);
	}

	@Override
	public void onRankLoaded(boolean isRefresh, RankResponse response) {
		showRankData(isRefresh, response);
	}

	public static JoinPoint.StaticPart clickJoinPoint;

	static {
		initJoinPoint();
	}

	public static void initJoinPoint() {
		Factory factory = new Factory("RankingChildFragment.java", RankingChildFragment.class);
		clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sun.common.ui.act.mvp.rank.RankingChildFragment", "android.view.View", "view", "", "void"), 275);
	}

	@Override
	public void onClick(View v) {
		// Builds a join point for this click and sends it through throttleClick, using the shared
		// SingleClickAspect instance, before onTopItemClick runs.
		JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
		throttleClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	/**
	 * Maps the first, second or third layout id to index 0, 1 or 2. Each size check keeps a board
	 * with fewer than three entries from indexing past topThreeBeans; for example, with two
	 * entries a tap on third does nothing.
	 */
	public static final void onTopItemClick(RankingChildFragment rankingChildFragment, View view, JoinPoint joinPoint) {
		if (rankingChildFragment.topThreeBeans != null && !rankingChildFragment.topThreeBeans.isEmpty()) {
			int id = view.getId();
			if (id == R.id.ranking_first) {
				if (rankingChildFragment.topThreeBeans.size() > 0) {
					Analytics.getInstance().onEvent("rank_item_click_first");
					LoginManager.getInstance().openHomePageForAid(rankingChildFragment.getContext(), rankingChildFragment.topThreeBeans.get(0).aid);
				}
			} else if (id == R.id.ranking_second) {
				if (rankingChildFragment.topThreeBeans.size() > 1) {
					Analytics.getInstance().onEvent("rank_item_click_second");
					LoginManager.getInstance().openHomePageForAid(rankingChildFragment.getContext(), rankingChildFragment.topThreeBeans.get(1).aid);
				}
			} else if (id == R.id.ranking_third) {
				if (rankingChildFragment.topThreeBeans.size() > 2) {
					Analytics.getInstance().onEvent("rank_item_click_third");
					LoginManager.getInstance().openHomePageForAid(rankingChildFragment.getContext(), rankingChildFragment.topThreeBeans.get(2).aid);
				}
			}
		}
	}

	// Click advice: lets a click through only if at least 1s passed since the last one, unless the method is annotated
	public static final void throttleClick(RankingChildFragment rankingChildFragment, View view, JoinPoint joinPoint,
											SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
		// With the aspect turned off, every click goes straight through with no timing check.
		if (!SingleClickAspect.isEnabled(singleClickAspect)) {
			onTopItemClick(rankingChildFragment, view, proceedingJoinPoint);
			return;
		}
		boolean proceeded = false;
		try {
			Signature signature = proceedingJoinPoint.getSignature();
			if (!(signature instanceof MethodSignature)) {
				// The last click time is kept statically on SingleClickAspect, so every throttled
				// click shares one timer. For example, with the last accepted click at 4500 ms, a
				// click at 5000 is dropped (500 < 1000) and leaves the stamp unchanged; a click at
				// 5600 passes (1100 ≥ 1000) and stamps 5600.
				if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
					SingleClickAspect.setLastClickTime(System.currentTimeMillis());
					proceeded = true;
					onTopItemClick(rankingChildFragment, view, proceedingJoinPoint);
					return;
				} else {
					Logger.d("AOP", "throttle the click event, view id = " + "");
					return;
				}
			}
			MethodSignature methodSignature = (MethodSignature) signature;
			Method method = methodSignature.getMethod();
			boolean exceptCheck = (method == null || !method.isAnnotationPresent(SingleClick.class)) ? false : true;
			Logger.d("AOP", "the click method is except=" + exceptCheck);
			if (exceptCheck) {
				Logger.d("AOP", "the click method is except, so proceed it");
				proceeded = true;
				onTopItemClick(rankingChildFragment, view, proceedingJoinPoint);
				return;
			}
			if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000) {
				SingleClickAspect.setLastClickTime(System.currentTimeMillis());
				proceeded = true;
				onTopItemClick(rankingChildFragment, view, proceedingJoinPoint);
				return;
			}
			Logger.d("AOP", "throttle the click event, view id = " + "");
		} catch (Throwable th) {
			// A throwable raised after the click was allowed comes from onTopItemClick itself, so
			// it is rethrown. A failure during the checks is logged and the click still runs.
			if (proceeded) {
				throw th;
			}
			th.printStackTrace();
			Logger.d("AOP", th.getMessage());
			onTopItemClick(rankingChildFragment, view, proceedingJoinPoint);
		}
	}

	public void showRankData(boolean isRefresh, RankResponse response) {
		// The spinner is cleared before the null checks, so even an empty response stops it.
		refreshLayout.setRefreshing(false);
		if (response == null) return;
		if (response.board == null) return;
		// Example: a 25-entry board with mFrom 2 becomes entries 0 to 9.
		if (response.board.size() > 10 && mFrom == 2) {
			response.board = response.board.subList(0, 10);
		}
		// A refresh clears both the list and the podium. The iterator then removes up to three
		// entries from the board, so they appear only in the podium. In the 10-entry example,
		// three go to topThreeBeans and seven reach the adapter.
		if (isRefresh) {
			mAdapter.getData().clear();
			topThreeBeans.clear();
			Iterator iterator = response.board.iterator();
			int count = 0;
			while (iterator.hasNext() && count < 3) {
				RankResponse.RankBean bean = (RankResponse.RankBean) iterator.next();
				topThreeBeans.add(bean);
				iterator.remove();
				count++;
			}
			bindTopThree(topThreeBeans);
			// The reward is forwarded only for type 1 with period "d".
			if (this.mType == 1 && TextUtils.equals(this.mPos, "d")) {
				EventBus.getDefault().post(new RewardEvent(response.reward));
			}
		}
		// Without a refresh, the whole board is appended after the rows already shown.
		mAdapter.getData().addAll(response.board);
		mData = mAdapter.getData();
		mAdapter.notifyDataSetChanged();

		nextUrl = response.nextUrl;
		// A non-empty nextUrl leaves load-more on. A null or empty one marks the list as ended and
		// turns load-more off.
		if (!TextUtils.isEmpty(nextUrl)) {
			mAdapter.loadMoreComplete();
			mAdapter.setEnableLoadMore(true);
		} else {
			mAdapter.loadMoreEnd();
			mAdapter.setEnableLoadMore(false);
		}
	}

	@Override
	public void loadData() {
		// The event name joins type and period; for example, type 2 with "d" gives
		// "rank_fragment_enter_type_2_d".
		Analytics.getInstance().onEvent("rank_fragment_enter_type_" + mType + "_" + mPos);
		refreshData();
	}

	@Override
	public void setPresenter(RankingListener presenter) {
		mPresenter = presenter;
	}
}
