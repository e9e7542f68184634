/*
 * Hosts one video stream inside a FrameLayout, drawing it either on RtcEngine-created SurfaceViews
 * keyed by an integer id or on the inflated TextureView that is handed to VideoChatManager for
 * string-keyed Zego streams. The channel field records which path was last set up: 1 for the
 * RtcEngine path and 0 for the Zego path. resumeStream, clearPlayingView and swapStreams branch on
 * it. The publishing flag and the saved id let a view rebuild its stream or exchange it with
 * another VideoLiveView. initView must run before the Zego methods, since they pass mTextureView.
 */
package com.sun.common.widgets.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import in.videocall.hara.R;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import app.video.proxy.VideoChatManager;
import app.video.proxy.VideoRtcClient;

public class VideoLiveView extends FrameLayout {
    public View rootView;
    public Context mContext;

    /**
     * Applied inverted to the SurfaceViews: false, the attribute default, puts the surface on top
     * and marks it as a media overlay, while true leaves both off.
     */
    public boolean zOrderOnTop;
    public boolean publishing=false;
    public int streamId;
    public int channel;
    public TextureView mTextureView;

    /**
     * Returns the existing texture view, or creates one that fills this view if none was inflated;
     * swapStreams uses it to route the local preview.
     */
    private TextureView getTextureView() {
        if(mTextureView==null){
            mTextureView=new TextureView(mContext);
            addView(mTextureView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        }
        return mTextureView;
    }

    private String getZegoStreamId() {
        return zegoStreamId;
    }

    public String zegoStreamId;

    public int getStreamId() {
        return streamId;
    }

    public void release(){
        this.removeAllViews();
    }

    /**
     * Replaces any child with a fresh RtcEngine renderer bound to the remote stream with this id
     * and cropped to fill (RENDER_MODE_HIDDEN); this also removes the inflated TextureView.
     */
    public void setPlayingStream(int streamId){
        if(this.getChildCount()>0)
            this.removeAllViews();
        this.publishing=false;
        this.streamId=streamId;
        SurfaceView view=RtcEngine.CreateRendererView(mContext);
        view.setZOrderOnTop(!zOrderOnTop);
        view.setZOrderMediaOverlay(!zOrderOnTop);
        VideoRtcClient.getInstance().setupRemoteVideo(new VideoCanvas(view, Constants.RENDER_MODE_HIDDEN,this.streamId));
        this.addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        channel=1;
    }

    /**
     * Works like setPlayingStream, but binds the surface to the local video through
     * setupLocalVideo and marks this view as the publisher.
     */
    public void setPublishStream(int streamId){
        if(this.getChildCount()>0)
            this.removeAllViews();
        channel=1;
        this.publishing=true;
        this.streamId=streamId;
        SurfaceView view= RtcEngine.CreateRendererView(getContext());
        view.setZOrderOnTop(!zOrderOnTop);
        view.setZOrderMediaOverlay(!zOrderOnTop);
        VideoRtcClient.getInstance().setupLocalVideo(new VideoCanvas(view, Constants.RENDER_MODE_HIDDEN,this.streamId));
        this.addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }

    public void startPreview(){
        VideoChatManager.getInstance().startPreviewWithView(mTextureView);
    }

    /**
     * Detaches both the played stream and the local preview from their views so that the other
     * side can take them over.
     */
    public final void stopStream(){
        VideoChatManager.getInstance().updatePlayView2(zegoStreamId,null);
        VideoChatManager.getInstance().setPreviewView2(null);
    }

    public void clearPlayingView(){
        // Zego streams draw into the TextureView kept as a child, so children are removed only on
        // the RtcEngine path.
        if(channel==1) {
            this.removeAllViews();
        }
    }

    public boolean isPublishing() {
        return publishing;
    }

    public void playZegoStream(ZegoStreamInfo streamInfo){
        if(streamInfo==null)
            return;
        channel=0;
        zegoStreamId=streamInfo.streamID;
        this.publishing=false;
        VideoChatManager.getInstance().startPlayStream(zegoStreamId,mTextureView);
    }

    public final void initView(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.ctvt_widget_live_view, this);
        mTextureView=rootView.findViewById(R.id.textureView);
    }

    public VideoLiveView(Context context) {
        super(context);
    }

    public VideoLiveView(Context context, boolean zOrderOnTop) {
        super(context, null, 0);
        this.zOrderOnTop = zOrderOnTop;
        initView(context);
    }

    public void resumeStream() {
        // Rebuilds the renderer surface from the saved id and role; the Zego path keeps its
        // TextureView and needs nothing here.
        if(channel==1) {
            if(publishing)
                setPublishStream(streamId);
            else
                setPlayingStream(streamId);
        }
    }

    // Exchanges the streams shown by this view and the given view, keeping the publishing side in sync.
    public void swapStreams(VideoLiveView localView){
        // Example: this view plays 7 and localView publishes 3; afterwards localView plays 7 and
        // this view publishes 3, each on a new surface.
        if(channel==1) {
            if (localView.publishing) {
                int temp = localView.getStreamId();
                localView.setPlayingStream(streamId);
                setPublishStream(temp);
            } else {
                int temp = streamId;
                this.setPlayingStream(localView.getStreamId());
                localView.setPublishStream(temp);
            }
        }else{
            // Both views are unbound first, so each stream is rebound to only one view.
            stopStream();
            localView.stopStream();
            // The publisher's id moves to this view and the preview is pointed at this view's
            // TextureView; the other branch does the mirror image for localView.
            if(localView.publishing){
                String zegoStreamId2=localView.getZegoStreamId();
                localView.playStreamById(zegoStreamId);
                zegoStreamId=zegoStreamId2;
                publishing=true;
                VideoChatManager.getInstance().setPreviewView2(getTextureView());
                VideoChatManager.getInstance().setPreviewViewMode(1);
            }else{
                publishing=false;
                String zegoStreamId2=zegoStreamId;
                playStreamById(localView.zegoStreamId);
                localView.zegoStreamId=zegoStreamId2;
                localView.publishing=true;
                VideoChatManager.getInstance().setPreviewView2(localView.getTextureView());
                VideoChatManager.getInstance().setPreviewViewMode(1);
            }
        }
    }

    public final void playStreamById(String streamId) {
        zegoStreamId=streamId;
        this.publishing=false;
        VideoChatManager.getInstance().updatePlayView2(streamId,mTextureView);
        VideoChatManager.getInstance().setViewMode(1,streamId);
    }

    /**
     * Starts publishing under the given id and title without binding any view, so the preview view
     * is set separately, for example by startPreview or swapStreams.
     */
    public void publishZegoStream(String streamId, String title){
        channel=0;
        zegoStreamId=streamId;
        publishing=true;
        VideoChatManager.getInstance().startPublish(streamId,title);
    }

    /**
     * Unlike playZegoStream, this only rebinds the stream's view through updatePlayView2 and does
     * not start playback.
     */
    public void startZegoPreview(ZegoStreamInfo streamInfo){
        if(streamInfo==null)
            return;
        channel=0;
        zegoStreamId=streamInfo.streamID;
        publishing=false;
        VideoChatManager.getInstance().updatePlayView2(zegoStreamId,mTextureView);
    }

    public VideoLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 is the first attribute of the VideoLiveView styleable; the TypedArray is
        // recycled right after it is read.
        TypedArray a = context.obtainStyledAttributes(attrs, in.videocall.hara.R.styleable.VideoLiveView, defStyleAttr, 0);
        zOrderOnTop = a.getBoolean(0, false);
        a.recycle();
        initView(context);
    }
}
