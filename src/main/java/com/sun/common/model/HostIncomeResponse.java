/*
 * Holds day and week income breakdowns and turns each raw Detail list into IncomeItem entries the
 * first time it is requested, then sums their gold. getDay and getWeek build the converted lists
 * and cache them in incomeItemsDay and incomeItemsWeek. getDayTotal and getWeekTotal call those
 * getters first, so the cache exists before they iterate it. Once a cached list is set, later
 * changes to the raw lists are not reflected.
 */
package com.sun.common.model;

import com.sun.common.model.bean.GiftSystemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HostIncomeResponse implements Serializable {
    public List<Detail> day_list_res;
    public List<Detail> week_list_res;
    public ArrayList<IncomeItem> incomeItemsDay;
    public ArrayList<IncomeItem> incomeItemsWeek;
    public ArrayList<GiftSystemBean> big_gift_list;
    public String time;

    /**
     * Returns the cached list if it is set; otherwise copies each Detail's act_title and total
     * into a new IncomeItem. A null or empty day_list_res leaves the cache null, and null is
     * returned.
     */
    public List<IncomeItem> getDay() {
        if (incomeItemsDay != null) return incomeItemsDay;
        if (day_list_res != null && !day_list_res.isEmpty()) {
            incomeItemsDay = new ArrayList<>(day_list_res.size());
            for (Detail detail : day_list_res) {
                IncomeItem item = new IncomeItem();
                item.title = detail.act_title;
                item.gold = detail.total;
                incomeItemsDay.add(item);
            }
        }
        return incomeItemsDay;
    }

    /**
     * Example: day totals of 30 and 70 give 100, and a null converted list gives 0.
     */
    public int getDayTotal() {
        if (getDay() == null) return 0;
        int total = 0;
        for (IncomeItem item : incomeItemsDay) {
            total += item.gold;
        }
        return total;
    }

    /**
     * Performs the same conversion and caching as getDay, applied to week_list_res.
     */
    public List<IncomeItem> getWeek() {
        if (incomeItemsWeek != null) return incomeItemsWeek;
        if (week_list_res != null && !week_list_res.isEmpty()) {
            incomeItemsWeek = new ArrayList<>(week_list_res.size());
            for (Detail detail : week_list_res) {
                IncomeItem item = new IncomeItem();
                item.title = detail.act_title;
                item.gold = detail.total;
                incomeItemsWeek.add(item);
            }
        }
        return incomeItemsWeek;
    }

    public int getWeekTotal() {
        if (getWeek() == null) return 0;
        int total = 0;
        for (IncomeItem item : incomeItemsWeek) {
            total += item.gold;
        }
        return total;
    }

    public class Detail implements Serializable {
        public String act_title;
        public int act_type;
        public int total;
        public int action;
    }

    public static class IncomeItem implements Serializable {
        public int type;
        public String icon;
        public String title;
        public int gold;

        public IncomeItem(String title, int gold) {
            this.title = title;
            this.gold = gold;
        }

        public IncomeItem() {

        }
    }
}
