/*
 * Verification result holding a gold count and a first_charge value.
 */
package com.sun.common.model;

public class VerifyResponse {
    public int gold;
    public int first_charge;
}
