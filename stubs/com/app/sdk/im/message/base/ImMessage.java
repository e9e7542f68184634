// Stand-in for the app's private IM SDK: base of every IM message (header with id, type and time), small working replacement.
package com.app.sdk.im.message.base;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ImMessage {
    private static final AtomicInteger NEXT_ID = new AtomicInteger((int) (System.currentTimeMillis() % 100000) * 1000);

    public Header header;

    /** Wire type of this message (the numbers of app.im.message.MessageType). */
    public abstract int getType();

    public int getMsgType() {
        return getType();
    }

    /** Created on first use: a fresh id for an outgoing message, or the one set from a received packet. */
    public Header getHeader() {
        if (header == null) {
            header = new Header(NEXT_ID.incrementAndGet(), getType(), System.currentTimeMillis());
        }
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public static class Header {
        public int id;
        public int type;
        public long timestamp;

        public Header(int id, int type, long timestamp) {
            this.id = id;
            this.type = type;
            this.timestamp = timestamp;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public String toString() {
            return "Header{id=" + id + ", type=" + type + ", timestamp=" + timestamp + '}';
        }
    }
}
