/*
 * Response carrying a single gold amount as an int.
 */
package com.sun.common.model;

public class PayOrderPatchResponse {

    public int gold;
}
