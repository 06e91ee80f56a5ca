/*
 * Collects app-wide constants: storage directories under the external storage root, database and
 * preference names, file-name suffixes, request codes, flag values and bundle key names. The
 * directory paths are all built once, when the class is first loaded, by appending fixed segments
 * to path.
 */
package wba.youxinpai.checkauto.honor.base.common;

import android.os.Environment;

/**
 * 配置需要用来存放的常量数据和敏感信息
 */

public class Config {
	/**
	 * Read from external storage when the class initialises. It is not final, but the path
	 * constants below are computed from it at that moment, so changing it later does not move
	 * them.
	 */
	public static String path = Environment.getExternalStorageDirectory().toString();
	/**
	 * For a root of /sdcard this resolves to /sdcard/ChakeHonor/log/. Each ChakeHonor path ends in
	 * a slash, so a file name can be appended directly.
	 */
	public static final String LogPath = path + "/ChakeHonor/log/";

	public static final String CrashLog = path + "/ChakeHonor/CrashLog/";
	public static final String PicPath = path + "/ChakeHonor/pic/";
	public static final String YuYinPath = path + "/ChakeHonor/msc/";
	public static final String YuYinModifyPath = path + "/ChakeHonor/msc_modify/";
	public static final String DBPath = path + "/ChakeHonor/db/";
	public static final String ModuleConfigurePath = path + "/ChakeHonor/module/";
	public static final String MagicPath = path + "/ChakeHonor/magic/";
	/**
	 * Resolves to PicPath followed by modify/, a subfolder of the picture directory.
	 */
	public static final String ModifyPath = path + "/ChakeHonor/pic/" + "modify/";
	/**
	 * Unlike the other directories, this one sits under Android/CheckHonor rather than ChakeHonor.
	 */
	public static final String BluetoothPath = path + "/Android/" + "CheckHonor/bluetooth/";
	public static final String VIDEOPATH = path + "/ChakeHonor/video/";
	/**
	 * A relative segment only, with no storage root prepended.
	 */
	public static final String YuYinContainPath = "/ChakeHonor/";
	public static final int GLXSSTIMEOUT = 5000;
	public static final int REQUEST_CODE_WXPAY = 101;
	/**
	 * Not final, so the database and preference names can be reassigned at runtime, and any later
	 * read sees the new value.
	 */
	public static String DB_NAME = "checkauto4.db";
	public static String SP_NAME = "checkauto4";
	/**
	 * Holds 0 until assigned.
	 */
	public static int gitVersion;

	/**
	 * Flag pair in which 1 means a video exists and 0 means none.
	 */
	public static final int HASVIDEO=1;
	public static final int NOHASVIDEO=0;


	/**
	 * Suffixes appended to a base name to form jpg file names.
	 */
	public static final String PIC_AA = "_aa.jpg";
	public static final String PIC_A9 = "_a9.jpg";
	public static final String PIC_A6 = "_a6.jpg";
	public static final String PIC_A4 = "_a4.jpg";


	public interface RESULT {
		int NO_VIDEO = 10;//无视频
	}

	public interface FUSED_STATE {
		int FUSED_NO = 0;//未触发熔断
		int FUSED_YES = 1;//已触发熔断
	}

	/**
	 * Null until assigned, while IS_DEBUG starts false.
	 */
	public static String DEVELOP_MODE;
	public static boolean IS_DEBUG = false;

	/**
	 * Table type codes 1 to 7, each distinct, so a single int identifies the table.
	 */
	public static final int DB_CAR_SECTIONPIC = 1;//整车信息自定义部件拍照数据表
	public static final int DB_CAR_DEFECTSPOT = 2;//瑕疵点拍照数据表
	public static final int DB_CAR_DEFECTSPOTYT = 3;//瑕疵点语音数据表
	public static final int DB_CAR_GPS = 4;//GPS数据表
	public static final int DB_CAR_VOICE = 5;//车辆语音数据表
	public static final int DB_CAR_DAKA = 6;//上传数据表
	public static final int DB_CAR_CAIJI = 7;//采集awb修改数据表


	/**
	 * Permission request codes 1 to 5 are distinct, so each permission result can be matched to
	 * its request.
	 */
	public static final int REQUEST_CODE_PERMISSION_NECESSARY = 0x1;
	public static final int REQUEST_CODE_PERMISSION_CAMERA = 0x2;
	public static final int REQUEST_CODE_PERMISSION_CAMERA_AND_LOCATION = 0x3;
	public static final int REQUEST_CODE_PERMISSION_FACE_SIGN = 0x4;
	public static final int REQUEST_CODE_PERMISSION_LOCATION = 0x5;


	public static final int XUNFEI_DEADLINE = 0x10;


	//LSCredentialsActivity中使用的常量
	public interface LSCredentialsActivity {
		/**
		 * Key strings used with LSCredentialsActivity. The code storing a value and the code
		 * reading it must use the same constant.
		 */
		String ID_CARD_NO = "id_card_no";
		String ID_CARD_NAME = "id_card_name";
		String CAR_PLATE_NUMBER = "car_no";
		String CAR_VIN = "car_vin";
		String CAR_FACTORY_DATE = "factory_date";
		String CAR_USE_CHARACTER = "use_character";
		String CAR_FUEL_TYPE = "fuel_type";
		String CAR_VEHICLE_TYPE = "vehicle_type";
		String CAR_ORIGINAL_COLOR = "car_original_color";
		String CAR_ENGINE_NUMBER = "engine_no";
		String CAR_REGISTER_DATE = "register_date";
		/*更新保存数据*/
		String UPDATE_ID_DATA = "update_id_card";
		String ITEM_MODULE_KEY = "item_module_key";
	}


	public interface  WuBaWos {
		String APP_KEY = "YOUR_APP_KEY";
		String SECRET_ID = "YOUR_SECRET_ID";
	}
}
