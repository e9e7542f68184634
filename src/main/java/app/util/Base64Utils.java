/*
 * Static Base64 helpers that use Android's NO_WRAP flag, so encoded output has no line breaks;
 * getEncoder and getDecoder only return new instances.
 */
package app.util;

import android.util.Base64;

public class Base64Utils {

    public static Base64Utils getEncoder() {
        return new Base64Utils();
    }

    public static Base64Utils getDecoder() {
        return new Base64Utils();
    }

    public static byte[] encode(byte[] src) {
        return Base64.encode(src, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] src) {
        return Base64.decode(src, Base64.NO_WRAP);
    }
}
