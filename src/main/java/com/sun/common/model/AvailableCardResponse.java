/*
 * One page of cards, reusing WalletResponse.CardBean; next_page marks further pages.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailableCardResponse {
    @SerializedName("next_page")
    public boolean nextPage;
    public List<WalletResponse.CardBean> list;
}
