/*
 * One entry holding title, body, picture, url and mtime strings.
 */
package com.sun.common.model;

public class Officialbean {
    public String title;
    public String body;
    public String picture;
    public String url;
    public String mtime;
}
