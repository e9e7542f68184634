/*
 * Generic envelope for a push reply: code, msg, route, timestamp and typed data.
 */
package com.sun.common.model;

public class BasePushResponse<T> {
    public int code;
    public String msg;
    public T data;
    public long timestamp;
    public String route;
}
