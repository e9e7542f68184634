/*
 * One product with pid, days, gold and reward; isChecked starts as false.
 */
package com.sun.common.model;

public class PremiumItem {

    public String pid;

    public int days;

    public int gold;

    public int reward;

    public boolean isChecked = false;
}
