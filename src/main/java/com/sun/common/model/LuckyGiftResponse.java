/*
 * Response carrying a single gift's icon and name strings.
 */
package com.sun.common.model;

public class LuckyGiftResponse {

    public String icon;
    public String name;
}
