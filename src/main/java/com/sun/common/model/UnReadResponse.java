/*
 * Two server counters, held in the fields unread and calls.
 */
package com.sun.common.model;

public class UnReadResponse {
    public int unread;
    public int calls;
}
