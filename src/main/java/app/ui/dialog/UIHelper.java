package app.ui.dialog;

import android.content.Context;
import android.content.Intent;

import com.sun.common.ui.act.UIRechargeGclidDialog;
import com.sun.common.ui.act.mvp.me.premium.UIPremiumMember;
import com.sun.common.login.LoginManager;

import app.client.core.account.manager.UserManager;

import app.util.AppInstallHelper;

/**
 * Screens the dialogs open.
 */
public class UIHelper {
    public static final String VIDEO_CHAT_PACKAGE = "com.chacha.videochat";

    /**
     * The auto reply settings (from the auto reply dialog).
     */
    public static void showSettingActivity(Context context) {
        LoginManager.getInstance().toAutoReply(context);
    }

    /**
     * The get-2000 offer for a gclid user within 24 hours (as RechargeClickListener decides), else the premium screen.
     */
    public static void showChargeActivityWithGclidDialog(Context context) {
        if (UserManager.getManager().isGclid() && !UserManager.getManager().isOver24()) {
            context.startActivity(new Intent(context, UIRechargeGclidDialog.class));
        } else {
            UIPremiumMember.startActivity(context, "call_type");
        }
    }

    /**
     * Opens the partner video chat app, or its store page when it is not installed.
     */
    public static void showVideoChatActivity(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(VIDEO_CHAT_PACKAGE);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            AppInstallHelper.openInStore(context, VIDEO_CHAT_PACKAGE);
        }
    }
}
