package app.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lowercase hex. Both methods return null when the input is null or the file cannot
 * be read.
 */
public final class Md5Utils {

    private Md5Utils() {
    }

    public static String md5String(String text) {
        if (text == null) {
            return null;
        }
        MessageDigest md = newDigest();
        return HexUtils.toHexString(md.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String md5File(String path) {
        if (path == null) {
            return null;
        }
        MessageDigest md = newDigest();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                md.update(buf, 0, len);
            }
        } catch (IOException e) {
            return null;
        }
        return HexUtils.toHexString(md.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
