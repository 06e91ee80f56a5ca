/*
 * Stand-in for sun.misc.BASE64Encoder, an internal class of old JDKs that neither Android nor JDK 17
 * has. Hands on to java.util.Base64 (MIME form: lines of 76 characters, as the old encoder wrote them).
 * Its package belongs to the JDK module jdk.unsupported, so javac compiles it with that module left out
 * (--limit-modules java.se,jdk.httpserver); no code run here loads it.
 */
package sun.misc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BASE64Encoder {

    private static final Base64.Encoder ENCODER = Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII));

    public String encode(byte[] data) {
        return ENCODER.encodeToString(data);
    }
}
