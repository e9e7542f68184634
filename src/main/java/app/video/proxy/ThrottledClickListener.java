package app.video.proxy;

import android.view.View;

public class ThrottledClickListener implements View.OnClickListener {

    public final BaseVideoChatActivity activity;

    public ThrottledClickListener(BaseVideoChatActivity activity) {
        this.activity = activity;
    }

    // Repeated clicks are throttled by the single-click aspect woven around this method.
    @Override
    public void onClick(View view) {
        onClick2(view);
    }

    /**
     * Every click on any view reports through the activity. The clicked view itself is never read.
     */
    private void onClick2(final View v) {
        BaseVideoChatActivity.reportClickOf(activity);
    }
}
