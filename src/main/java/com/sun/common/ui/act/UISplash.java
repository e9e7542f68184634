/*
 * Splash activity that, when it is the task root, picks a layout from the stored splash_status
 * flag and fills it with either a saved background file or up to two anchor entries parsed from
 * stored JSON. After the layout is set it asks for the required permission set through
 * SplashPermissionCallback, and every returning activity result asks again. Leaving the screen
 * goes through enter, which the static helpers and scheduleEnter reach. The shared entered flag,
 * written through setEntered, makes enter do nothing once it is true.
 */
package com.sun.common.ui.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.sun.common.login.login.UILogin;
import com.sun.common.model.CustomeConfigResponse;
import com.sun.common.ui.act.mvp.main.UIMain;
import com.sun.common.widgets.image.AnimatedImageView;

import in.videocall.hara.R;

import java.io.File;
import java.util.Arrays;

import app.client.core.account.manager.UserManager;
import app.startup.permission.PermissionList;
import app.image.loader.ImageLoaderHolder;
import app.image.loader.ImageRequest;
import app.ui.base.BaseActivity;
import app.ui.listener.SplashEnterClickListener;
import app.ui.listener.SplashAnchorClickListener;
import app.ui.listener.SplashPermissionCallback;
import app.util.DisplayUtils;
import app.util.Md5Utils;
import app.util.PermissionUtils;
import app.util.PrefsUtils;
import app.util.ViewUtils;

public class UISplash extends BaseActivity {

    public final String TAG = UISplash.class.getName();
    /**
     * When true, enter returns without starting anything; inside this class it is written only by
     * setEntered.
     */
    public boolean entered;

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setEntered(UISplash splash, boolean entered) {
        splash.entered = entered;
        return entered;
    }

    public static void callEnter(UISplash splash) {
        splash.enter();
    }

    public static void scheduleEnterFrom(UISplash splash) {
        splash.scheduleEnter();
    }

    public static void checkPermissionsFrom(UISplash splash, String[] permissions) {
        splash.checkPermissions(permissions);
    }

