/*
 * Returns the part of a language tag before the first hyphen, e.g. ar-EG gives ar; null or empty
 * input gives null.
 */
package app.util;

import android.text.TextUtils;

public class LanguageTagUtils {
    public static String getCountryCode(String languageTag) {
        if(TextUtils.isEmpty(languageTag)){
            return null;
        }
        String[] result = languageTag.split("-");
        if(result.length <= 0){
            return "";
        }
        // 取 "-" 前的第一段，比如 ar-EG 取 ar
        return result[0];
    }

}
