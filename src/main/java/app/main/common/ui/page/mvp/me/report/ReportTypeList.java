/*
 * Two-entry title list for the report tabs, filled from string resources in the constructor:
 * income report first, chat report second.
 */
package app.main.common.ui.page.mvp.me.report;

import com.sun.common.ui.act.mvp.me.report.UIReport;

import in.videocall.hara.R;

import java.util.ArrayList;

/**
 * 报表标题列表
 */
public class ReportTypeList extends ArrayList<String> {

    public final UIReport report;

    public ReportTypeList(UIReport report) {
        this.report = report;

        add(this.report.getString(R.string.income_report));
        add(this.report.getString(R.string.chat_report));
    }
}
