/*
 * Serializable video feed entry: vid, cover image, head, name, aid, url and like state.
 */
package com.sun.common.model;

import java.io.Serializable;

public class VideoResponse implements Serializable {

    public String vid;
    public String image; //封面
    public String head; //头像
    public String name; //名称
    public String aid;
    public String url;
    public int like; //点赞数
    public boolean is_like; //是否点赞
}
