/*
 * Contact channels: phone, email, facebook, bbm, and facebook_page_id mapped to facebookPageId.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

public class ContactResponse {
    public String phone;
    public String email;
    public String facebook;
    public String bbm;
    @SerializedName("facebook_page_id")
    public String facebookPageId;
}
