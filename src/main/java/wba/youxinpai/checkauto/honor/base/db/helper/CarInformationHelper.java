/*
 * Maps vehicle inspection records between CarInformationBean objects and rows of the information
 * table. It provides inserts, deletes, full-row and single-column updates, and filtered list
 * queries over that table. Before any of that, the singleton constructor brings an existing table
 * up to the current column set, so every column that getContentValues asks for is present. Writes
 * go bean → setContentValues or setContentValueSingle → VehicleFactory, and reads go
 * VehicleFactory cursor → getContentValues → bean. Most query and single-field update methods hold
 * VehicleFactory.lock, and many of them stamp the bean's time with getCurTime before writing.
 */
package wba.youxinpai.checkauto.honor.base.db.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.db.dbbase.ComDBOperateTool;
import wba.youxinpai.checkauto.honor.base.db.dbbase.Moveable;
import wba.youxinpai.checkauto.honor.base.db.dbbase.VehicleFactory;
import wba.youxinpai.checkauto.honor.base.db.resp.CarGpsBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.util.CursorUtils;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;

/**
 * 检测车辆的信息Helper(主数据表)
 */
public class CarInformationHelper implements Moveable {
	/**
	 * Full database path handed to ComDBOperateTool, built by joining the directory and the file
	 * name taken from Config.
	 */
	private static final String DB_NAME = Config.DBPath + Config.DB_NAME;
	/**
	 * Used only by the constructor for the column checks. Every row read and write in this class
	 * goes through VehicleFactory instead.
	 */
	private ComDBOperateTool dbTool;

	/**
	 * Every SQL string and every VehicleFactory call in this class names this table.
	 */
	private static final String TABLE_NAME = "information";// 表名
	/**
	 * Set once inside getInstance under the class lock. The constructor is private, so this class
	 * makes no other instance.
	 */
	private static CarInformationHelper instance;// 单例模式
	/**
	 * Shared converter for the JSON round trip in add and the add helpers. It is assigned only
	 * inside getInstance, so those paths rely on the instance having come from there.
	 */
	private static Gson mGson;// Gson

