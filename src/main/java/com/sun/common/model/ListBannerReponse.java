/*
 * Response wrapper holding a list of Banner entries.
 */
package com.sun.common.model;

import java.util.List;

public class ListBannerReponse {
    public List<Banner> list;
}
