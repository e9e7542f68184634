/*
 * Plain holder of app_id, id_name, nonce and timeout as public fields.
 */
package com.sun.common.model;

public class TestModel {
    public long app_id;
    public String id_name;
    public long nonce;
    public long timeout;
}
