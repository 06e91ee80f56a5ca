/*
 * Converts strings to and from Base64 AES ciphertext and hashes bytes to lowercase MD5 hex. Both
 * AES methods pad the key the same way. When either argument is empty, or when any step throws,
 * they return their input unchanged.
 */
package com.dortefen.authenticator.opensdk.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.dortefen.authenticator.opensdk.log.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {

    public static String encryptAes(String msg, String key) {
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(key))
            return msg;
        String encrypted = msg;
        try {
            // Left-pads the key with spaces to at least 16 characters, so "abc" becomes 13 spaces
            // followed by "abc". Longer keys pass through unchanged, and a byte length other than
            // 16, 24 or 32 makes init throw, which returns msg.
            key = String.format("%16s", key);
            Logger.log("test", "encryptAes");
            SecretKeySpec seckey = new SecretKeySpec(key.getBytes(),
                    "AES/CBC/PKCS5PADDING");
            // Uses the provider's default transformation for "AES", and decryptAes uses the same
            // call, so the two stay matched.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, seckey);
            byte[] ciphertext = cipher.doFinal(msg.getBytes("UTF-8"));
            // Base64.DEFAULT inserts line breaks, including a trailing newline.
            encrypted = Base64.encodeToString(ciphertext, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    public static String decryptAes(String msg, String key) {
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(key))
            return msg;
        String decrypted = msg;
        try {
            key = String.format("%16s", key);
            Logger.log("test", "decryptAes");
            SecretKeySpec seckey = new SecretKeySpec(key.getBytes(),
                    "AES/CBC/PKCS5PADDING");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, seckey);
            // Decodes the result bytes with the platform default charset, while encryption read
            // msg as UTF-8.
            decrypted = new String(cipher.doFinal(Base64.decode(msg, Base64.DEFAULT)));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    public static String md5Hex(byte[] data) {
        String md5;
        try {
            StringBuilder sb = new StringBuilder();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            byte[] resultByteArray = messageDigest.digest(data);
            // Masks each byte to 0..255 and gives values below 16 a leading zero, so 0x0A becomes
            // "0a" and a successful digest gives 32 lowercase hex characters.
            for (byte b : resultByteArray) {
                int value = b & 0xFF;
                if (value < 16)
                    sb.append("0").append(Integer.toHexString(value));
                else
                    sb.append(Integer.toHexString(value));
            }
            md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Without MD5, returns the raw bytes as default-charset text instead of a hex digest.
            md5 = new String(data);
        }

        return md5;
    }
}
