/*
 * Declares the auto-reply presenter's two requests: save a setting, load it.
 */
package app.autoreply.presenter;

import com.sun.common.model.AutoReplyBean;

public interface AutoReplyActions {
    void saveAutoReply(AutoReplyBean autoReplyBean);
    void loadAutoReply();
}
