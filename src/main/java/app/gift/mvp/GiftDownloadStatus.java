/*
 * Result record for one gift fetch: status code, gift rid and list position.
 */
package app.gift.mvp;

public class GiftDownloadStatus {
    public int status;
    public int rid;
    public int pos;
}
