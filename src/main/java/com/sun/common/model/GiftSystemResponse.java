/*
 * Gift catalogue: beans and gold counts, a nextUrl and a list of GiftSystemBean.
 */
package com.sun.common.model;

import com.sun.common.model.bean.GiftSystemBean;

import java.util.List;

public class GiftSystemResponse {

    public int beans;
    public int gold;
    public String nextUrl;
    public List<GiftSystemBean> list;


    /**
     * Prints every field; the list prints through each GiftSystemBean's own toString.
     */
    @Override
    public String toString() {
        return "GiftSystem{" +
                "beans=" + beans +
                ", gold=" + gold +
                ", nextUrl='" + nextUrl + '\'' +
                ", list=" + list +
                '}';
    }
}
