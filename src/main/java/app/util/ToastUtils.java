/*
 * Shows toasts on the App singleton's context, from a string or a string resource id; all are
 * short except showLong. String variants return quietly on null or empty text. The OnMainThread
 * variants post to the main looper, so they can be called from any thread. The other variants must
 * run on a thread that has a Looper.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sun.common.core.App;

public class ToastUtils {

    static public void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    static public void showEmptyToast(final String msg) {

    }

    static public void showToastOnMainThread(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    static public void showToastResId(int msgResId) {
        Toast.makeText(App.getInstance(), msgResId, Toast.LENGTH_SHORT).show();
    }

    static public void showToastResIdOnMainThread(int msgResId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.getInstance(), msgResId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * show and showMessage are plain aliases for showToastResId and showToast.
     */
    static public void show(int msgResId) {
        showToastResId(msgResId);
    }

    static public void showMessage(final String msg) {
        showToast(msg);
    }

    static public void showLong(int msgResId) {
        Toast.makeText(App.getInstance(), msgResId, Toast.LENGTH_LONG).show();
    }
}
