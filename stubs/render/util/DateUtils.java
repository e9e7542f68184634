// Stand-in for the renderer demo's date helper (host SDK not rebuilt): a timestamp for file names.
package render.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private DateUtils() {
    }

    /** e.g. "20261216_013045". */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }
}
