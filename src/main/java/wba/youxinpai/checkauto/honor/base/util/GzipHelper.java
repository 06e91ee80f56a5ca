/*
 * Turns Base64 text into a string by decoding it, inflating the bytes as zlib data and reading the
 * result as UTF-8.
 */
package wba.youxinpai.checkauto.honor.base.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.InflaterInputStream;

/**
 * 简    述：GzipHelper 解开服务端压缩的报告数据：Base64 编码的 zlib 压缩 json
 */
public class GzipHelper {

    private GzipHelper() {
    }

    public static String getGZipUncompress(String data) throws IOException {
        // A null or empty input is returned unchanged, without decoding.
        if (data == null || data.isEmpty()) {
            return data;
        }
        byte[] bytes;
        try {
            // The MIME decoder skips line breaks and other characters outside the alphabet, so
            // wrapped text decodes; malformed input becomes an IOException.
            bytes = Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new IOException("not base64", e);
        }
        try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(bytes));
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, and corrupt or truncated zlib data
            // surfaces as an IOException.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
