/*
 * Sends log file names to UIMain.forwardUpload, one call each. Local files from Logger come first;
 * when includeRemoteTags is set, the names returned by VideoRtcClient follow.
 */
package app.main.presenter;

import com.sun.common.ui.act.mvp.main.UIMain;

import java.util.List;

import app.video.proxy.VideoRtcClient;
import com.tools.log.Logger;

public class MainTagRefreshTask implements Runnable {

    public final boolean includeRemoteTags;

    public final UIMain main;

    public MainTagRefreshTask(UIMain main, boolean includeRemoteTags) {
        this.includeRemoteTags = includeRemoteTags;
        this.main = main;
    }

    @Override
    public void run() {
        for (String tag : Logger.getLogFiles()) {
            UIMain.forwardUpload(main, tag);
        }
        if (includeRemoteTags) {
            List<String> tags = VideoRtcClient.collectLogFiles();
            // A null list from collectLogFiles is skipped instead of iterated.
            if (tags != null) {
                for (String tag : tags) {
                    UIMain.forwardUpload(main, tag);
                }
            }
        }
    }
}
