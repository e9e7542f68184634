/*
 * Screen showing daily and weekly totals, item lists and big gifts for a date picked on a
 * calendar, as income or call/chat figures depending on the type. newInstance stores the type, and
 * initViews binds views, wires the calendar and detail listeners, sets selectedDate to today and
 * constructs a ReportPresenter. loadData and loadForDate go through loadByType to the presenter,
 * which answers through onIncomeLoaded or onError; both end in showIncome. The static accessors
 * let the listener classes read and change selectedDate, detailShown, monthArray and the week
 * views.
 */
package app.main.common.ui.page.mvp.me.report;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.sun.common.model.HostIncomeResponse;
import com.sun.common.ui.adapter.IncomeAdapter;
import com.sun.common.ui.adapter.IncomeGiftAdapter;

import in.videocall.hara.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.ui.base.BaseLazyFragment;
import app.mvp.report.CalendarSelectListener;
import app.mvp.report.ChatPresenterContract;
import app.mvp.report.ReportPresenter;
import app.util.ToastUtils;

/**
 * 每日、每周收入
 */
public class IncomeReportFragment extends BaseLazyFragment implements IncomeReportView {

    public TextView daySum;
    public TextView daySumTitle;
    public TextView weekSum;
    public TextView weekSumTitle;
    public IncomeAdapter dayAdapter;
    public IncomeAdapter weekAdapter;
    public IncomeGiftAdapter giftAdapter;

    public CalendarView calendarView;
    public CalendarLayout calendarLayout;
    public View weekLayout;
    public LinearLayout weekContentLayout;
    /**
     * Day in yyyy-MM-dd form (GMT+5:30) used for loads and error toasts; starts as today in
     * initViews and can be replaced through setSelectedDate.
     */
    public String selectedDate;

    /**
     * Month names read in initViews and indexed by month - 1 when building titles.
     */
    public String[] monthArray;
    /**
     * Whether the week detail section is open; false by default and flipped by
     * WeekDetailClickListener.
     */
    public boolean detailShown;

    /**
     * Assigned only in setPresenter; loadByType calls it without a null check, so loads must wait
     * until it is set.
     */
    public ChatPresenterContract mPresenter;
    /**
     * 0 selects gold titles and loadIncome, 1 selects sum titles and loadCallChat; any other value
     * keeps the layout's titles and loads nothing.
     */
    public int mType;

    /**
     * The type travels in the arguments because initViews reads it back with getArguments().
     */
    public static IncomeReportFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        IncomeReportFragment fragment = new IncomeReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static accessors used by the listener classes; the two setters return the value they store,
     * so callers can use them inline.
     */
    public static View getWeekLayout(IncomeReportFragment fragment) {
        return fragment.weekLayout;
    }

    public static String[] getMonthArray(IncomeReportFragment fragment) {
        return fragment.monthArray;
    }

    public static String getSelectedDate(IncomeReportFragment fragment) {
        return fragment.selectedDate;
    }

    public static LinearLayout getWeekContentLayout(IncomeReportFragment fragment) {
        return fragment.weekContentLayout;
    }

    public static boolean isDetailShown(IncomeReportFragment fragment) {
        return fragment.detailShown;
    }

    public static String setSelectedDate(IncomeReportFragment fragment, String date) {
        fragment.selectedDate = date;
        return date;
    }

    public static void loadForDate(IncomeReportFragment fragment, String date) {
        fragment.loadByType(date);
    }

    public static boolean setDetailShown(IncomeReportFragment fragment, boolean shown) {
        fragment.detailShown = shown;
        return shown;
    }

    @Override
    public void setPresenter(ChatPresenterContract presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter only if setPresenter has run.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ctfragment_income;
    }

    /**
     * The shown month ("May 2020") goes to the host screen's title.
     */
    public void setTitle(String title) {
        // getActivity() is null once the fragment is detached, so a title change arriving then is
        // skipped.
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Codes 10 and 7002 get a toast naming selectedDate through out_date_range, or no toast if
        // it is null; any other code shows the server message.
        if (code == 10 || code == 7002) {
            if (selectedDate != null) {
                ToastUtils.showToastOnMainThread(getString(R.string.out_date_range, selectedDate));
            }
        } else {
            ToastUtils.showToastOnMainThread(message);
        }
        // Every error also renders a freshly built response, rather than leaving the previous
        // date's figures on screen.
        showIncome(new HostIncomeResponse());
    }

