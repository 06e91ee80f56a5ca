/*
 * Stand-in for kernal.sun.misc.BASE64Decoder, a repackaged copy of the JDK's old internal
 * sun.misc.BASE64Decoder that is not served anywhere. Hands on to java.util.Base64 (MIME form: line
 * breaks and other characters outside the alphabet are skipped).
 */
package kernal.sun.misc;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
