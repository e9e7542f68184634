/*
 * Shows two report pages, income and chat, in a ViewPager with a MagicIndicator tab strip bound to
 * it, plus a calendar menu action that pops a notice dialog for whichever page is current.
 * initViews builds the pager, its two IncomeReportFragment pages (arguments 0 and 1) and the
 * navigator. initData then reads the "title" extra as the starting page, so it relies on viewPager
 * already having been set by initViews. The static startActivity entry goes through a login-check
 * advice that opens the screen only for a logged-in user and otherwise passes the MethodFlag value
 * to LoginManager.
 */
package com.sun.common.ui.act.mvp.me.report;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sun.common.login.LoginManager;

import in.videocall.hara.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.ui.dialog.DialogHelper;
import app.login.LoginCheckAspect;
import app.annotation.MethodFlag;
import app.main.common.ui.page.mvp.me.report.ReportTypeList;
import app.main.common.ui.page.mvp.me.report.ReportNavigatorAdapter;
import app.main.common.ui.page.mvp.me.report.DismissClickListener;
import app.main.common.ui.page.mvp.me.report.IncomeReportFragment;
import app.ui.base.ToolbarActivity;
import app.common.lib.ui.adapter.ReportPagerAdapter;

public class UIReport extends ToolbarActivity {

    /**
     * Starting page index taken from the "title" extra; 0 is the income page and 1 the chat page,
     * matching the fragment order in initViews.
     */
    public int initialPage = 0;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.cndactivity_report;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // A missing extra falls back to 0, the first page; ViewPager clamps an index beyond
            // its two pages to the last one.
            initialPage = getIntent().getIntExtra("title", 0);
            viewPager.setCurrentItem(initialPage);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true is what makes the inflated menu appear in the toolbar.
        getMenuInflater().inflate(R.menu.cg3menu_income, menu);
        return true;
    }

    /**
     * Static accessor so code holding a UIReport can reach its pager.
     */
    public static ViewPager getViewPager(UIReport report) {
        return report.viewPager;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_calendar) {
            // One DismissClickListener is the only OK-button handler for either dialog.
            DismissClickListener reportClickListener = new DismissClickListener(this);
            // Both dialogs fill the same notice string with the current page's title and today's
            // date; a page index other than 0 or 1 shows nothing, yet the item still counts as
            // handled.
            if (viewPager.getCurrentItem() == 0) {
                DialogHelper.showChoiceDialog(this, new DialogInterface.OnClickListener[]{
                                reportClickListener},
                        new String[]{this.getResources().getString(android.R.string.ok)},
                        getString(R.string.income_report),
                        getString(R.string.income_report_notice, getString(R.string.income_report), currentDate()), true);
            } else if (viewPager.getCurrentItem() == 1) {
                DialogHelper.showChoiceDialog(this, new DialogInterface.OnClickListener[]{
                                reportClickListener},
                        new String[]{this.getResources().getString(android.R.string.ok)},
                        getString(R.string.chat_report),
                        getString(R.string.income_report_notice, getString(R.string.chat_report), currentDate()), true);
            }
            // Returning true keeps the calendar click from reaching the superclass handler.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initViews() {

        // The title is stored but the action bar hides it; only the up arrow is shown.
        setTitle(R.string.report);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        magicIndicator = (MagicIndicator) findViewById(R.id.pager_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ReportTypeList mReportTitles = new ReportTypeList(this);
        List<Fragment> fragments = new ArrayList<>();
        // This order fixes what index 0 and 1 mean for initialPage and for the getCurrentItem
        // checks in onOptionsItemSelected.
        fragments.add(IncomeReportFragment.newInstance(0));
        fragments.add(IncomeReportFragment.newInstance(1));
        ReportPagerAdapter adapter = new ReportPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        ReportNavigatorAdapter reportNavigatorAdapter = new ReportNavigatorAdapter(this, mReportTitles);
        commonNavigator.setAdapter(reportNavigatorAdapter);
        // Adjust mode spreads the tabs evenly across the width, and follow-touch moves the
        // indicator with the finger while dragging.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setFollowTouch(true);
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the tab strip track the pager's scroll offset and selected page.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Formats the device's current local date as yyyy-MM-dd; the English locale keeps the digits
     * ASCII whatever the device language.
     */
    public static String currentDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar current = Calendar.getInstance();
        current.set(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_MONTH));
        return df.format(current.getTime());
    }

    /**
     * Static description of startActivity's execution, built once in the static initializer before
     * any call and reused for every join point.
     */
    public static JoinPoint.StaticPart staticPart;

    static {
        initStaticParts();
    }

    public static void initStaticParts() {
        Factory factory = new Factory("UIReport.java", UIReport.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "startActivity", "com.sun.common.ui.act.mvp.me.report.UIReport", "android.content.Context", "context", "", "void"), 57);
    }

    @MethodFlag(userDefine = 1)
    public static void startActivity(Context context) {
        // The join point carries no this or target because startActivity is static; context is its
        // single argument.
        JoinPoint makeJP = Factory.makeJP(staticPart, null, null, context);
        startActivityAdvice(context, makeJP, LoginCheckAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Login check around startActivity: opens the page when logged in, otherwise starts the login flow
    public static final void startActivityAdvice(Context context, JoinPoint joinPoint,
            LoginCheckAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        // If the method cannot be resolved reflectively, the page opens with no login check.
        if (signature != null && signature.getMethod() != null) {
            MethodFlag annotation = signature.getMethod().getAnnotation(MethodFlag.class);
            // A resolved method without @MethodFlag opens nothing.
            if (annotation == null) {
                return;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                startActivityBody(context, proceedingJoinPoint);
            } else {
                // Not logged in: the flag's userDefine value, 1 for startActivity, goes to
                // LoginManager and the page is not opened.
                LoginManager.getInstance().handleLoginType(annotation.userDefine());
            }
        } else {
            startActivityBody(context, proceedingJoinPoint);
        }
    }

    /**
     * Plain launch of this activity; the join point is unused here.
     */
    public static final void startActivityBody(Context context, JoinPoint joinPoint) {
        context.startActivity(new Intent(context, UIReport.class));
    }
}
