// Stand-in part of Zego LiveRoom (host SDK not rebuilt): fills a render view with a plain colour in place of video.
package com.zego.zegoliveroom;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

final class ZegoViewPainter {
    private ZegoViewPainter() {
    }

    /** A stable, clearly visible colour for a user; the back camera gives a darker shade. */
    static int colorFor(String userId, boolean frontCam) {
        int h = userId == null ? 0 : userId.hashCode();
        int r = 64 + (h & 0x7f), g = 64 + ((h >> 8) & 0x7f), b = 64 + ((h >> 16) & 0x7f);
        if (!frontCam) {
            r /= 2;
            g /= 2;
            b /= 2;
        }
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    /** Must run on the main thread. */
    static void paint(Object view, int color) {
        if (view instanceof TextureView) {
            TextureView tv = (TextureView) view;
            if (tv.isAvailable()) {
                Canvas c = tv.lockCanvas();
                if (c != null) {
                    c.drawColor(color);
                    tv.unlockCanvasAndPost(c);
                }
            } else {
                // Paint once the surface exists, keeping any listener the app set.
                TextureView.SurfaceTextureListener previous = tv.getSurfaceTextureListener();
                tv.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                        tv.setSurfaceTextureListener(previous);
                        if (previous != null) {
                            previous.onSurfaceTextureAvailable(st, w, h);
                        }
                        paint(tv, color);
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
                        if (previous != null) {
                            previous.onSurfaceTextureSizeChanged(st, w, h);
                        }
                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                        return previous == null || previous.onSurfaceTextureDestroyed(st);
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture st) {
                        if (previous != null) {
                            previous.onSurfaceTextureUpdated(st);
                        }
                    }
                });
            }
        } else if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                Canvas c = holder.lockCanvas();
                if (c != null) {
                    c.drawColor(color);
                    holder.unlockCanvasAndPost(c);
                    return;
                }
            }
            ((SurfaceView) view).setBackgroundColor(color);
        } else if (view instanceof View) {
            ((View) view).setBackgroundColor(color);
        }
    }
}
