/*
 * Stand-in for kernal.sun.misc.BASE64Encoder, a repackaged copy of the JDK's old internal
 * sun.misc.BASE64Encoder that is not served anywhere. Hands on to java.util.Base64 (MIME form: lines of
 * 76 characters, as the old encoder wrote them).
 */
package kernal.sun.misc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BASE64Encoder {

    private static final Base64.Encoder ENCODER = Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII));

    public String encode(byte[] data) {
        return ENCODER.encodeToString(data);
    }
}
