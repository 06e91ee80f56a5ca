/*
 * Hashes bytes, or text as UTF-8, with MD5 into 32 lower-case hex characters. It also signs a
 * parameter map by sorting and joining its entries before hashing.
 */
package wba.youxinpai.chake.library.utils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 digests as lower-case hex, and the signature of request parameters.
 */
public class MD5 {

    private MD5() {
    }

    public static String getMD5FromByteArray(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(bytes);
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff makes the byte unsigned, and %02x pads it, so 0x0a becomes
                // "0a", not "a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String getMD5(String text) {
        return getMD5FromByteArray(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * The signature of the parameters: MD5 of "k1=v1&k2=v2...", keys in ascending order, followed by
     * the key.
     */
    public static String getParamsSign(Map map, String signKey) {
        // Keys are turned into text and sorted by TreeMap in string order, so "10" sorts before
        // "9". Keys with the same text overwrite each other, and a null map signs the key alone.
        TreeMap<String, Object> sorted = new TreeMap<>();
        if (map != null) {
            for (Object o : map.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                sorted.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // For example, {b=2, a=1} with key K hashes "a=1&b=2K". A null value appears as
            // "null".
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(signKey);
        return getMD5(sb.toString());
    }
}
