/*
 * Wraps the JCE DES cipher in string helpers. Text and key are converted to bytes, encrypted or
 * decrypted by encryptBytes or decryptBytes, and the ciphertext is carried as Base64 or hex. The
 * reKey variants replace the key string with its hex text before use. The Base64 encrypt and
 * decrypt paths must use the same reKey setting to round-trip. Cipher failures surface as
 * IllegalStateException.
 */
package app.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipherUtil {

    /**
     * Always re-keys with the hex form, which pairs with decryptWithKey.
     */
    public static String encrypt(String strUnEncrypt, String strKey) {
        return encryptBase64KeyEnabledReKey(strUnEncrypt, strKey, true);
    }

    public static byte[] decryptBytes(byte[] encrypted, byte[] rawkey) {
        byte src[] = encrypted;
        SecureRandom sr = new SecureRandom();
        DESKeySpec dks;
        SecretKey key;
        Cipher cipher;
        try {
            // DESKeySpec reads the first 8 key bytes and throws InvalidKeyException when fewer are
            // given. That exception is rethrown below as IllegalStateException.
            dks = new DESKeySpec(rawkey);
            SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("DES");
            key = keyfactory.generateSecret(dks);
            // The bare "DES" transformation uses the provider default mode and padding.
            // encryptBytes requests the same name, so the two match.
            cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key, sr);
            src = cipher.doFinal(encrypted);
        } catch (Exception e) {
            throw new IllegalStateException("DES decryption failed", e);
        }
        return src;
    }

    public static String stringToHex(String strInput) {
        // getBytes uses the platform default charset, so the hex text of a non-ASCII key depends
        // on it.
        return HexUtils.toHexString(strInput.getBytes());
    }

    public static String encryptToHex(String text, String key) {
        byte[] encryptText;
        String result = null;
        try {

            // Builds the key with SecretKeySpec directly, unlike encryptBytes, and names ECB with
            // PKCS5 padding explicitly.
            SecretKeySpec k = new SecretKeySpec(key.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, k);
            encryptText = cipher.doFinal(text.getBytes());
        } catch (Exception e) {
            System.out.println(e.toString());
            throw new IllegalStateException("DES encryption failed", e);
        }
        result = HexUtils.toHexString(encryptText);

        return result;
    }

    public static String encryptToBase64(String content, String key) {

        byte[] strUnEncrypt = content.getBytes();
        byte[] rawkey = key.getBytes();
        strUnEncrypt = encryptBytes(strUnEncrypt, rawkey);
        strUnEncrypt = Base64Utils.getEncoder().encode(strUnEncrypt);
        return new String(strUnEncrypt);
    }

    public static String encryptBase64KeyEnabledReKey(String strUnEncrypt, String strKey, boolean reKey) {

        byte[] rawkey = strKey.getBytes();
        if (reKey) {
            rawkey = stringToHex(strKey).getBytes();
        }
        byte[] encoded = Base64Utils.encode(encryptBytes(strUnEncrypt.getBytes(), rawkey));

        return new String(encoded);
    }

    public static String decrypt(String strDecrypt, String strKey, boolean reKey) {
        // A null ciphertext returns null instead of failing; a null key still throws.
        if (strDecrypt == null) {
            return null;
        }
        byte[] rawkey = strKey.getBytes();
        if (reKey) {
            rawkey = stringToHex(strKey).getBytes();
        }
        // Reverses encryptBase64KeyEnabledReKey: Base64-decode, DES-decrypt, then build a String
        // with the default charset.
        strDecrypt = new String(decryptBytes(Base64Utils.decode(strDecrypt.getBytes()), rawkey));

        return strDecrypt;
    }

    public static String decryptWithKey(String strDecrypt, String strKey) {
        return decrypt(strDecrypt, strKey, true);
    }

    public static byte[] encryptBytes(byte[] data, byte[] rawkey) {
        byte src[] = data;
        SecureRandom sr = new SecureRandom();
        DESKeySpec dks;
        SecretKey key;
        Cipher cipher;
        try {
            dks = new DESKeySpec(rawkey);
            SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("DES");
            key = keyfactory.generateSecret(dks);
            cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key, sr);
            src = cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException("DES encryption failed", e);
        }
        return src;
    }
}
