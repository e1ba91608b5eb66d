/*
 * Turns strings into Base64 AES cipher text and back with one built-in key; both directions catch
 * every failure and return an empty string.
 */
package mn.dreampositive.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored token and QR with the app's fixed AES key. The cipher text is kept as
 * Base64 text.
 */
public class AESUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "DreamPositiveKey".getBytes(UTF8);

    public static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // PKCS5 pads to whole 16-byte blocks: 3 bytes of text become 16 bytes, shown as 24
            // Base64 characters; NO_WRAP keeps the result on one line.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Also covers a null input, which fails at getBytes.
            return "";
        }
    }

    /**
     * Text that is not this class's cipher text gives "", which callers treat as nothing stored.
     */
    public static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            return "";
        }
    }
}