    @Override
    public void initViews() {
        // Fails if the fragment was created without arguments, so it must be built through
        // newInstance.
        mType = getArguments().getInt("type");
        monthArray = getResources().getStringArray(R.array.month_string_array);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        calendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        weekLayout = findViewById(R.id.week_layout);
        weekContentLayout = (LinearLayout) findViewById(R.id.week_content_layout);
        weekSum = (TextView) findViewById(R.id.week_sum);
        daySum = (TextView) findViewById(R.id.day_sum);
        daySumTitle = (TextView) findViewById(R.id.day_sum_title);
        weekSumTitle = (TextView) findViewById(R.id.week_sum_title);
        if (mType == 0) {
            daySumTitle.setText(getString(R.string.daily_gold_title));
            weekSumTitle.setText(getString(R.string.week_gold_title));
        } else if (mType == 1) {
            daySumTitle.setText(getString(R.string.daily_sum));
            weekSumTitle.setText(getString(R.string.week_sum));
        }

        // Month title from the calendar's current month: month 5 of 2020 takes monthArray[4]
        // followed by " 2020".
        setTitle(monthArray[calendarView.getCurMonth() - 1] + " " + calendarView.getCurYear());
        RecyclerView dayRecyclerView = (RecyclerView) findViewById(R.id.day_recyclerview);
        dayAdapter = new IncomeAdapter();
        dayRecyclerView.setAdapter(dayAdapter);
        dayRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView weekRecyclerView = (RecyclerView) findViewById(R.id.week_recyclerview);
        weekAdapter = new IncomeAdapter();
        weekRecyclerView.setAdapter(weekAdapter);
        weekRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView giftRecyclerView = (RecyclerView) findViewById(R.id.big_gift_recyclerview);
        giftAdapter = new IncomeGiftAdapter();
        giftRecyclerView.setAdapter(giftAdapter);
        giftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 对日期点击进行拦截,可根据自己的需求拦截某些日期不可点击
        calendarView.setOnCalendarInterceptListener(new DateInterceptListener(this));
        // 日期点击回调
        calendarView.setOnCalendarSelectListener(new CalendarSelectListener(this));
        // 月份切换回调
        calendarView.setOnMonthChangeListener(new ReportMonthChangeListener(this));
        ImageView showDetail = (ImageView) findViewById(R.id.show_detail);
        showDetail.setOnClickListener(new WeekDetailClickListener(this, showDetail));
        // Applies the stored detail state, which is hidden by default.
        weekContentLayout.setVisibility(detailShown ? View.VISIBLE : View.GONE);
        // Today in GMT+5:30 whatever the device zone: 20:00 UTC becomes 01:30 the next day, so the
        // next day's date is loaded.
        selectedDate = formatDate(new Date());
        // Built last, after every view and adapter exists; the instance is not stored here, so
        // mPresenter is whatever setPresenter receives.
        new ReportPresenter(this);
    }

    /**
     * Routes a yyyy-MM-dd date to the presenter call that matches mType; results return through
     * onIncomeLoaded or onError.
     */
    public final void loadByType(String date) {
        if (mType == 0) {
            mPresenter.loadIncome(getContext(), date);
        } else if (mType == 1) {
            mPresenter.loadCallChat(getContext(), date);
        }
    }

    @Override
    public void loadData() {
        loadByType(selectedDate);
    }

    /**
     * 转换日期字符串
     *
     * @param date date
     * @return 字符串
     */
    public static String formatDate(java.util.Date date) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; the
        // English locale keeps the digits Western.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        return sdf.format(date);
    }

    @Override
    public void onIncomeLoaded(HostIncomeResponse response, String date) {
        showIncome(response);
    }

    /**
     * Reveals the big gift section, then replaces all three lists and both totals; response must
     * be non-null.
     */
    public final void showIncome(HostIncomeResponse response) {
        findViewById(R.id.big_gift_content_layout).setVisibility(View.VISIBLE);
        giftAdapter.setNewData(response.big_gift_list);
        dayAdapter.setNewData(response.getDay());
        weekAdapter.setNewData(response.getWeek());
        daySum.setText(String.valueOf(response.getDayTotal()));
        weekSum.setText(String.valueOf(response.getWeekTotal()));
    }
}
