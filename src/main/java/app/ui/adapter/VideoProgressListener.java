package app.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.video.EmptyControlVideo;
import com.sun.common.model.UserListResponse;
import com.sun.common.ui.adapter.HotUserListAdapter;

import in.videocall.hara.R;

/**
 * Playback progress of a host's preview video in the hot list: once frames are playing, the head
 * picture over the row gives way to the video.
 */
public class VideoProgressListener implements GSYVideoProgressListener {
    public final HotUserListAdapter adapter;
    public final EmptyControlVideo video;
    public final UserListResponse.SingleChatBean data;
    public final BaseViewHolder holder;
    public boolean shown;

    public VideoProgressListener(HotUserListAdapter adapter, EmptyControlVideo video, UserListResponse.SingleChatBean data, BaseViewHolder holder) {
        this.adapter = adapter;
        this.video = video;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
        if (!shown && currentPosition > 0 && data.isPlayVideo) {
            shown = true;
            holder.setVisible(R.id.video_player_container, true);
            holder.setVisible(R.id.img_people_item_head, false);
        }
    }
}
