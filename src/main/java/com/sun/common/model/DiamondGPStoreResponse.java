/*
 * Store listing: product beans in list and payment options from pay_list in mPayInfos.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiamondGPStoreResponse {

    public List<DiamondGPStoreListBean> list;
    @SerializedName("pay_list")
    public List<PayInfo> mPayInfos;


}
