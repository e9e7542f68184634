/*
 * Details of one video, with the aid, head, name and follow flag kept alongside it.
 */
package com.sun.common.model;

public class VideoInfo {
    public String aid;
    public boolean paid;
    public String image;
    public String url;
    public int price;
    public boolean is_like;
    public int status;
    public String head;
    public String name;
    public boolean isFollowed;// 是否关注
}
