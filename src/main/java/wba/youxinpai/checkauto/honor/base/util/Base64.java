/*
 * Converts strings to and from Base64 through their UTF-8 bytes, using the kernal.sun.misc encoder
 * and decoder. Failures print a stack trace and return null instead of throwing.
 */
package wba.youxinpai.checkauto.honor.base.util;

import java.io.UnsupportedEncodingException;

import kernal.sun.misc.BASE64Decoder;
import kernal.sun.misc.BASE64Encoder;

public class Base64 {

  /**
   * 字符串转换Base64
   */
  public static String getBase64(String resource) {
    // A null resource makes getBytes throw NullPointerException, which is not caught here.
    String result = null;
    byte[] value = null;
    try {
      value = resource.getBytes("utf-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    if (value != null) {
      result = (new BASE64Encoder()).encode(value);
    }
    return result;
  }

  public static String getFromBase64(String decoder) {
    String result = null;
    // Null input returns null, and any decoding or charset failure also leaves the result null.
    if (decoder != null) {
      BASE64Decoder base64Decoder = new BASE64Decoder();
      try {
        byte[] bytes = base64Decoder.decodeBuffer(decoder);
        result = new String(bytes, "utf-8");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return result;
  }

}
