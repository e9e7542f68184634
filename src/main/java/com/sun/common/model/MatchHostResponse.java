/*
 * Match result with aid, head, name and gender; isMatching starts as true.
 */
package com.sun.common.model;

public class MatchHostResponse {
    public String aid;
    public String head;
    public String name;
    public boolean isMatching = true;
    public int gender;
}
