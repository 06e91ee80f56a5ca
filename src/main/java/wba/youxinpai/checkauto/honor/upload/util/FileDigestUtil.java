package wba.youxinpai.checkauto.honor.upload.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件唯一性工具类
 */
public class FileDigestUtil {

    /**
     * 文件唯一性验证
     *
     * @param file 文件对象
     * @param type 算法类型
     */
    public static String getFileSignature(File file, TypeEnum type) {

        // An enum value not listed here leaves the name empty, and the method returns null.
        String TypeString = "";
        switch (type) {
            case MD5:
                TypeString = "MD5";
                break;
            case SHA1:
                TypeString = "SHA-1";
                break;
            case SHA256:
                TypeString = "SHA-256";
                break;
        }
        if (TextUtils.isEmpty(TypeString)) {
            return null;
        }

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(TypeString);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // Reads in 8 KB chunks, so large files are never held in memory whole.
        byte[] buffer = new byte[8192];
        int len;
        try {
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            //通过digest()得到散列值， 转换成字符串
            byte[] hash = digest.digest();
            BigInteger bigInt = new BigInteger(1, hash);
            // Signum 1 keeps the value positive. toString(16) drops leading zeros, and a width of
            // two digits per hash byte puts them back. Example: an MD5 hash whose first byte is 0x0a
            // prints 31 digits, and one "0" is prepended.
            return String.format("%" + (hash.length * 2) + "s", bigInt.toString(16)).replace(' ', '0');
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Reached only after the stream has opened, so it closes it on both success and read
            // failure.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 算法类型Type
     */
    public enum TypeEnum {
        MD5, SHA1, SHA256
    }
}
