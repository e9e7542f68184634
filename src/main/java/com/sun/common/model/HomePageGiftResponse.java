/*
 * Home page gift list; each entry carries gicon, gname, gid and a number.
 */
package com.sun.common.model;

import java.util.List;

public class HomePageGiftResponse {
    public List<HomePageGiftBean> list;

    public class HomePageGiftBean {
        public String gicon;
        public String gname;
        public String gid;
        public int number;
    }
}
