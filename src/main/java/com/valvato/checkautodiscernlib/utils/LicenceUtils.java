/*
 * Builds a request body from an image file. The file is read whole, Base64 encoded and flattened
 * to one line, then joined with the app secret, app key and a version string using "==##" between
 * fields. setRecgnPlainParam is the entry point and drives both private helpers in that order.
 */
package com.valvato.checkautodiscernlib.utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import sun.misc.BASE64Encoder;

/**
 * 加密技术相关工具类
 */
public class LicenceUtils {

    private static LicenceUtils utils;

    private LicenceUtils() {

    }

    public static LicenceUtils getImp() {
        if (utils == null) {
            utils = new LicenceUtils();
        }
        return utils;
    }

    public String setRecgnPlainParam(String imgfile, String appsecret, String appkey, String hideVersion) {

        // The result has the form image==##secret==##key==##version, with the fields in this fixed
        // order.
        String bodyparams = GetBase64StrFromImage(imgfile) + "==##"
                + appsecret + "==##" + appkey + "==##" + hideVersion;
        return bodyparams;
    }

    private String GetBase64StrFromImage(String imgfile) {
        // convert imgfile to base64 string
        byte[] data = null;
        try {
            InputStream in = new FileInputStream(imgfile);
            // The buffer is sized by available(), which for a file stream gives the bytes left to
            // read.
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // BASE64Encoder splits its output into lines of 76 characters, so the text has to be
        // joined again.
        BASE64Encoder encoder = new BASE64Encoder();
        String stbase64 = encoder.encode(data);
        String return_stbase64 = getOneLine(stbase64);

        return return_stbase64;
    }

    /**
     * Concatenates every line with no separator, which removes the line breaks the encoder
     * inserted.
     */
    private String getOneLine(String stbase64) {
        StringReader strReader = new StringReader(stbase64);
        BufferedReader bufReader = new BufferedReader(strReader);

        String linetmpstr = null;
        StringBuffer linetmpbuf = new StringBuffer();
        try {
            while ((linetmpstr=bufReader.readLine()) != null) {
                linetmpbuf.append(linetmpstr);
            }

            bufReader.close();
            strReader.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return linetmpbuf.toString();
    }
}