    /*
        背景图加载
     */
    public final void loadBackground() {
        // A layout without bg_splash yields null, so the method ends without work.
        AnimatedImageView imageView = findViewById(R.id.bg_splash);
        if (imageView == null) {
            return;
        }

        // Clearing the resource first leaves the view empty instead of showing an earlier image
        // when no stored file is found; a loop count of 1 plays an animated image once.
        imageView.setImageResource(0);
        imageView.setLoopCount(1);

        // splash_file_path holds a local file path; a missing key, an empty string or a file that
        // does not exist leaves the background blank.
        String url = PrefsUtils.getString2("splash_file_path", null);
        if (!TextUtils.isEmpty(url)) {
            try {
                File file = new File(url);
                if (file.exists()) {
                    imageView.setImageURI(Uri.fromFile(file));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).init();

        // When this launch lands in a task that already has activities, the splash closes at once
        // and skips layout and permission work.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // splash_status 1 selects the anchor layout; any other value, including the default 0,
        // selects the background layout.
        int status = PrefsUtils.getInt("splash_status", 0);
        if (status == 1) {
            setContentView(R.layout.activity_splash_other);
            showAnchors();
        } else {
            setContentView(R.layout.c75activity_splash);
            loadBackground();
        }

        // The permission request runs after either layout is set.
        checkPermissions(PermissionList.REQUIRED);
    }

    //权限
    public final void checkPermissions(String[] permissions) {
        // The permissions array is wrapped as the single group of a two-dimensional array, and the
        // same array is given to the callback along with this activity.
        PermissionUtils.requestPermissions(this, new SplashPermissionCallback(this, permissions), new String[][]{permissions});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, whatever its codes, restarts the required permission check.
        checkPermissions(PermissionList.REQUIRED);
    }

    public final void showAnchors() {
        // An empty or missing splash_config leaves the anchor layout without names, images or
        // click listeners.
        String config = PrefsUtils.getString2("splash_config", "");
        if (TextUtils.isEmpty(config)) {
            return;
        }


        Gson gson = new Gson();
        try {
            CustomeConfigResponse event = gson.fromJson(config, CustomeConfigResponse.class);
            // Only the first two entries are shown: a list of one fills only the head1, username1
            // and btn1 slot, and entries past the second are ignored.
            if (event != null && event.anchorConfigList != null && !event.anchorConfigList.isEmpty()) {
                ImageView customerIcon1 = findViewById(R.id.head1);
                View btn1 = findViewById(R.id.btn1);

                CustomeConfigResponse.AnchorConfig anchorConfig1 = event.anchorConfigList.get(0);
                // Head images are read from a local file under filesDir/host_head named by the MD5
                // of the head string; an empty head gives an empty path, which bindAnchor treats
                // as no image.
                String anchorPath1 = !TextUtils.isEmpty(anchorConfig1.head) ?
                        new File(getFilesDir(), "host_head/" + Md5Utils.md5String(anchorConfig1.head)).getAbsolutePath() : "";

                TextView username1 = findViewById(R.id.username1);
                ViewUtils.setText(username1, anchorConfig1.name);

                bindAnchor(anchorConfig1, customerIcon1, anchorPath1, btn1);

                if (event.anchorConfigList.size() >= 2) {
                    ImageView customerIcon2 = findViewById(R.id.head2);
                    View btn2 = findViewById(R.id.btn2);

                    CustomeConfigResponse.AnchorConfig anchorConfig2 = event.anchorConfigList.get(1);
                    String anchorPath2 = !TextUtils.isEmpty(anchorConfig2.head) ?
                            new File(getFilesDir(), "host_head/" + Md5Utils.md5String(anchorConfig2.head)).getAbsolutePath() : "";

                    TextView username2 = findViewById(R.id.username2);
                    ViewUtils.setText(username2, anchorConfig2.name);

                    bindAnchor(anchorConfig2, customerIcon2, anchorPath2, btn2);
                }
            }
        } catch (Exception e) {
            // A JSON parse or binding failure is printed and stops filling the remaining slot.
            e.printStackTrace();
        }
    }

    /**
     * Image loading is optional, but both click listeners are attached in every case, so the
     * avatar and the button respond even when no cached file exists.
     */
    public final void bindAnchor(CustomeConfigResponse.AnchorConfig anchorConfig, ImageView customerIcon, String anchorPath, View btn) {
        if (!TextUtils.isEmpty(anchorPath)) {
            try {
                File file = new File(anchorPath);
                if (file.exists()) {
                    ImageLoaderHolder imageLoader = ImageLoaderHolder.getInstance();
                    ImageRequest.Builder builder = new ImageRequest.Builder();
                    builder.url(Uri.fromFile(file));
                    // The corner radius is 8dp converted to pixels, and the placeholder drawable
                    // stands in while the file loads.
                    builder.roundedCorners(DisplayUtils.dpToPx(8f));
                    builder.placeholder(R.drawable.ic_christmas_head_2);
                    builder.imageView(customerIcon);
                    imageLoader.load(this, builder.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        ViewUtils.setClickListener(customerIcon, new SplashAnchorClickListener(this, anchorConfig));

        ViewUtils.setClickListener(btn, new SplashEnterClickListener(this, anchorConfig));
    }

    public final void scheduleEnter() {
        // splash_during is the delay in milliseconds; a zero, negative or unset value falls back
        // to 1800, so a stored -5 waits 1.8 seconds.
        int delay = PrefsUtils.getInt("splash_during", 1800);
        if (delay <= 0) {
            delay = 1800;
        }
        // Runs enter on the activity handler after the delay; enter's entered check stops it once
        // the flag is set.
        getHandler().postDelayed(() -> {
            enter();
        }, delay);
    }


    public final void enter() {
        if (entered) {
            return;
        }

        // Logged-out users go to login unless is_skip is stored as true, in which case they go
        // straight to the main screen; logged-in users always go to main.
        if (!UserManager.getManager().isLoggedIn()) {
            boolean isSkip = PrefsUtils.getBoolean(UISplash.this, "is_skip", false);
            if (!isSkip) {
                Intent intent = new Intent(UISplash.this, UILogin.class);
                intent.putExtra("isSkip", true);
                startActivity(intent);
            } else {
                startActivity(new Intent(UISplash.this, UIMain.class));
            }

        } else {
            startActivity(new Intent(UISplash.this, UIMain.class));
        }
        // Finishing in every branch removes the splash from the back stack.
        finish();
    }

    /**
     * The comparison is element by element and order-sensitive; two null arrays are equal, while a
     * null and a non-null array are not.
     */
    public boolean arraysEqual(String[] first, String[] second) {
        return Arrays.equals(first, second);
    }

}
