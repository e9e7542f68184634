/*
 * Data holder for one home-page banner: an image, a target url and an integer type.
 */
package com.sun.common.model.bean;

public class HomePageBannerBean {
	public String image;
	public String url;
	public int type;

}
