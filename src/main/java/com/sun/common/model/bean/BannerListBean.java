/*
 * Data holder for one banner: an image, a target url and an integer type.
 */
package com.sun.common.model.bean;

import java.io.Serializable;

public class BannerListBean implements Serializable {
	public String image;
	public String url;
	public int type;

}
