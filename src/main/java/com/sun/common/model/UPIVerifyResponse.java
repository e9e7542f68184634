/*
 * UPI verification result: currency, amount as text, and a gold count.
 */
package com.sun.common.model;

public class UPIVerifyResponse {
    public String currency;
    public String amount;
    public int gold;
}
