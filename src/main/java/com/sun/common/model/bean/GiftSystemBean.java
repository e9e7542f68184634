/*
 * Serializable description of one gift, including display data, a download status and a list
 * position. Gson fills it, so most fields take their JSON names as written.
 */
package com.sun.common.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftSystemBean implements Serializable {

	public int rid;
	public int price;
	public String gicon;
	public String gname;

	/*
	 *   礼物地址
	 * */
	public String url;
	
	public boolean isSelectGift = false;

	public String md5;
	/**
	 * The three status values a download of this gift can be in; status holds one of them.
	 */
	public static final int STATUS_DOWNLOAD = 0;
	public static final int STATUS_ERROR = 1;
	public static final int STATUS_SUCCESS = 2;
	public int status;

	public int position;

	/**
	 * Gson reads this count from the JSON key "gnum", not from "number".
	 */
	@SerializedName("gnum")
	public int number;
	/**
	 * Gson reads this display name from the JSON key "name".
	 */
	@SerializedName("name")
	public String giftShowName;
	public int type;

	@Override
	public String toString() {
		return "GiftSystemBean{" + "rid=" + rid + ", price=" + price + ", gicon='" + gicon + '\'' + ", gname='" + gname + '\'' + ", url='" + url + '\'' + ", isSelectGift=" + isSelectGift + ", md5='" + md5 + '\'' + ", status=" + status + ", position="
				+ position + ", type=" + type + '}';
	}
}
