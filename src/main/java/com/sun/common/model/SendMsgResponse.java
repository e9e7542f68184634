/*
 * Reply to a message send, holding only the string mid.
 */
package com.sun.common.model;

public class SendMsgResponse {
    public String mid;
}