	/**
	 * Each block below checks one late column and adds it only when absent. A table that already
	 * has every column is left unchanged, and an older table gains just the columns it lacks.
	 * Reads use select * with getColumnIndex, so where a column ends up in the table does not
	 * matter to getContentValues.
	 */
	private CarInformationHelper() {
		// Created first because every check and every add below goes through this tool.
		dbTool = new ComDBOperateTool(DB_NAME);
		// 旧版本数据库缺少的列在此补齐
		if (!dbTool.checkColumnExists(TABLE_NAME, "attachmentInfoBean")) {
			// The arguments after the column name are a type and a size text, passed through
			// unchanged to ComDBOperateTool.
			dbTool.addCloumn(TABLE_NAME, "attachmentInfoBean", "text", "1000");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "conditionInfoBean")) {
			dbTool.addCloumn(TABLE_NAME, "conditionInfoBean", "text", "1000");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "oilInfoBean")) {
			dbTool.addCloumn(TABLE_NAME, "oilInfoBean", "text", "1000");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "refitinfoBean")) {
			dbTool.addCloumn(TABLE_NAME, "refitinfoBean", "text", "1000");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "checkCarInfo")) {
			dbTool.addCloumn(TABLE_NAME, "checkCarInfo", "text", "1000");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "tfid")) {
			// tfid, task_id and report_id are int columns. The single-field updaters still write
			// them as strings through setContentValueSingle.
			dbTool.addCloumn(TABLE_NAME, "tfid", "int", "20");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "task_id")) {
			dbTool.addCloumn(TABLE_NAME, "task_id", "int", "20");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "is_confirmed")) {
			dbTool.addCloumn(TABLE_NAME, "is_confirmed", "int", "2");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "report_id")) {
			dbTool.addCloumn(TABLE_NAME, "report_id", "int", "50");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "has_video")) {
			dbTool.addCloumn(TABLE_NAME, "has_video", "int", "2");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "M13")) {
			dbTool.addCloumn(TABLE_NAME, "M13", "int", "5");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "M14")) {
			dbTool.addCloumn(TABLE_NAME, "M14", "int", "5");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "M15")) {
			dbTool.addCloumn(TABLE_NAME, "M15", "int", "5");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "M16")) {
			dbTool.addCloumn(TABLE_NAME, "M16", "int", "5");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "M17")) {
			dbTool.addCloumn(TABLE_NAME, "M17", "int", "5");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "M18")) {
			dbTool.addCloumn(TABLE_NAME, "M18", "int", "5");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "check_cred_step")) {
			dbTool.addCloumn(TABLE_NAME, "check_cred_step", "text", "100");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "business_type")) {
			// This is the only call here that passes a default. Per its comment, rows that predate
			// the column take business_type 1, which lets the business_type filters in the list
			// queries match them.
			dbTool.addCloumn(TABLE_NAME, "business_type", "int", "5", "1");// 默认值为1
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "checkCarInfoC2B")) {
			dbTool.addCloumn(TABLE_NAME, "checkCarInfoC2B", "text", "1000");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "composite_rating")) {
			dbTool.addCloumn(TABLE_NAME, "composite_rating", "text", "1000");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "car_rating")) {
			dbTool.addCloumn(TABLE_NAME, "car_rating", "text", "1000");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "model_info")) {
			dbTool.addCloumn(TABLE_NAME, "model_info", "text", "1000");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "model_cksm")) {
			dbTool.addCloumn(TABLE_NAME, "model_cksm", "text", "1000");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "mileage")) {
			dbTool.addCloumn(TABLE_NAME, "mileage", "text", "20");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "whole_car_membrane")) {
			dbTool.addCloumn(TABLE_NAME, "whole_car_membrane", "int", "5");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "ismodify")) {
			dbTool.addCloumn(TABLE_NAME, "ismodify", "int", "5");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "fuse")) {
			dbTool.addCloumn(TABLE_NAME, "fuse", "int", "5");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "is_fused")) {
			dbTool.addCloumn(TABLE_NAME, "is_fused", "int", "5");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "video_ok")) {
			dbTool.addCloumn(TABLE_NAME, "video_ok", "int", "5");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "weibao")) {
			// Three-argument form, giving a type with no size. Several later text columns such as
			// video_config, gps_json and zbz use the same form.
			dbTool.addCloumn(TABLE_NAME, "weibao", "text");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "video_config")) {
			dbTool.addCloumn(TABLE_NAME, "video_config", "text");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "obd")) {
			dbTool.addCloumn(TABLE_NAME, "obd", "int", "5");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "M19")) {
			dbTool.addCloumn(TABLE_NAME, "M19", "int", "5");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "gps_state")) {
			dbTool.addCloumn(TABLE_NAME, "gps_state", "int", "5");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "gps_json")) {
			// gps_json holds a CarGpsBean serialised by Gson. updateCarInfoGps and queryCarInfoGps
			// read and rewrite it.
			dbTool.addCloumn(TABLE_NAME, "gps_json", "text");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "source_type")) {
			dbTool.addCloumn(TABLE_NAME, "source_type", "int", "5");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "M20")) {
			dbTool.addCloumn(TABLE_NAME, "M20", "int", "5");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "zbz")) {
			dbTool.addCloumn(TABLE_NAME, "zbz", "text");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "M21")) {
			dbTool.addCloumn(TABLE_NAME, "M21", "int", "5");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "M22")) {
			dbTool.addCloumn(TABLE_NAME, "M22", "int", "5");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "recheck_is_sell")) {
			dbTool.addCloumn(TABLE_NAME, "recheck_is_sell", "text");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "aux_json")) {
			dbTool.addCloumn(TABLE_NAME, "aux_json", "text");
		}

		// Column name used as it stands. setContentValues fills it from getMODIFY, and
		// getContentValues reads it back, so searching for one name will not find the other.
		if (!dbTool.checkColumnExists(TABLE_NAME, "mmmmmm")) {// 修改的模块
			dbTool.addCloumn(TABLE_NAME, "mmmmmm", "text");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "is_new")) {
			// is_new and report_type are added without a size. report_type has its own updater,
			// updateCarInfoReportType.
			dbTool.addCloumn(TABLE_NAME, "is_new", "int");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "report_type")) {
			dbTool.addCloumn(TABLE_NAME, "report_type", "int");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "M23")) {

			dbTool.addCloumn(TABLE_NAME, "M23", "int");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "M24")) {

			dbTool.addCloumn(TABLE_NAME, "M24", "int");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "M25")) {

			dbTool.addCloumn(TABLE_NAME, "M25", "int");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "M26")) {

			dbTool.addCloumn(TABLE_NAME, "M26", "int");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "M27")) {

			dbTool.addCloumn(TABLE_NAME, "M27", "int");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "M28")) {

			dbTool.addCloumn(TABLE_NAME, "M28", "int");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "M29")) {

			dbTool.addCloumn(TABLE_NAME, "M29", "int");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "M30")) {

			dbTool.addCloumn(TABLE_NAME, "M30", "int");
		}
		// M40 is added before M31 and setContentValues puts them in the same order.
		// getContentValues passes M31 before M40 to the bean constructor, which is the order that
		// call must keep.
		if (!dbTool.checkColumnExists(TABLE_NAME, "M40")) {
			dbTool.addCloumn(TABLE_NAME, "M40", "int");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "M31")) {
			dbTool.addCloumn(TABLE_NAME, "M31", "int");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "label")) {
			// label and remark are the two columns getContentValues reads through
			// CursorUtils.getString rather than a raw getColumnIndex lookup.
			dbTool.addCloumn(TABLE_NAME, "label", "text");
		}
		if (!dbTool.checkColumnExists(TABLE_NAME, "remark")) {
			dbTool.addCloumn(TABLE_NAME, "remark", "text");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "fuelType")) {
			dbTool.addCloumn(TABLE_NAME, "fuelType", "int");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "detectReportType")) {
			// detectReportType drives the draft split: queryAllCarInfoDrafts wants exactly 1, and
			// most other list queries want anything but 1, or NULL.
			dbTool.addCloumn(TABLE_NAME, "detectReportType", "int");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "reloadType")) {
			dbTool.addCloumn(TABLE_NAME, "reloadType", "int");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "bmwData")) {
			dbTool.addCloumn(TABLE_NAME, "bmwData", "text");
		}

		if (!dbTool.checkColumnExists(TABLE_NAME, "V11")) {
			// V11 is the only V column this constructor adds. getContentValues also reads V1 to
			// V10, so the table has to carry those already.
			dbTool.addCloumn(TABLE_NAME, "V11", "text");
		}
	}

	/**
	 * 获取唯一实例
	 * @return instance
	 */
	public static CarInformationHelper getInstance() {
		// The unlocked first check lets every call after creation skip the monitor.
		if (null == instance) {
			synchronized (CarInformationHelper.class) {
				// Re-checked under the lock so a thread that waited does not build a second
				// instance and rerun the column migration.
				if (null == instance) {
					instance = new CarInformationHelper();
					// Created once, inside the same locked block as the instance.
					mGson = new Gson();
				}
			}
		}
		return instance;
	}

	@Override
	public ContentValues setContentValues(Object obj) {
		// The cast throws ClassCastException for any type other than CarInformationBean. A null
		// argument passes the cast and gets null back.
		CarInformationBean cib = (CarInformationBean) obj;// 首先转换成对象方便设值
		if (cib != null) {
			// id is never put, so a map used by updateCarInfo keeps the row's id, which the where
			// clause selects. car_rating is also absent, so it changes only through
			// updateCarRating.
			ContentValues cv = new ContentValues();
			cv.put("userid", cib.getUserid());
			cv.put("tvaid", cib.getTvaid());
			cv.put("tfid", cib.getTfid());
			cv.put("task_id", cib.getTask_id());
			cv.put("carid", cib.getCarid());
			cv.put("no", cib.getNo());
			cv.put("vin", cib.getVin());
			cv.put("carmodelname", cib.getCarmodelname());
			cv.put("car_base_info", cib.getCar_base_info());
			cv.put("section_pic",
					cib.getSection_pic());
			cv.put("defect_spot", cib.getDefect_spot());
			cv.put("work_condition",
					cib.getWork_condition());
			cv.put("accessory", cib.getAccessory());
			// state and progress are copied as-is on every full write. No updater in this class
			// sets them alone.
			cv.put("state", cib.getState());
			cv.put("progress", cib.getProgress());
			cv.put("time", cib.getTime());
			cv.put("detection_step",
					cib.getDetection_step());
			cv.put("check_step", cib.getCheck_step());
			cv.put("check_cred_step",
					cib.getCheck_cred_step());
			cv.put("pic_size", cib.getPic_size());
			cv.put("area_defectspot_position",
					cib.getAreaDefectspotPosition());
			cv.put("shuipaoposition",
					cib.getShuipaoposition());
			cv.put("damageposition",
					cib.getDamageposition());
			cv.put("cuangaiposition",
					cib.getCuangaiposition());
			cv.put("attachmentInfoBean",
					cib.getAttachmentInfoBean());
			cv.put("conditionInfoBean",
					cib.getConditionInfoBean());
			cv.put("oilInfoBean", cib.getOilInfoBean());
			cv.put("refitinfoBean",
					cib.getRefitinfoBean());
			cv.put("checkCarInfo", cib.getCheckCarInfo());
			cv.put("is_confirmed", cib.getIs_confirmed());
			cv.put("report_id", cib.getReport_id());
			cv.put("has_video", cib.getHas_video());
			cv.put("business_type", cib.getBusiness_type());
			cv.put("checkCarInfoC2B",
					cib.getCheckCarInfoC2B());
			cv.put("composite_rating",
					cib.getComposite_rating());
			cv.put("model_info", cib.getModel_info());
			cv.put("model_cksm", cib.getModel_cksm());
			cv.put("mileage", cib.getMileage());
			cv.put("whole_car_membrane",
					cib.getWhole_car_membrane());
			cv.put("ismodify", cib.getIsmodify());
			cv.put("fuse", cib.getFuse());
			cv.put("is_fused", cib.getIsFused());
			cv.put("video_ok", cib.getVideo_ok());
			cv.put("weibao", cib.getWeibao());
			cv.put("video_config", cib.getVideo_config());
			cv.put("obd", cib.getObd());
			cv.put("gps_state", cib.getGps_state());
			cv.put("gps_json", cib.getGps_json());
			cv.put("source_type", cib.getSource_type());
			cv.put("zbz", cib.getZbz());
			cv.put("recheck_is_sell",
					cib.getRecheck_is_sell());
			cv.put("aux_json", cib.getAux_json());
			// The mmmmmm column is fed from getMODIFY.
			cv.put("mmmmmm", cib.getMODIFY());
			cv.put("is_new", cib.getIs_new());
			cv.put("report_type", cib.getReport_type());
			// V1 through V11 are copied as strings. updateInformationCheckStepPositon sets V1 to
			// "1" before a full write.
			cv.put("V1", cib.getV1());
			cv.put("V2", cib.getV2());
			cv.put("V3", cib.getV3());
			cv.put("V4", cib.getV4());
			cv.put("V5", cib.getV5());
			cv.put("V6", cib.getV6());
			cv.put("V7", cib.getV7());
			cv.put("V8", cib.getV8());
			cv.put("V9", cib.getV9());
			cv.put("V10", cib.getV10());

			cv.put("V11", cib.getV11());

			cv.put("M1", cib.getM1());
			cv.put("M2", cib.getM2());
			cv.put("M3", cib.getM3());
			cv.put("M4", cib.getM4());
			cv.put("M5", cib.getM5());
			cv.put("M6", cib.getM6());
			cv.put("M7", cib.getM7());
			cv.put("M8", cib.getM8());
			cv.put("M9", cib.getM9());
			cv.put("M10", cib.getM10());
			cv.put("M11", cib.getM11());
			cv.put("M12", cib.getM12());
			cv.put("M13", cib.getM13());
			cv.put("M14", cib.getM14());
			cv.put("M15", cib.getM15());
			cv.put("M16", cib.getM16());
			cv.put("M17", cib.getM17());
			cv.put("M18", cib.getM18());
			cv.put("M19", cib.getM19());
			cv.put("M20", cib.getM20());
			cv.put("M21", cib.getM21());
			cv.put("M22", cib.getM22());
			cv.put("M23", cib.getM23());
			cv.put("M24", cib.getM24());
			cv.put("M25", cib.getM25());
			cv.put("M26", cib.getM26());
			cv.put("M27", cib.getM27());
			cv.put("M28", cib.getM28());
			cv.put("M29", cib.getM29());
			cv.put("M30", cib.getM30());
			cv.put("M40", cib.getM40());
			cv.put("M31", cib.getM31());
			cv.put("label", cib.getLabel());
			cv.put("remark", cib.getRemark());
			// fuelType comes from getCheckFuelType, the same getter updateCarFuelType writes.
			cv.put("fuelType",cib.getCheckFuelType());
			cv.put("detectReportType",cib.getDetectReportType());
			cv.put("reloadType",cib.getReloadType());
			cv.put("bmwData",cib.getBmwData());

			return cv;
		}
		// updateCarInfo returns -1 on null before calling here, and add dereferences its bean
		// first, so neither caller reaches this null.
		return null;
	}

	/**
	 * 不同状态下保存数据，只写入对应模块的状态
	 */
	public ContentValues setContentValues(String tag, CarInformationBean cib) {
		// A null bean gives null. updateCarInfoModuleStatus checks for null before calling.
		if (cib != null) {
			ContentValues cv = new ContentValues();

			// time always goes in, so even an unrecognised tag gives a one-entry map that
			// refreshes only the row's time.
			cv.put("time", cib.getTime());
			// Switching on a null String throws NullPointerException, so tag must not be null.
			// Each case adds one module column and logs "column=value" to the car log under the
			// bean's task id. For example, tag "CT" with getM1() equal to 2 gives {time, M1=2} and
			// logs "M1=2".
			switch (tag) {
			case "ZBZ":
				cv.put("M20", cib.getM20());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M20=" + cib.getM20());
				break;
			case "BMWWXD":
				cv.put("M30", cib.getM30());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M30=" + cib.getM30());
				break;
			case "BMWJC":
				cv.put("M29", cib.getM29());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M29=" + cib.getM29());
				break;
			case "GKSPPS":
				cv.put("M26", cib.getM26());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M26=" + cib.getM26());
				break;
			case "ZPCJ":
				cv.put("M25", cib.getM25());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M25=" + cib.getM25());
				break;
			case "FWZZ":
				cv.put("M14", cib.getM14());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M14=" + cib.getM14());
				break;
			case "LXXX":
				cv.put("M24", cib.getM24());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M24=" + cib.getM24());
				break;
			// GPS writes gps_state, while GPS_LGT writes M23, so the two tags touch different
			// columns.
			case "GPS":
				cv.put("gps_state", cib.getGps_state());
				FileUtils.saveCarLog(cib.getTask_id(),
						"gps_state=" + cib.getGps_state());
				break;
			case "GPS_LGT":
				cv.put("M23", cib.getM23());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M23=" + cib.getM23());
				break;
			case "DDDD":
				cv.put("M21", cib.getM21());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M21=" + cib.getM21());
				break;
			case "JDJC":
				cv.put("M19", cib.getM19());
				FileUtils
						.saveCarLog(cib.getTask_id(),
								"M19=" + cib.getM19());break;
			case "CT":// 车体检测
				cv.put("M1", cib.getM1());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M1=" + cib.getM1());
				break;
			case "FDJC":// 发动机舱检测
				cv.put("M2", cib.getM2());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M2=" + cib.getM2());
				break;
			case "YQCS":
				cv.put("M3", cib.getM3());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M3=" + cib.getM3());
				break;
			case "YQNS":
				cv.put("M4", cib.getM4());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M4=" + cib.getM4());
				break;
			case "YHCS":
				cv.put("M5", cib.getM5());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M5=" + cib.getM5());
				break;
			case "YHNS":
				cv.put("M6", cib.getM6());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M6=" + cib.getM6());
				break;
			case "CW":// 车尾检测
				cv.put("M7", cib.getM7());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M7=" + cib.getM7());
				break;
			case "HBX":// 后备箱
				cv.put("M8", cib.getM8());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M8=" + cib.getM8());
				break;
			case "ZHCS":// 左后初始
				cv.put("M9", cib.getM9());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M9=" + cib.getM9());
				break;
			case "ZHNS":// 左后能损
				cv.put("M10", cib.getM10());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M10=" + cib.getM10());
				break;
			case "ZQCS":// 左前初始
				cv.put("M11", cib.getM11());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M11=" + cib.getM11());
				break;
			case "ZQNS":// 左前能损
				cv.put("M12", cib.getM12());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M12=" + cib.getM12());
				break;
			// HSCJC and KSRD fall into the same branch, so either tag writes and logs M13.
			case "HSCJC":
			case "KSRD":
				cv.put("M13", cib.getM13());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M13=" + cib.getM13());
				break;

			case "ZJSX":
				cv.put("M15", cib.getM15());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M15=" + cib.getM15());
				break;
			case "CXXX":
				cv.put("M16", cib.getM16());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M16=" + cib.getM16());
				break;
			case "CSZT":
				cv.put("M17", cib.getM17());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M17=" + cib.getM17());
				break;
			case "ZHPJ":
				cv.put("M18", cib.getM18());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M18=" + cib.getM18());
				break;
			case "FHBZ":
				cv.put("M22", cib.getM22());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M22=" + cib.getM22());
				break;
			case "CKSM":// M28
				cv.put("M28", cib.getM28());
				// CKSM is the one case that writes a second data column, model_cksm, alongside its
				// M28 status. The log line still shows only M28.
				cv.put("model_cksm", cib.getModel_cksm());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M28=" + cib.getM28());
				break;
			case "CLPJ":// M27
				cv.put("M27", cib.getM27());
				FileUtils.saveCarLog(cib.getTask_id(),
						"M27=" + cib.getM27());
				break;
			case "BMWZT":
				cv.put("M40", cib.getM40());
				FileUtils
						.saveCarLog(cib.getTask_id(),
								"M40=" + cib.getM40());
				break;
			case "BCXX":
				cv.put("M31", cib.getM31());
				FileUtils
						.saveCarLog(cib.getTask_id(),
								"M31=" + cib.getM31());
				break;
			// Unknown tags land here with no module column and no log line, so only time is
			// updated.
			default:
				break;
			}
			return cv;
		}
		return null;
	}

	/**
	 * Builds a one-entry map with field used unchanged as the column name. The value always goes
	 * in as a String, which is why callers with int values append "" or use String.valueOf first.
	 */
	public ContentValues setContentValueSingle(String field, String value) {
		ContentValues cv = new ContentValues();
		cv.put(field, value);
		return cv;
	}

	@Override
	public CarInformationBean getContentValues(Cursor c) {
		// The bean constructor is positional, so these reads must follow its parameter order
		// exactly. A new column needs a matching parameter in the same place. The cursor must
		// already be on a row; this method never moves it.
		CarInformationBean cib = new CarInformationBean(
				c.getInt(c.getColumnIndex("id")),
				c.getInt(c.getColumnIndex("userid")),
				c.getInt(c.getColumnIndex("tfid")),
				c.getInt(c.getColumnIndex("task_id")),
				c.getInt(c.getColumnIndex("tvaid")),
				c.getInt(c.getColumnIndex("carid")),
				c.getString(c.getColumnIndex("no")),
				c.getString(c.getColumnIndex("vin")),
				c.getString(c
						.getColumnIndex("carmodelname")),
				c.getString(c
						.getColumnIndex("car_base_info")),
				c.getString(c
						.getColumnIndex("section_pic")),
				c.getString(c.getColumnIndex("defect_spot")),
				c.getString(c
						.getColumnIndex("work_condition")),
				c.getString(c.getColumnIndex("accessory")),
				c.getInt(c.getColumnIndex("state")),
				c.getInt(c.getColumnIndex("progress")),
				c.getString(c.getColumnIndex("time")),
				c.getInt(c.getColumnIndex("is_confirmed")),

				c.getInt(c.getColumnIndex("report_id")),
				c.getInt(c.getColumnIndex("has_video")),
				c.getString(c
						.getColumnIndex("detection_step")),
				c.getString(c.getColumnIndex("check_step")),
				c.getString(c
						.getColumnIndex("check_cred_step")),
				c.getInt(c.getColumnIndex("pic_size")),
				c.getInt(c.getColumnIndex("area_defectspot_position")), 
				c.getString(c
						.getColumnIndex("shuipaoposition")),
				c.getString(c
						.getColumnIndex("damageposition")),
				c.getString(c
						.getColumnIndex("cuangaiposition")),
				c.getString(c
						.getColumnIndex("attachmentInfoBean")),
				c.getString(c
						.getColumnIndex("conditionInfoBean")),
				c.getString(c.getColumnIndex("oilInfoBean")),
				c.getString(c
						.getColumnIndex("refitinfoBean")),
				c.getString(c
						.getColumnIndex("checkCarInfo")),
				c.getInt(c.getColumnIndex("is_new")),
				c.getInt(c.getColumnIndex("report_type")),

				c.getString(c.getColumnIndex("V1")),
				c.getString(c.getColumnIndex("V2")),
				c.getString(c.getColumnIndex("V3")),
				c.getString(c.getColumnIndex("V4")),
				c.getString(c.getColumnIndex("V5")),
				c.getString(c.getColumnIndex("V6")),
				c.getString(c.getColumnIndex("V7")),
				c.getString(c.getColumnIndex("V8")),
				c.getString(c.getColumnIndex("V9")),
				c.getString(c.getColumnIndex("V10")),
				c.getString(c.getColumnIndex("V11")),

				c.getInt(c.getColumnIndex("M1")),
				c.getInt(c.getColumnIndex("M2")),
				c.getInt(c.getColumnIndex("M3")),
				c.getInt(c.getColumnIndex("M4")),
				c.getInt(c.getColumnIndex("M5")),
				c.getInt(c.getColumnIndex("M6")),
				c.getInt(c.getColumnIndex("M7")),
				c.getInt(c.getColumnIndex("M8")),
				c.getInt(c.getColumnIndex("M9")),
				c.getInt(c.getColumnIndex("M10")),
				c.getInt(c.getColumnIndex("M11")),
				c.getInt(c.getColumnIndex("M12")),
				c.getInt(c.getColumnIndex("M13")),
				c.getInt(c.getColumnIndex("M14")),
				c.getInt(c.getColumnIndex("M15")),
				c.getInt(c.getColumnIndex("M16")),
				c.getInt(c.getColumnIndex("M17")),
				c.getInt(c.getColumnIndex("M18")),
				c.getInt(c.getColumnIndex("M19")),
				c.getInt(c.getColumnIndex("M20")),
				c.getInt(c.getColumnIndex("M21")),
				c.getInt(c.getColumnIndex("M22")),
				c.getInt(c.getColumnIndex("M23")),

				c.getInt(c.getColumnIndex("M24")),
				c.getInt(c.getColumnIndex("M25")),
				c.getInt(c.getColumnIndex("M26")),
				c.getInt(c.getColumnIndex("M27")),
				c.getInt(c.getColumnIndex("M28")),
				c.getInt(c.getColumnIndex("M29")),
				c.getInt(c.getColumnIndex("M30")),

				c.getInt(c.getColumnIndex("M31")),
				c.getInt(c.getColumnIndex("M40")),

				c.getInt(c.getColumnIndex("business_type")),

				c.getString(c.getColumnIndex("checkCarInfoC2B")),
				c.getString(c.getColumnIndex("composite_rating")),
				c.getString(c.getColumnIndex("car_rating")),

				c.getString(c.getColumnIndex("model_info")),
				c.getString(c.getColumnIndex("model_cksm")),
				c.getString(c.getColumnIndex("mileage")),

				c.getInt(c.getColumnIndex("whole_car_membrane")),
				c.getInt(c.getColumnIndex("ismodify")),
				c.getInt(c.getColumnIndex("fuse")),
				c.getInt(c.getColumnIndex("is_fused")),
				c.getInt(c.getColumnIndex("video_ok")),
				c.getString(c.getColumnIndex("weibao")),
				c.getString(c.getColumnIndex("video_config")),

				c.getInt(c.getColumnIndex("obd")),
				c.getInt(c.getColumnIndex("gps_state")),
				c.getString(c.getColumnIndex("gps_json")),
				c.getInt(c.getColumnIndex("source_type")),
				c.getString(c.getColumnIndex("zbz")),

				c.getInt(c.getColumnIndex("recheck_is_sell")),

				c.getString(c.getColumnIndex("aux_json")),

				c.getString(c.getColumnIndex("mmmmmm")),
				CursorUtils.getString(c,
						"label"),
				CursorUtils.getString(c,
						"remark"),
				c.getInt(c.getColumnIndex("fuelType")),
				c.getInt(c.getColumnIndex("detectReportType")),
				c.getInt(c.getColumnIndex("reloadType")),
				c.getString(c.getColumnIndex("bmwData")));
		// Returns a fresh bean and leaves the cursor open. Every caller in this class closes it
		// afterwards.
		return cib;
	}

	@Override
	public int add(String jsonData) {
		// Gson builds a new bean, so setting its time below leaves any bean the JSON came from
		// untouched. JSON that parses to null makes the next line throw NullPointerException.
		CarInformationBean cib = mGson.fromJson(jsonData,
				CarInformationBean.class);
		// Insert time is stamped here, so callers need not set it.
		cib.setTime(getCurTime());
		// The result is whatever VehicleFactory.add reports. addCarInfo, addNewCarInfo and
		// updateOrAddCarInfo pass it back unchanged.
		return VehicleFactory.getInstance().add(TABLE_NAME,
				setContentValues(cib));
	}

	/**
	 * 增加一条车辆信息，已存在同一任务时更新该条记录
	 * 
	 * @param info
	 * @return carInfoId
	 */
	public int addCarInfo(CarInformationBean info) {
		// -1 doubles as the failure code for a null bean across the add and update methods.
		if (info == null) {
			return -1;
		}
		// A lookup by userid and task_id decides between update and insert. When several rows
		// match, the lowest id is used because of the order by.
		CarInformationBean infoTmp = queryCarInfoByTaskId(info.getUserid(),
				info.getTask_id());
		if (infoTmp != null) {
			// The found id is copied onto the caller's bean because updateCarInfo selects its row
			// by info.getId(). Without this, the update would target whatever id the bean arrived
			// with.
			info.setId(infoTmp.getId());
			updateCarInfo(info);
			// Returns the existing row id rather than the update's result.
			return infoTmp.getId();
		} else {
			// The bean is turned into JSON only so that add can parse it back into its own copy.
			return add(mGson.toJson(info));
		}
	}

	public int addNewCarInfo(CarInformationBean info) {
		if (info == null) {
			return -1;
		}
		CarInformationBean infoTmp = queryCarInfoByTaskId(info.getUserid(),
				info.getTask_id());
		if (infoTmp != null) {
			// Removes the first matching row, the one with the lowest id. Any other rows with the
			// same userid and task_id remain.
			deleteCarInfo(infoTmp.getId());

		}
		// Always inserts, so the record gets a new row instead of reusing the deleted one's id.
		return add(mGson.toJson(info));
	}

	/**
	 * 添加或更新车辆信息
	 * 
	 * @param info
	 * @return
	 */
	@Deprecated
	public int updateOrAddCarInfo(CarInformationBean info) {
		if (info == null) {
			return -1;
		}
		CarInformationBean infoTmp = queryCarInfoByTaskId(info.getUserid(),
				info.getTask_id());
		if (infoTmp != null) {
			// Unlike addCarInfo, the found id is not copied onto info, so the update goes to the
			// row matching info's own id.
			return updateCarInfo(info);
		} else {
			return add(mGson.toJson(info));
		}
	}

	/**
	 * 查询最后一条记录
	 * 
	 * @return
	 */
	public int getLastAddId() {
		// The query has no order by, so the row taken below is whichever one the cursor yields
		// last.
		Cursor cursor = VehicleFactory.getInstance().query(
				"select * from " + TABLE_NAME, null); // 查询数据
		if (cursor == null) {
			return -1;
		}
		// A null cursor or an empty table gives -1. Otherwise the whole row is decoded just to
		// read its id.
		if (cursor.moveToLast()) {// 移动到最后一条
			CarInformationBean cib = getContentValues(cursor);
			// Closed before returning so the cursor is not left open on the success path.
			cursor.close();
			return cib.getId();
		}
		cursor.close();
		return -1;
	}

	/**
	 * 删除车辆信息
	 * 
	 * @param carInfoId
	 * @return
	 */
	public int deleteCarInfo(int carInfoId) {
		// Deletes by primary id. The return value passes through from VehicleFactory.delete.
		return VehicleFactory.getInstance().delete(TABLE_NAME, "id= ? ",
				new String[] { String.valueOf(carInfoId) });
	}

	/**
	 * 按任务ID删除车辆信息
	 * 
	 * @param taskId
	 * @return
	 */
	public int deleteCarInfoTaskId(int taskId) {
		// Matches task_id alone with no userid filter, so rows of every user that share this task
		// id are removed.
		return VehicleFactory.getInstance().delete(TABLE_NAME, "task_id= ? ",
				new String[] { String.valueOf(taskId) });
	}

	/**
	 * 更新车辆信息
	 * 
	 * @param info
	 * @return
	 */
	public int updateCarInfo(CarInformationBean info) {
		if (info == null) {
			return -1;
		}
		// Sets the new time on the caller's bean itself, so the caller sees the stored time
		// afterwards.
		info.setTime(getCurTime());
		// Rewrites every column that setContentValues fills, on the row whose id equals
		// info.getId().
		return VehicleFactory.getInstance().update(TABLE_NAME,
				setContentValues(info), "id= ?",
				new String[] { String.valueOf(info.getId()) });
	}

	/**
	 * 更新车辆信息的单个字段
	 * 
	 * @param carInfoId
	 * @param field
	 * @param value
	 * @return
	 */
	public int updateCarInfoSingleValue(int carInfoId, String field,
			String value) {
		synchronized (VehicleFactory.lock) {
			// The guard sits inside the lock and rejects only -1. Other ids, negative or not, go
			// to the update and affect whatever rows they match.
			if (carInfoId == -1) {
				return -1;
			}
			int result = VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle(field, value), "id= ?",
					new String[] { String.valueOf(carInfoId) });

			return result;
		}
	}

	/**
	 * 更新车辆信息
	 * 
	 * @param info
	 * @return
	 */
	public int updateCarInfoGpsState(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			// The time is set on the bean, but the map carries only gps_state, so the stored time
			// column is not changed here. The same applies to the other single-field updaters
			// below that set time.
			info.setTime(getCurTime());
			// The int is turned into text with + "" because setContentValueSingle only takes
			// strings.
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("gps_state",
							info.getGps_state() + ""), "id= ?",
					new String[] { String.valueOf(info.getId()) });
		}
	}

	/**
	 * 更新车辆信息
	 * 
	 * @param info
	 * @return
	 */
	public int updateCarInfoGpsJson(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("gps_json",
							info.getGps_json()), "id= ?",
					new String[] { String.valueOf(info.getId()) });
		}
	}

	/**
	 * 更新车辆GPS信息
	 * 
	 * @param caninfo
	 * @param gps
	 *            车辆经纬度 逗号分割
	 * @return
	 */
	public int updateCarInfoGps(CarInformationBean caninfo, String gps) {
		synchronized (VehicleFactory.lock) {
			if (caninfo == null) {
				return -1;
			}
			// The stored JSON is read first so that any other fields inside it survive the write.
			// Gson gives null for a null or empty string, and that case starts from an empty
			// CarGpsBean.
			CarGpsBean carGpsBean = GsonUtil.getGson().fromJson(
					caninfo.getGps_json(), CarGpsBean.class);
			if (carGpsBean == null) {
				carGpsBean = new CarGpsBean();
			}
			// Only the gps value inside the JSON is replaced. Per the doc comment, it holds
			// longitude and latitude separated by a comma.
			carGpsBean.setGps(gps);
			// The rebuilt JSON is stored back on caninfo, so the caller's bean matches what is
			// written.
			caninfo.setGps_json(GsonUtil.getGson().toJson(carGpsBean));
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("gps_json",
							caninfo.getGps_json()), "id= ?",
					new String[] { String.valueOf(caninfo.getId()) });
		}
	}

	/**
	 * 查询车辆GPS
	 * 
	 * @param carInfoId
	 *            用户ID
	 * @param tfId
	 *            车辆信息ID
	 * @return
	 */
	public String queryCarInfoGps(int carInfoId, int tfId) {
		synchronized (VehicleFactory.lock) {

			// carInfoId is bound to the userid column and tfId to the id column. The first
			// matching row by ascending id is used.
			Cursor cursor = VehicleFactory
					.getInstance()
					.query("select * from " + TABLE_NAME
							+ " where userid = ? and id= "
							+ " ? " + " order by id ",
							new String[] { String.valueOf(carInfoId),
									String.valueOf(tfId) }); // 查询数据
			if (cursor == null) {
				return null;
			}
			if (cursor.moveToFirst()) {
				CarInformationBean cibBean = getContentValues(cursor);
				cursor.close();
				CarGpsBean gpsBean = GsonUtil.getGson().fromJson(
						cibBean.getGps_json(), CarGpsBean.class);
				// Returns null when gps_json is null or empty, or when the parsed bean has no gps.
				// A missing row returns null further down.
				return gpsBean != null ? gpsBean.getGps() : null;
			}
			cursor.close();
			return null;
		}

	}

	/**
	 * 更新车辆信息
	 * 
	 * @param info
	 * @return
	 */
	public int updateCarInfoHasVideo(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("has_video",
							info.getHas_video() + ""), "id= ?",
					new String[] { String.valueOf(info.getId()) });
		}
	}

	/**
	 * 更新车辆信息的单个字段
	 * 
	 * @param field
	 * @param value
	 * @param id
	 * @return
	 */
	public int updateCarInfoData(String field, String value, int id) {
		synchronized (VehicleFactory.lock) {
			// Has no null, -1 or time handling. Any field name and id are passed straight to the
			// update.
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle(field, value), "id= ?",
					new String[] { String.valueOf(id) });
		}
	}

	/**
	 * 更新是否修改标记
	 * 
	 * @param info
	 * @return
	 */
	public int updateCarInfoIsModify(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("ismodify",
							info.getIsmodify() + ""), "id= ?",
					new String[] { String.valueOf(info.getId()) });
		}
	}

	/**
	 * 更新is_confirmed标记
	 * 
	 * @param info
	 * @return
	 */
	public int updateCarInfoIsConfirmed(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {

			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("is_confirmed",
							info.getIs_confirmed() + ""), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/**
	 * 更新is_fused标记
	 * 
	 * @param info
	 * @return
	 */
	public int updateCarInfoIsFused(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {

			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("is_fused",
							info.getIsFused() + ""), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	public int updateCarInfoVideoOk(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {

			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("video_ok",
							info.getVideo_ok() + ""), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/**
	 * 更新OBD：值为2或3时按任务ID更新，否则将该用户的记录置为1
	 * 
	 * @param obd
	 * @param taskId
	 * @param userId
	 * @return
	 */
	public int updateCarInfoOBD(int obd, int taskId, int userId) {
		synchronized (VehicleFactory.lock) {
			// Only 2 and 3 are stored as given, and only on rows with that task_id, across all
			// users. With a taskId of 0 or less they fall through to -1 with nothing written.
			if (obd == 2 || obd == 3) {
				if (taskId > 0) {
					return VehicleFactory.getInstance().update(
							TABLE_NAME,
							setContentValueSingle("obd",
									obd + ""), "task_id= ?",
							new String[] { String.valueOf(taskId) });
				}
			} else {
				// Any other obd value, for example 0 or 5, writes "1" to every row of userId. The
				// passed value itself is never stored on this path.
				return VehicleFactory.getInstance().update(TABLE_NAME,
						setContentValueSingle("obd", "1"),
						"userid = ?", new String[] { String.valueOf(userId) });
			}
			return -1;
		}
	}

	public int updateCarinfoObdChecking(int obd, int userId) {
		synchronized (VehicleFactory.lock) {

			// Writes the given obd to every row of the user with no task filter, unlike the task
			// path in updateCarInfoOBD.
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("obd", obd + ""),
					"userid = ?", new String[] { String.valueOf(userId) });
		}
	}

	/**
	 * 更新保险丝
	 * 
	 * @param info
	 * @return
	 */
	public int updateCarInfoFuse(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {

			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("fuse",
							info.getFuse() + ""), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/**
	 * 更新defect_spot数据
	 * 
	 * @param info
	 * @return
	 */
	public int updateCarInfoDefectSpot(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {

			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("defect_spot",
							info.getDefect_spot()), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/**
	 * 更新section_pic数据
	 * 
	 * @param info
	 * @return
	 */
	public int updateCarInfoSectionPic(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("section_pic",
							info.getSection_pic()), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/**
	 * 不写库，info非空时返回0，否则返回-1
	 */
	public int updateCarInfoPicUrl(CarInformationBean info, String localPath,
			String inputFilePath) {
		synchronized (VehicleFactory.lock) {
			// localPath and inputFilePath are not read. Apart from the null check, the call has no
			// effect on the table.
			if (info == null) {
				return -1;
			}
			return 0;
		}
	}

	/**
	 * 更新车辆分数
	 * 
	 * @param info
	 * @return
	 */
	public int updateCarRating(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			// The only writer of car_rating, and unlike its neighbours it does not stamp the
			// bean's time.
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("car_rating",
							info.getCar_rating()), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/**
	 * 更新check_step
	 * 
	 * @param info
	 * @return
	 */
	public int updateCarInfoCheckStep(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("check_step",
							info.getCheck_step()), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/**
	 * 更新check_cred_step
	 * 
	 * @param info
	 * @return
	 */
	public int updateCarInfoCredCheckStep(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {

			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("check_cred_step",
							info.getCheck_cred_step()), "id= ?",
					new String[] { String.valueOf(info.getId()) });
		}
	}

	/**
	 * 更新车辆基础信息
	 * 
	 * @param info
	 * @return
	 */
	public int updateCarInfocarCar_base_info(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("car_base_info",
							info.getCar_base_info()), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/**
	 * 更新车型信息
	 * 
	 * @param info
	 * @return
	 */
	public int updateCarInfocarModel_info(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("model_info",
							info.getModel_info()), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/**
	 * 更新model_cksm信息
	 * 
	 * @param info
	 * @return
	 */
	public int updateCKSM_info(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("model_cksm",
							info.getModel_cksm()), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/**
	 * 更新视频配置
	 */
	public int updateCarInfoVideoConfig(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("video_config",
							info.getVideo_config()), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/**
	 * 更新车辆维保
	 * 
	 * @param info
	 * @return
	 */
	public int updateCarInfocarWeibao(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("weibao",
							info.getWeibao()), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/************* 更新zbz **********/
	public int updateCarInfoZbz(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("zbz",
							info.getZbz()), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/************* 更新aux_json **********/
	public int updateCarInfoAuxJson(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("aux_json",
							info.getAux_json()), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/************* 更新车辆vin **********/
	public int updateCarInfocarVin(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("vin",
							info.getVin()), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/************* 更新车辆report_id **********/
	public int updateCarInfoReportId(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			// String.valueOf turns the int report id into the string setContentValueSingle takes.
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("report_id",
							String.valueOf(info.getReport_id())), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/************* 更新车辆tfid(写入report_id的值) **********/
	public int updateCarInfoTfId(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			// getTfid is not read here, so after this call the tfid column equals the bean's
			// report id.
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("tfid",
							String.valueOf(info.getReport_id())), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/************* 更新车辆编号no **********/
	public int updateCarInfocarNo(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("no",
							info.getNo()), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/************* 更新车辆CarModelName **********/
	public int updateCarInfocarModelName(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("carmodelname",
							info.getCarmodelname()), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}

	/**
	 * 更新车辆模块状态
	 * 
	 * @param key
	 * @param info
	 * @return
	 */
	public int updateCarInfoModuleStatus(String key, CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			int result = -1;
			if (info == null) {
				// A null bean is logged with its key and returns -1 without touching the database
				// or the car log.
				LogUtils.e("CarInfoHelper", "更新主表" + key
						+ "--> info == null=");
				return result;
			}
			info.setTime(getCurTime());
			// The map comes from the tag-based setContentValues: time plus that tag's module
			// column. For example, key "FDJC" writes only time and M2 on the row with info's id.
			result = VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValues(key, info), "id= ?",
					new String[] { String.valueOf(info.getId()) });
			// The result is logged twice, to logcat and to the task's car log, so each module
			// write is traceable per task.
			LogUtils.e("CarInfoHelper", "更新主表" + key + "--> 结果=" + result);
			FileUtils.saveCarLog(info.getTask_id(), "更新主表" + key
					+ "--> 结果=" + result);

			return result;
		}
	}

	public int updateInformationCheckStepPositon(int userId, int taskId,
			String json) {
		// queryCarInfo matches its second argument against the id column, so taskId here is
		// compared with the row id, not with task_id.
		CarInformationBean carInformationBean = queryCarInfo(userId, taskId);

		if (carInformationBean != null) {
			// Sets V1 to "1" together with the new check_step JSON. updateCarInfo then rewrites
			// the whole row and refreshes the time.
			carInformationBean.setV1("1");
			carInformationBean.setCheck_step(json);
			return updateCarInfo(carInformationBean);
		}
		// -1 when no row matches userId and that id.
		return -1;
	}

	public List<CarInformationBean> queryReturnTaskAllCar() {
		synchronized (VehicleFactory.lock) {
			// The "is NULL" branch is needed because detectReportType != ? alone is not true when
			// the column is NULL, which would drop rows with no value. Rows must also be
			// unconfirmed and have a userid other than -1.
			Cursor cursor = VehicleFactory
					.getInstance()
					.query("select * from "
							+ TABLE_NAME
							+ " where userid != ? "
							+ " and is_confirmed = ? "
							+ " and (detectReportType != ? or detectReportType is NULL) "
							+ "order by id desc", new String[] { "-1", "0",
							"1" });
			// The list is returned empty, never null, when the cursor is null or has no rows.
			List<CarInformationBean> mList = new ArrayList<CarInformationBean>();
			if (cursor == null) {
				return mList;
			}
			// Each row is decoded in full, newest first because of order by id desc.
			while (cursor.moveToNext()) {
				mList.add(getContentValues(cursor));
			}
			cursor.close();
			return mList;
		}
	}

	public List<CarInformationBean> queryReturnTaskAllCar(int business_type) {
		synchronized (VehicleFactory.lock) {
			// Same filter as the no-argument version plus an exact business_type match.
			Cursor cursor = VehicleFactory
					.getInstance()
					.query("select * from "
							+ TABLE_NAME
							+ " where userid != ? "
							+ " and is_confirmed = ? "
							+ " and business_type = ? "
							+ "and (detectReportType != ? or detectReportType is NULL) "
							+ "order by id desc", new String[] { "-1", "0",
							String.valueOf(business_type), "1" });
			List<CarInformationBean> mList = new ArrayList<CarInformationBean>();
			if (cursor == null) {
				return mList;
			}
			while (cursor.moveToNext()) {
				mList.add(getContentValues(cursor));
			}
			cursor.close();
			return mList;
		}
	}

	/**
	 * 查询车辆列表
	 * 
	 * @param userId
	 * @return
	 */
	public List<CarInformationBean> queryAllCarInfos(int userId) {
		synchronized (VehicleFactory.lock) {
			// Returns every non-draft row of the user, whatever its confirmed or fused state.
			Cursor cursor = VehicleFactory.getInstance().query(
					"select * from " + TABLE_NAME
							+ " where userid = ?" 
							+ " and (detectReportType != ? or detectReportType is NULL) " + "order by id desc",
							new String[] { String.valueOf(userId),"1" });
			List<CarInformationBean> mList = new ArrayList<CarInformationBean>();
			if (cursor == null) {
				return mList;
			}
			while (cursor.moveToNext()) {
				mList.add(getContentValues(cursor));
			}
			cursor.close();
			return mList;
		}
	}

	public List<CarInformationBean> queryAllCarInfosNotEnd(int userId,
			String businessType) {
		synchronized (VehicleFactory.lock) {
			// businessType is a String and is bound as given. is_fused must be 0 as well as
			// is_confirmed, which the int overloads below do not both require.
			Cursor cursor = VehicleFactory.getInstance().query(
					"select * from " + TABLE_NAME + " where userid = ?"
							+ " and is_confirmed = ?" + " and is_fused = ?"
							+ " and business_type = ?"
							+" and (detectReportType != ? or detectReportType is NULL) "
							 + "order by id desc",
							new String[] { String.valueOf(userId), "0", "0",
							businessType ,"1"});
			List<CarInformationBean> mList = new ArrayList<CarInformationBean>();
			if (cursor == null) {
				return mList;
			}
			while (cursor.moveToNext()) {
				mList.add(getContentValues(cursor));
			}
			cursor.close();
			return mList;
		}
	}

	public List<CarInformationBean> queryAllCarInfosNotEndByBussinessType(
			int userId, int businessType) {
		synchronized (VehicleFactory.lock) {
			// Has no is_fused filter, unlike the String overload above.
			Cursor cursor = VehicleFactory.getInstance().query(
					"select * from " + TABLE_NAME + " where userid = ?"
							+ " and business_type = ?"
							+ " and is_confirmed = ?"
							+" and (detectReportType != ? or detectReportType is NULL) "
							+  "order by id desc",
					new String[] { String.valueOf(userId),
							String.valueOf(businessType), "0" ,"1"});
			List<CarInformationBean> mList = new ArrayList<CarInformationBean>();
			if (cursor == null) {
				return mList;
			}
			while (cursor.moveToNext()) {
				mList.add(getContentValues(cursor));
			}
			cursor.close();
			return mList;
		}
	}

	public List<CarInformationBean> queryAllCarInfosNotEndByBussinessType(
			int userId, int businessType, int fused) {
		synchronized (VehicleFactory.lock) {
			// Has no detectReportType filter, so rows with detectReportType 1 are returned
			// together with the others.
			Cursor cursor = VehicleFactory.getInstance().query(
					"select * from " + TABLE_NAME + " where userid = ?"
							+ " and business_type = ?" + " and is_fused = ?" +" and is_confirmed = ?"
					  + " order by id desc",
					new String[] { String.valueOf(userId),
							String.valueOf(businessType),
							String.valueOf(fused),"0" });
			List<CarInformationBean> mList = new ArrayList<CarInformationBean>();
			if (cursor == null) {
				return mList;
			}
			while (cursor.moveToNext()) {
				mList.add(getContentValues(cursor));
			}
			cursor.close();
			return mList;
		}
	}

	/**
	 * 查询某辆车的信息
	 * 
	 * @param userId
	 * @param carId
	 * @return
	 */
	public CarInformationBean queryCarInfo(int userId, int carId) {
		synchronized (VehicleFactory.lock) {
			// userId and carId are both bound as strings. The first match by ascending id is
			// returned.
			Cursor cursor = VehicleFactory.getInstance().query(
					"select * from " + TABLE_NAME
							+ " where userid = ? and id= "
							+ " ? " + " order by id ",
							new String[] { String.valueOf(userId),
							String.valueOf(carId) });
			if (cursor == null) {
				return null;
			}
			if (cursor.moveToFirst()) {
				CarInformationBean cibBean = getContentValues(cursor);
				cursor.close();
				return cibBean;
			}
			cursor.close();
			return null;
		}
	}

	public CarInformationBean queryCarInfoByTaskId(int userId, int taskId) {
		// Does not take VehicleFactory.lock itself. addCarInfo, addNewCarInfo and
		// updateOrAddCarInfo call it before writing.
		Cursor cursor = VehicleFactory.getInstance().query(
				"select * from " + TABLE_NAME
						+ " where userid = ? and task_id = "
						+ " ? " + " order by id ",
						new String[] { String.valueOf(userId),
						String.valueOf(taskId) });
		if (cursor == null) {
			return null;
		}
		if (cursor.moveToFirst()) {
			CarInformationBean cibBean = getContentValues(cursor);
			cursor.close();
			return cibBean;
		}
		cursor.close();
		return null;
	}

	/**
	 * 按车辆编号查询某辆车的信息
	 * 
	 * @param userId
	 * @param carNo
	 * @return
	 */
	public CarInformationBean queryCarInfo(int userId, String carNo) {
		synchronized (VehicleFactory.lock) {
			// A null carNo returns null before any query is built.
			if (carNo == null) {
				return null;
			}
			Cursor cursor = VehicleFactory.getInstance().query(
					"select * from " + TABLE_NAME
							+ " where userid = ? and no= "
							+ " ? " + " order by id ",
							new String[] { String.valueOf(userId), carNo });
			if (cursor == null) {
				return null;
			}
			if (cursor.moveToFirst()) {
				CarInformationBean cibBean = getContentValues(cursor);
				cursor.close();
				return cibBean;
			}
			cursor.close();
			return null;
		}
	}

	private String getCurTime() {
		// The pattern has minute precision, so writes within the same minute store identical time
		// text. It uses the default locale and time zone. A new formatter on each call means no
		// SimpleDateFormat, which keeps mutable state, is shared between threads.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String currTime = sDateFormat.format(new Date(System
				.currentTimeMillis()));
		return currTime;
	}

	/**
	 * 寻找所有待录制视频的车辆
	 * 
	 * @param userId
	 * @param businessType
	 * @return
	 */
	public List<CarInformationBean> queryAllCarInfosHasConfirmedAndHasVideo(
			int userId, int businessType) {
		synchronized (VehicleFactory.lock) {
			Cursor cursor ;
			// Both branches bind the same five values to the same conditions: confirmed or fused,
			// video_ok 0, and detectReportType other than 1 or NULL.
			if (businessType == 3) {
				cursor = VehicleFactory.getInstance().query(
						"select * from "
								+ TABLE_NAME
								+ " where userid = ? and business_type = ? "
								+ "and (is_confirmed = ? or is_fused = ?) "
								+ " and "
								+ "video_ok = 0"
								+ " and (detectReportType != ? or detectReportType is NULL) "
								+ "order by id desc",
						new String[] { String.valueOf(userId),
								String.valueOf(businessType),
								"1",
								"1","1" });
			} else {
				cursor = VehicleFactory.getInstance().query(
						"select * from "
								+ TABLE_NAME
								+ " where userid = ? and business_type = ? "
								+ "and (is_confirmed = ? or is_fused = ?) "
								+ "and "
								+ " video_ok = 0" + " and (detectReportType != ? or detectReportType is NULL) "+"order by id desc",
						new String[] { String.valueOf(userId),
								String.valueOf(businessType), "1", "1","1" });
			}

			List<CarInformationBean> mList = new ArrayList<CarInformationBean>();
			if (cursor == null) {
				return mList;
			}
			while (cursor.moveToNext()) {
				mList.add(getContentValues(cursor));

			}
			cursor.close();
			// Only business type 1 gets this extra trim after the query.
			if (businessType == 1) {
				// 非复检车辆中去掉没有视频的
				for (int i = mList.size() - 1; i >= 0; i--) {
					// Rows whose source_type MUtils.isRecheckType accepts stay regardless of
					// has_video. Others stay only when has_video is nonzero. For example, three
					// non-recheck rows with has_video 0, 1 and 0 leave one row.
					if (!MUtils.isRecheckType(mList.get(i).getSource_type())) {
						if (mList.get(i).getHas_video() == 0) {
							mList.remove(mList.get(i));
						}
					}
				}
			}
			return mList;
		}
	}

	/**
	 * 寻找所有待录制视频的复检车辆
	 * 
	 * @param userId
	 * @return
	 */
	public List<CarInformationBean> queryAllCarInfosHasConfirmedAndRecheckVideo(
			int userId) {
		synchronized (VehicleFactory.lock) {

			// business_type is fixed to "1", and there is neither a detectReportType filter nor
			// the has_video trim used by the general query above.
			Cursor cursor = VehicleFactory.getInstance().query(
					"select * from " + TABLE_NAME
							+ " where userid = ?"
							+ " and business_type = ?"
							+ " and (is_confirmed = ? or is_fused = ?) "
							+ " and " + " video_ok = 0 " + "order by id desc",
					new String[] { String.valueOf(userId),"1", "1", "1" });

			List<CarInformationBean> mList = new ArrayList<CarInformationBean>();
			if (cursor == null) {
				return mList;
			}
			while (cursor.moveToNext()) {
				mList.add(getContentValues(cursor));

			}
			cursor.close();

			return mList;
		}
	}

	public int updateCarInfoReportType(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {

			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			// report_type goes in as text built from the int getter.
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("report_type",info.getReport_type()+""), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}
	
	/***
	 * 更新车辆燃油类型
	 * **/
	public int updateCarFuelType(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {

			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			// fuelType is filled from getCheckFuelType, matching the column setContentValues uses.
			return VehicleFactory.getInstance().update(TABLE_NAME,
					setContentValueSingle("fuelType",info.getCheckFuelType()+""), "id= ?",
					new String[] { String.valueOf(info.getId()) });

		}
	}


	/**
	 * 查询车辆草稿列表
	 * 
	 * @param userId
	 * @param bussinessType
	 * @return
	 */
	public List<CarInformationBean> queryAllCarInfoDrafts(int userId,
			int bussinessType) {
		synchronized (VehicleFactory.lock) {
			// This is the complement of the other list filters: detectReportType must equal 1
			// exactly, so rows with NULL there never appear. Only unconfirmed rows of this user
			// and business type match.
			Cursor cursor = VehicleFactory
					.getInstance()
					.query("select * from "
							+ TABLE_NAME
							+ " where userid = ?"
							+ " and business_type = ?"
							+ " and is_confirmed = ?"
							+ " and detectReportType = ?"
							+" order by id desc",
									new String[] { String.valueOf(userId),
									String.valueOf(bussinessType), "0","1" });
			List<CarInformationBean> mList = new ArrayList<CarInformationBean>();
			if (cursor == null) {
				return mList;
			}
			while (cursor.moveToNext()) {
				mList.add(getContentValues(cursor));
			}
			cursor.close();
			return mList;
		}
	}

	/**
	 * 更新BMW数据
	 */
	public int updateBMWData(CarInformationBean info) {
		synchronized (VehicleFactory.lock) {
			if (info == null) {
				return -1;
			}
			info.setTime(getCurTime());
			// bmwData is written from the bean's string as-is. The time is set on the bean only,
			// as in the other single-field updaters.
			return VehicleFactory.getInstance().update(TABLE_NAME,
				setContentValueSingle("bmwData",
						info.getBmwData()), "id= ?",
					new String[] { String.valueOf(info.getId()) });
		}
	}
}
