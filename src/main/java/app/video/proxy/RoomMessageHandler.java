/*
 * Handler that runs VideoRtcClient room operations on the given Looper's thread, chosen by
 * Message.what: login, logout, preview start and stop, and destroy. Each case expects its own
 * payload in the message, and unknown codes are ignored.
 */
package app.video.proxy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

public class RoomMessageHandler extends Handler {

    public final VideoRtcClient client;

    public RoomMessageHandler(VideoRtcClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public void handleMessage(Message m) {
        switch (m.what) {
            // login room
            case 8208: {
                // obj must be a String[] with the room id first, and arg1 carries the role.
                String[] data = (String[]) m.obj;
                client.loginRoom2(data[0], m.arg1);
                break;
            }
            // logout room
            case 8209: {
                client.logoutRoom();
                break;
            }
            // stop preview
            case 8213: {
                client.stopPreview();
                break;
            }
            // start preview with a view and a mode
            case 8212: {
                Object[] data = (Object[]) m.obj;
                // obj holds the SurfaceView and then the Integer mode; a null or shorter array
                // skips the call.
                if (data != null && data.length > 1) {
                    client.startPreview((SurfaceView) data[0], (Integer) data[1]);
                }
                break;
            }
            // destroy
            case 4112: {
                client.destroy();
                break;
            }
            default:break;
        }
    }
}
