/*
 * One user video: the server fields url, image, vid, paid and status, plus client-side upload
 * progress fields.
 */
package com.sun.common.model;

public class UserVideoResponse {

    public int id; //自定义
    public long bytesCurrent; //自定义
    public long bytesTotal; //自定义
    public boolean isUploading; //自定义
    public String url;
    public String image;
    public String vid;
    public boolean paid;
    public int status;// 审核状态


}
