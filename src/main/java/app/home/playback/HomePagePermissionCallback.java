/*
 * Permission callback for picking a video from storage. If the permission is refused, it shows the
 * shared permission dialog. If it is granted, it opens a system chooser for video files. The
 * picked file comes back through the page's activity result under request code 10000.
 */
package app.home.playback;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.sun.common.ui.act.mvp.main.home.UIHomePage;

import in.videocall.hara.R;

import java.util.List;

import app.startup.permission.PermissionCallback;
import app.util.PermissionUtils;

/**
 * desc: 打开相册回调
 */
public class HomePagePermissionCallback implements PermissionCallback {

    public final UIHomePage page;

    public HomePagePermissionCallback(UIHomePage page) {
        this.page = page;
    }

    @Override
    public void onPermissionDenied(@NonNull List<String> permissions) {
        // The message is the album-failure string formatted with the app name, so that string
        // resource must accept one format argument.
        AlertDialog.Builder builder = PermissionUtils.buildPermissionDialog(page);
        builder.setMessage(page.getString(R.string.permission_album_fail,
                page.getString(R.string.app_name))).show();
    }

    @Override
    public void onPermissionGranted(@NonNull List<String> permissions) {
        //使用隐式Intent,系统会找到与之对应最好的(如果有多个的话)
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the chooser to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The page's onActivityResult must check for request code 10000 to receive the chosen
        // video.
        page.startActivityForResult(Intent.createChooser(intent,
                page.getString(R.string.picture_choose_save)), 10000);
    }
}
