/*
 * One page of money detail records, each with ids, a title, type and action codes, a change amount
 * and a ctime timestamp, with next_page telling whether more pages follow.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoneyDetailResponse {

    @SerializedName("next_page")
    public boolean nextPage;
    public List<MoneyDetailBean> list;

    public class MoneyDetailBean {

        public int record_id;
        public String aid;
        public int rid;
        public String title;
        public int act_type;
        public int action;
        public int change;
        public String desc;
        public long ctime;
    }
}
