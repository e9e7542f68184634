/*
 * Plain data holder for one card entry, with display text, selection state and numeric values.
 */
package com.sun.common.model.bean;

public class CardBean {
	public String desc;
	public String name;
	public String icon;
	public int type;
	public boolean isSelect;
	public int gold;
	public long calidTime;
	public int num;
}
