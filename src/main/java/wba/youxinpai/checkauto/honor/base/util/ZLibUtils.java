/*
 * Converts strings to and from Base64 text that wraps zlib-deflated bytes. compress deflates the
 * string's default-charset bytes and Base64-encodes them, and decompress reverses both steps. The
 * two round-trip only when both run under the same default charset.
 */
package wba.youxinpai.checkauto.honor.base.util;

import org.kobjects.base64.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

public abstract class ZLibUtils {

    /**
     * ZLib解压
     */
    public static String decompress(String str) {
        // An empty input returns null before any decoding.
        if(str.equals("")){
            return null;
        }
        //对base64格式的字符串进行进制转换
        byte[] data = Base64.decode(str);
        // 解压缩
        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(data);

        ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                // Stops when inflate yields nothing because the input ran out or a preset
                // dictionary is needed; without this check, truncated data would loop forever.
                if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    break;
                }
                o.write(buf, 0, i);
            }
            data = o.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                o.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Releases the inflater's native memory; the inflater cannot be used after this.
        decompresser.end();

        return new String(data);
    }

    /**
     * ZLib压缩
     */
    public static String compress(String str) {
        // 压缩
        try {
            ByteArrayOutputStream byout = new ByteArrayOutputStream();
            DeflaterOutputStream dout = new DeflaterOutputStream(byout);
            dout.write(str.getBytes());
            dout.close();

            byte[] bt = byout.toByteArray();
            return Base64.encode(bt);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the literal ZIP_ERR comes back in place of Base64 text, so callers
            // have to compare against it.
            return "ZIP_ERR";
        }
    }
}
