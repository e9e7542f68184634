package com.sun.common.model;

/**
 * Reply of /sundry/check_update: an optional new version (update), and the startup values the
 * main screen applies (first recharge, log upload, IM server, server time in seconds, check-in
 * state).
 */
public class UpdateInfo {
    public UpdateBean update;
    public boolean isFirst;
    public boolean isUploadLog;
    public String serverIp;
    public long timestamp;
    public boolean signed;
    public int totalDay;

    public UpdateBean getUpdate() {
        return update;
    }

    public boolean isSigned() {
        return signed;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public static class UpdateBean {
        public String url;
        public String desc;
        /**
         * 1 = the update is required.
         */
        public int force;

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }

        public int getForce() {
            return force;
        }
    }
}
