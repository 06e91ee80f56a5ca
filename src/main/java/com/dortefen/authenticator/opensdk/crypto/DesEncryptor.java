/*
 * Encrypts a string with DES in CBC mode and returns trimmed Base64. One key string, recovered
 * through CipherUtils.decryptAes from an embedded value, serves as both the DES key and the IV.
 * Any failure, including a null msg, returns msg unchanged.
 */
package com.dortefen.authenticator.opensdk.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesEncryptor {

    public static String encrypt(String msg) {
        String encrypted = msg;
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            String seedB64 = "kukfYlM8miba9OPR3+QQRg==";
            // decryptAes returns its input when it fails, and in that case the Base64 text itself
            // becomes the key.
            String key = CipherUtils.decryptAes(seedB64, "asdfgtrewcvbjuhf");

            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            // DES needs an 8-byte IV, so init succeeds only if the key string encodes to exactly 8
            // UTF-8 bytes, whereas DESKeySpec just takes the first 8.
            IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            encrypted = toBase64(cipher.doFinal(msg.getBytes("UTF-8")));
            // Drops the newline that Base64.DEFAULT appends.
            encrypted = encrypted.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    public static String toBase64(byte[] in) {
        return Base64.encodeToString(in, Base64.DEFAULT);
    }
}
