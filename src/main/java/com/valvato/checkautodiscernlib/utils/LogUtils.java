/*
 * Appends an entry to a text log for each module and device in PathConfig.LogPath, creating the
 * directory and file when they are missing. Each entry holds a label chosen by requestWeight, a
 * timestamp from DateUtils.getDateUpdate and the detail text. The file name includes the device
 * model from ImeiUtils.
 */
package com.valvato.checkautodiscernlib.utils;

import com.valvato.checkautodiscernlib.config.PathConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class LogUtils {
	/**
	 * 拼接log信息字符串并追加写入日志文件
	 *
	 * @param moduleName
	 * @param detailInfo
	 */
	public static void saveLog(String moduleName, String detailInfo, int requestWeight) {
		File textFileDir = new File(PathConfig.LogPath);
		if (!textFileDir.exists()) {
			textFileDir.mkdirs();
		}
		String date = DateUtils.getDateUpdate();
		String Imei = ImeiUtils.getInstance().getDeviceModel();
		StringBuffer sb = new StringBuffer();
		// Weights 0 to 3 each pick a label with the date. Any other value writes only the detail
		// text, with no label or date.
		if (requestWeight == 0) {
			sb.append("Android(证件识别) " + date + ": ");
		} else if (requestWeight == 1) {
			sb.append("Android(VIN码识别车型) " + date + ": ");
		} else if (requestWeight == 2) {
			sb.append("Android(VIN定性回传) " + date + ": ");
		} else if (requestWeight == 3) {
			sb.append("Android(证件识别验证) " + date + ": ");
		}
		sb.append(detailInfo).append("\r\n");
		// All whitespace is stripped, so module "CheckAutoSdk" on model "AB 12" gives
		// "Android_CheckAutoSdk_AB12.txt".
		String textFileName = ("Android_" + moduleName + "_" + Imei + ".txt").replaceAll("\\s*", "");
		BufferedWriter bw = null;
		File file = new File(textFileDir, textFileName);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			// Opened in append mode with UTF-8, so earlier entries are kept. Each entry ends with
			// "\r\n" and then the separator written by newLine.
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"));
			bw.append(sb.toString());
			bw.newLine();
			bw.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the file even when the write fails.
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
