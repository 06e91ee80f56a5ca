/*
 * Stand-in for org.kobjects.base64.Base64 of the kobjects library (shipped with kSOAP), which is not
 * served on Maven Central. Hands on to java.util.Base64: encode writes one line; decode skips line
 * breaks and other characters outside the alphabet.
 */
package org.kobjects.base64;

public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
