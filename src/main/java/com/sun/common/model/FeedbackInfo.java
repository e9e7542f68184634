/*
 * User feedback holding content text and a contact string.
 */
package com.sun.common.model;

public class FeedbackInfo {
    public String contack;
    public String content;

    /**
     * Takes content first and contact second, the reverse of the field order; swapped arguments
     * would silently swap the stored values.
     */
    public FeedbackInfo(String content, String contack) {
        this.contack = contack;
        this.content = content;
    }

    public String getContack() {
        return contack;
    }

    public String getContent() {
        return content;
    }

    public void setContack(String contack) {
        this.contack = contack;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
