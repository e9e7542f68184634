/*
 * Gson reads the JSON key im_token into the token field.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {
    @SerializedName("im_token")
    public String token;
}
