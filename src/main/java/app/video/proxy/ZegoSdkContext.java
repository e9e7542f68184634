/*
 * Supplies the Zego live room SDK with the app's Application, a null native library path and a
 * private app directory named zego for its log files.
 */
package app.video.proxy;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sun.common.core.App;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.io.File;

public class ZegoSdkContext implements ZegoLiveRoom.SDKContext {

    public final VideoChatManager manager;

    public ZegoSdkContext(VideoChatManager manager) {
        this.manager = manager;
    }

    @NonNull
    @Override
    public Application getAppContext() {
        return App.getInstance();
    }

    @Nullable
    @Override
    public String getSoFullPath() {
        // Null means no custom path for the native library is given to the SDK.
        return null;
    }

    @Nullable
    @Override
    public String getLogPath() {
        // getDir creates the directory if it is missing, and MODE_PRIVATE keeps it readable only
        // by this app.
        File logDir =  App.getInstance().getDir("zego", Context.MODE_PRIVATE);
        String logPath = logDir.getAbsolutePath();
        return logPath;
    }
}
