/*
 * One settings row: type, title, subtitle, checked state and switch flag.
 */
package com.sun.common.model;

public class SettingsListBean {
    public int type;
    public String title;
    public String subTitle;
    public boolean isCheck;
    public boolean hasSwitch;
}
