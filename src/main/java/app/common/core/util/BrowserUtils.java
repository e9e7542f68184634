/*
 * Asks the package manager which apps can view web links, then checks each of them for a Custom
 * Tabs service to choose one package name.
 */
package app.common.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Picks the browser package to open pay and update pages in (Custom Tabs): the default browser
 * when it supports Custom Tabs, else the first browser that does, else any browser; null when
 * there is none.
 */
public class BrowserUtils {
    public static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";

    public static String getBrowserPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        // Any http url serves here; only the set of apps that can view web pages matters, not the
        // address.
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo defaultInfo = pm.resolveActivity(viewIntent, 0);
        // With no default set, this may name the system resolver instead of a browser, which is
        // why the fallback below skips the "android" package.
        String defaultPackage = defaultInfo == null || defaultInfo.activityInfo == null ? null : defaultInfo.activityInfo.packageName;
        List<ResolveInfo> browsers = pm.queryIntentActivities(viewIntent, 0);
        String firstWithTabs = null;
        String firstBrowser = null;
        for (ResolveInfo info : browsers) {
            String pkg = info.activityInfo.packageName;
            if (firstBrowser == null) {
                firstBrowser = pkg;
            }
            Intent service = new Intent(ACTION_CUSTOM_TABS_CONNECTION).setPackage(pkg);
            if (pm.resolveService(service, 0) != null) {
                // The default browser wins at once when it supports Custom Tabs; otherwise the
                // loop goes on and keeps the first one that does.
                if (TextUtils.equals(pkg, defaultPackage)) {
                    return pkg;
                }
                if (firstWithTabs == null) {
                    firstWithTabs = pkg;
                }
            }
        }
        if (firstWithTabs != null) {
            return firstWithTabs;
        }
        // Reached only when no browser offers Custom Tabs.
        if (!TextUtils.isEmpty(defaultPackage) && !"android".equals(defaultPackage)) {
            return defaultPackage;
        }
        // Null when no app can open http links.
        return firstBrowser;
    }
}
