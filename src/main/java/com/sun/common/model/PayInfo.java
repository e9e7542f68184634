/*
 * Holds the pic, url_type, desc, name, bound and param values of one payment option, plus a list
 * of limit strings.
 */
package com.sun.common.model;

import java.util.List;

public class PayInfo {

    public String pic;
    public int url_type;
    public String desc;
    public String name;
    public String bound;
    public String param;

    public List<String> limit;
}
