/*
 * Notification payload with title, body, data and icon strings, a t field, and a nested Custom
 * object of ids, links and call fields. Both classes are Serializable.
 */
package com.sun.common.model;

import java.io.Serializable;

public class NotificationInfo implements Serializable {

    public String t;
    public String body;
    public String title;
    public String data;
    public String icon;

    public Custom custom;

    /**
     * The printout leaves out data and icon, and nests the output of Custom's own toString.
     */
    @Override
    public String toString() {
        return "NotificationInfo{" +
                "t=" + t +
                ", body='" + body + '\'' +
                ", title='" + title + '\'' +
                ", custom=" + custom +
                '}';
    }

    public static class Custom implements Serializable {
        public String vid;
        public String aid;
        public String head;
        public String url;
        public String name;
        public String body;
        public String title;
        public String cid;
        public String roomId;
        public int channel;
        public int callType;

        /**
         * Only the five string fields from vid through name appear; body, title, cid, roomId,
         * channel and callType are omitted.
         */
        @Override
        public String toString() {
            return "Custom{" +
                    "vid='" + vid + '\'' +
                    ", aid='" + aid + '\'' +
                    ", head='" + head + '\'' +
                    ", url='" + url + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

}
