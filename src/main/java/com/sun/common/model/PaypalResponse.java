/*
 * Response carrying a single link string.
 */
package com.sun.common.model;

public class PaypalResponse {

    public String link;
}
