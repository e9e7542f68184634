/*
 * Evaluation config: evaluate_reward, plus two phrase lists, with satisfied read into good and
 * unsatisfied into bad.
 */
package com.sun.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EvaluateConfigResponse implements Serializable {
    @SerializedName("evaluate_reward")
    public int evaluateReward;
    @SerializedName("satisfied")
    public List<String> good;
    @SerializedName("unsatisfied")
    public List<String> bad;
}
