package com.sun.common.model;

import java.util.List;

/**
 * Counts keep the order of the JSON array, and an absent key leaves list null.
 */
public class ActivityJoinNumResponse {
    /**
     * Integer is "joined number"
     */
    public List<Integer> list;
}
