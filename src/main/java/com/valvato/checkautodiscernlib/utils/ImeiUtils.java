/*
 * Gathers device and app details through a lazily created shared instance. The MAC address comes
 * from a shell command run by callCmd, the IMEI from TelephonyManager, and model and OS release
 * from Build. Version names come from PackageManager, and the static getVersionCode reads this
 * app's version code. getMacAddress is the only method that depends on another method here.
 */
package com.valvato.checkautodiscernlib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Android 设备相关信息的工具类
 */
public class ImeiUtils {

    private static ImeiUtils instance;

    private ImeiUtils() {

    }

    public static ImeiUtils getInstance() {
        if (instance == null) {
            instance = new ImeiUtils();
        }
        return instance;
    }

    /**
     * 获取mac地址
     *
     * @return
     */
    public String getMacAddress() {
        // callCmd gives null when no output line contains "HWaddr", and an empty string when the
        // command cannot be started.
        String macAddress = callCmd("busybox ifconfig", "HWaddr");
        String trim = "网络出错，请检查网络";
        if (macAddress == null) {
            return trim;
        }
        // For a line such as "eth0 Link encap:Ethernet HWaddr 00:11:22:33:44:55 ", the text after
        // the 6-character marker is kept without its last character and lowercased. If that leaves
        // fewer than two characters, the whole line is kept.
        if ((macAddress.length() > 0) && (macAddress.contains("HWaddr"))) {

            String substring = macAddress.substring(macAddress.indexOf("HWaddr") + 6,
                    macAddress.length() - 1);
            if (substring.length() > 1) {
                macAddress = substring.toLowerCase();
            }
        }
        // An empty result from callCmd comes back as an empty string, not as the network error
        // message.
        trim = macAddress.trim();
        return trim;
    }

    /**
     * 执行命令并返回第一行包含 filter 的输出，没有则返回 null
     */
    public String callCmd(String cmd, String filter) {
        String result = "";
        String line = "";
        try {
            Process proc = Runtime.getRuntime().exec(cmd);
            InputStreamReader is = new InputStreamReader(proc.getInputStream());
            BufferedReader br = new BufferedReader(is);

            // The condition does the reading, so the loop body is empty. Lines are consumed until
            // one contains filter, and line is null if the output ends first.
            while ((line = br.readLine()) != null && line.contains(filter) == false) {
            }

            result = line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
    * 获取手机IMEI
    * */
    public String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // On Android, getDeviceId needs the READ_PHONE_STATE permission.
        return telephonyManager.getDeviceId();
    }
   /*
    * 获取android设备型号
    * */

    public String getDeviceModel() {
        return Build.MODEL;
    }
    /*
    * 获取android系统型号
    * */

    public String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    /*
     * 获取版本名称
     * */

    public String getVerCode(Context context) {
        // Reads the version name of a fixed package name, not of the calling app. Returns an empty
        // string when that package is not installed.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    "com.youxinpai.checkauto.act", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return verName;
    }

    /**
     * 获取 versionCode
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // Left at 0 when the app's own package info cannot be found.
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public String getVersionName(Context context) {
        String verName = "";

        try {
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A fixed fallback name is returned when the lookup fails.
            verName = "3.0.9";
        }
        return verName;
    }
}
