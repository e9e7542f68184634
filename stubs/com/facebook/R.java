// Stand-in for facebook-core's merged R ids (host SDK not rebuilt): the ids the app reads, equal to the app's own.
package com.facebook;

public final class R {
    public static final class id {
        public static final int title = in.videocall.hara.R.id.title;
        public static final int time = in.videocall.hara.R.id.time;
        public static final int icon = in.videocall.hara.R.id.icon;
        public static final int top = in.videocall.hara.R.id.top;
    }
}
