/*
 * Picks the app language and applies it to the application resources. The static locale field
 * holds the last system locale read and supplies the country and variant. The preference
 * setting_language_code holds the chosen language; it is written once, on first use, from the
 * system language or the is_ar flag.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LocaleManager {

    public static Locale locale;

    public static Locale getLocale(){
        return locale;
    }
    /*
     * @param isSystem 是否使用系统语言，true时先读取系统语言
     */
    public static void applyLocale(boolean isSystem,Context context) {
        // When isSystem is false, the stored locale is reused, so an earlier call must have passed
        // true or locale is still null when it is read below.
        if (isSystem) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Locale systemLocale = LocaleList.getDefault().get(0);
                locale = new Locale(systemLocale.getLanguage(), systemLocale.getCountry(), systemLocale.getVariant());
            } else {
                Locale systemLocale = Locale.getDefault();
                locale = new Locale(systemLocale.getLanguage(), systemLocale.getCountry(), systemLocale.getVariant());
            }
        }
        String settingLanguageCode = PrefsUtils.getString2("setting_language_code", null);
        if (settingLanguageCode == null) {
            String systemLanguageCode = locale.getLanguage();
            // E.g. a system locale of ar_EG, or is_ar already true, stores ar; tr_TR stores tr;
            // fr_FR stores en.
            if (TextUtils.equals("ar", systemLanguageCode) || PrefsUtils.getBoolean(context, "is_ar", false)) {
                PrefsUtils.putString2("setting_language_code", "ar");
            } else if (TextUtils.equals("tr", systemLanguageCode)){
                PrefsUtils.putString2("setting_language_code", "tr");
            }else {
                PrefsUtils.putString2("setting_language_code", "en");
            }
            settingLanguageCode = PrefsUtils.getString2("setting_language_code", null);
        }
        // Keeps is_ar in step with an ar choice; it is never set back to false here.
        if (TextUtils.equals("ar", settingLanguageCode)) {
            PrefsUtils.putBoolean(context,"is_ar", true);
        }

        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Combines the stored language with the system country and variant, e.g. setting en with
        // system ar_EG gives en_EG.
        config.setLocale(new Locale(settingLanguageCode, locale.getCountry(), locale.getVariant()));
        resources.updateConfiguration(config, displayMetrics);
    }
}
