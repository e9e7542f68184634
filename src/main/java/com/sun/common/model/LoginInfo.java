package com.sun.common.model;

/**
 * Body of /user/login. type: 1 Google, 2 Facebook, 3 phone (AccountKit); token is the provider's
 * token and phoneNumber the verified number of a phone login.
 */
public class LoginInfo {
    public int type;
    public String token;
    public String phoneNumber;
    public String name;
    public String head;
    /**
     * yyyy-MM-dd
     */
    public String birthday;
    public String channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
