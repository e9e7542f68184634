/*
 * Serializable holder for a single pid string.
 */
package com.sun.common.model;

import java.io.Serializable;

public class PaytmlinkBean implements Serializable {
    public String pid;
}
