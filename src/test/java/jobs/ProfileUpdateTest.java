/*
 * Robolectric tests run the profile edit screen, the avatar upload screen, the home page and the
 * main screen against the backend rule, then check the outcome through its API or on screen. Each
 * test signs a user in first and opens activities with MeSettingsTest helpers. Because the screens
 * load and save asynchronously, the tests poll with waitFor instead of asserting at once. The
 * photo test chains two activity-for-result steps, camera then upload, and passes each result back
 * to the edit screen by hand. The update tests set the server's version pair before opening the
 * main screen, then find the dialog by its message text.
 */
package jobs;

import static jobs.Backend.*;
import static jobs.MeSettingsTest.main;
import static jobs.MeSettingsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sun.common.ui.act.UIAvatarUpload;
import com.sun.common.ui.act.mvp.main.home.UIHomePage;
import com.sun.common.ui.act.mvp.me.info.UIInfoEdit;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.aop.click.SingleClickAspect;
import app.startup.permission.PermissionList;

import in.videocall.hara.AppTestRunner;
import in.videocall.hara.R;

/** Profile info edit and the app update dialog. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ProfileUpdateTest {

    /**
     * Sign-in, API reads and polling in every test need this backend to be running.
     */
    @Rule
    public final ExternalResource backend = Backend.server();

    /** The edit screen (type 3, as the Me tab opens it) saves a new nickname on the server. */
    @Test
    public void infoEditSavesNickname() throws Exception {
        JsonObject me = signIn("g-edit", "Esha", 2);
        UIInfoEdit edit = open(UIInfoEdit.class, new Intent(RuntimeEnvironment.getApplication(), UIInfoEdit.class).putExtra("edit_type", 3));
        // Wait until the loaded name fills the field, so the edit starts from server data.
        waitFor("my info", () -> "Esha".equals(edit.nicknameEdit.getText().toString()));
        edit.nicknameEdit.setText("Esha Rao");
        edit.findViewById(R.id.tv_paticipate).performClick();
        // The check reads the name back from the API rather than the field, so it covers the save
        // itself.
        waitFor("name stored", () -> "Esha Rao".equals(api("GET", "/user/me", me, null).get("name").getAsString()));
    }

    /** A photo taken in the edit screen is saved, reaches the server with Submit and shows on the own profile. */
    @Test
    public void infoEditPhotoReachesServerAndProfile() throws Exception {
        JsonObject me = signIn("g-photo", "Pooja", 1);
        // Grant the permission up front so that picking the camera option goes straight to the
        // capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionList.CAMERA);
        UIInfoEdit edit = open(UIInfoEdit.class, new Intent(RuntimeEnvironment.getApplication(), UIInfoEdit.class).putExtra("edit_type", 3));
        waitFor("my info", () -> "Pooja".equals(edit.nicknameEdit.getText().toString()));
        RecyclerView photos = edit.headerList.getRecyclerView();
        waitFor("the add tile", () -> photos.getChildCount() > 0);
        // The wait above ensures at least one child, and the last one is clicked as the add tile.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.frame_dialogradio_root).performClick();
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The shadow camera writes nothing, so the test writes an 8x8 PNG into the file the screen
        // handed to the camera.
        try (FileOutputStream out = new FileOutputStream(edit.tempPhotoFile)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // After a successful capture, the edit screen starts the upload screen for a result, which
        // is read next.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult save = shadowOf(edit).getNextStartedActivityForResult();
        UIAvatarUpload upload = open(UIAvatarUpload.class, save.intent);
        upload.findViewById(R.id.btn_avatar_upload).performClick();
        waitFor("picture saved", upload::isFinishing);
        // The upload screen was built separately, so its result code and data are passed to the
        // edit screen by hand.
        shadowOf(edit).receiveResult(save.intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        // Resetting the aspect's last click time keeps this Submit click from being dropped as too
        // soon after the earlier clicks.
        SingleClickAspect.setLastClickTime(0);
        edit.findViewById(R.id.tv_paticipate).performClick();
        // Exactly one banner entry on the server means the single photo was stored.
        waitFor("photo stored", () -> api("GET", "/user/me", me, null).getAsJsonArray("banner").size() == 1);
        UIHomePage own = open(UIHomePage.class, new Intent(RuntimeEnvironment.getApplication(), UIHomePage.class).putExtra("aid", uid(me)));
        waitFor("the photo on the profile", () -> own.bannerPager.getChildCount() > 0);
    }

    static AlertDialog updateDialog(String desc) throws Exception {
        // A one-slot array lets the polling lambda hand out the match, since it cannot assign a
        // local. Each poll scans every shown dialog, and a later match replaces an earlier one.
        AlertDialog[] found = new AlertDialog[1];
        waitFor("update dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView message = d.findViewById(android.R.id.message);
                if (d instanceof AlertDialog && message != null && desc.equals(message.getText().toString())) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A newer version on the server brings up UIMain's update dialog, which the user may put off. */
    @Test
    public void newVersionShowsUpdateDialog() throws Exception {
        signIn("g-upd", "Uma", 2);
        // The only difference from the forced test is the first value, 0 here and 77 there.
        server.Main.setVersions(0, 77);
        main(3);
        AlertDialog dialog = updateDialog("Version 77 is available");
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    /** Below the minimum version the update is forced: the dialog offers only update or exit. */
    @Test
    public void forcedUpdateCannotBePutOff() throws Exception {
        signIn("g-force", "Farah", 2);
        server.Main.setVersions(77, 77);
        main(3);
        AlertDialog dialog = updateDialog("Version 77 is available");
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Being non-cancelable means the dialog also cannot be closed without picking a button.
        assertFalse(shadowOf(dialog).isCancelable());
    }
}
