/*
 * Applies the language picked in SettingLanguageDialog. If it differs from the saved code, it logs
 * an analytics event, stores the code and an Arabic flag in prefs, then restarts the app from
 * UISplash and kills the process.
 */
package app.settings.mvp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sun.common.ui.act.UISplash;
import com.sun.common.ui.act.mvp.me.settings.SettingLanguageDialog;

import app.analytics.Analytics;
import app.util.PrefsUtils;

public class LanguageDialogClickListener implements View.OnClickListener {


    public final SettingLanguageDialog dialog;

    public LanguageDialogClickListener(SettingLanguageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // With the null default, TextUtils.equals treats two nulls as equal, so nothing saved plus
        // no selection simply dismisses the dialog.
        String language = PrefsUtils.getString2("setting_language_code", null);

        if (TextUtils.equals(SettingLanguageDialog.getSelectedCode(dialog), language)) {

            dialog.dismiss();
            return;
        }

        // The event name is built from the code; for example, "ar" gives "click_switch_ar".
        Analytics.getInstance().onEvent("click_switch_" + SettingLanguageDialog.getSelectedCode(dialog));

        // is_ar is true only for the exact code "ar"; any other code, such as "en", stores false.
        PrefsUtils.putBoolean("is_ar", TextUtils.equals("ar", SettingLanguageDialog.getSelectedCode(dialog)));
        // Prefs are written before the restart so that the new process reads the new language.
        PrefsUtils.putString2("setting_language_code", SettingLanguageDialog.getSelectedCode(dialog));

        Intent itSplash = new Intent(dialog.getContext(), UISplash.class);

        // NEW_TASK together with CLEAR_TASK starts UISplash as the root of a fresh task and drops
        // the existing activity stack.
        itSplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        dialog.getContext().startActivity(itSplash);

        // The process is killed right after the splash is started, so the app comes back up in a
        // new process with the saved language.
        android.os.Process.killProcess(android.os.Process.myPid());

        System.exit(0);

        dialog.dismiss();
    }
}
