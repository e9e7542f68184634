/*
 * Wraps a single pid string, which the constructor sets.
 */
package com.sun.common.model;

public class UPIlinkBean {
    public String pid;

    public UPIlinkBean(String pid) {
        this.pid = pid;
    }
}
