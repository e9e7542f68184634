// Stand-in for the Zego SDK's MainLooperHelper (host SDK not rebuilt): posts runnables to the main looper.
package com.zego.ve;

import android.os.Handler;
import android.os.Looper;

public class MainLooperHelper {
    private static MainLooperHelper sInstance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized MainLooperHelper getInstance() {
        if (sInstance == null) {
            sInstance = new MainLooperHelper();
        }
        return sInstance;
    }

    public boolean postRunnable(Runnable runnable) {
        return handler.post(runnable);
    }
}
