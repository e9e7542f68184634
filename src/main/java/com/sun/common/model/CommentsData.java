/*
 * Evaluation data: aid, cid, evaluate_type, a float star rating, a textId list and free text in
 * others.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentsData {
    public String aid;
    @SerializedName("evaluate_type")
    public int evaluateType;
    public String cid;
    public float star;
    public String others;
    public List<String> textId;
}
