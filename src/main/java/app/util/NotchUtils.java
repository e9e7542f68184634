/*
 * Detects a display cutout by probing device-specific APIs. Two checks use reflection to load
 * platform classes by name and call their static query methods. The third checks a package-manager
 * system feature. hasNotch tries the checks in order, stops at the first true and returns false
 * only if all three fail.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public final class NotchUtils {

    public static final String TAG = "ᕼ";

    /**
     * 是否存在刘海（华为）
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The class object is passed as the receiver, which is ignored for a static method.
            // Any failure, including the class being absent on the device, is logged and leaves
            // the result false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hasNotchInScreen Exception");
        } catch (Throwable e) {
        }
        // Any Throwable raised by the probe ends here as false; those that are not Exceptions are
        // swallowed without a log entry.
        return ret;
    }


    /**
     * 判断设备是否有刘海屏
     *
     * @desc 包括华为\OPPO\FT特征
     */
    public static boolean hasNotch(Context context) {
        return hasHuaweiNotch(context) || hasOppoNotch(context) || hasFtNotch(context);
    }


    public static boolean hasFtNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.util.FtFeature");
            Method get = HwNotchSizeUtil.getMethod("isFeatureSupport", int.class);
            // Passes the flag 0x00000020 to the device query; failures are handled the same way as
            // in the first check.
            ret = (boolean) get.invoke(HwNotchSizeUtil, 0x00000020);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hasNotchInScreen Exception");
        } catch (Throwable e) {
        }
        return ret;
    }


    /**
     * 是否存在刘海（OPPO）
     */
    public static boolean hasOppoNotch(Context context) {
        // Unlike the reflective checks, this one catches nothing, so a null context throws instead
        // of returning false.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

}
