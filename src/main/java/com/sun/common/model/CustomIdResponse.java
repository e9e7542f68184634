/*
 * Identity of one user: head, name, rid and uid, all held as strings.
 */
package com.sun.common.model;

public class CustomIdResponse {
    public String head;
    public String name;
    public String rid;
    public String uid;
}
