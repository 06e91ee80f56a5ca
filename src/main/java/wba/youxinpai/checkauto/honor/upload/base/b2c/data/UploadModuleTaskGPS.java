/*
 * Uploads one inspection module's GPS data for a car. First, each pending picture of the module is
 * posted one at a time from a queue. Then the module's detection records, GPS points and session
 * fields are posted as a form to the module-report endpoint. After each step, a state code (1
 * uploading, 3 error, 2 done) is written to the car record and pushed with progress counts through
 * the upload manager. A failed picture clears the queue and ends the loop, so the report is sent
 * only after the queue drains without a failure. The report's reply and every report error pass
 * through MyHandler, which writes the final state.
 */
package wba.youxinpai.checkauto.honor.upload.base.b2c.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.valvato.checkautodiscernlib.http.NetworkUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wba.youxinpai.chake.library.utils.DeviceUtils;
import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.chake.library.utils.WBHttpUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.GpsInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarGpsBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarPictureBean;
import wba.youxinpai.checkauto.honor.base.db.resp.GpsInfoBean;
import wba.youxinpai.checkauto.honor.base.db.resp.GpsPointBean;
import wba.youxinpai.checkauto.honor.base.event.UpdateEvent;
import wba.youxinpai.checkauto.honor.base.resp.PictureUploadInfo;
import wba.youxinpai.checkauto.honor.base.util.EventBusUtils;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.util.UploadQueue;
import wba.youxinpai.checkauto.honor.base.util.WeibaoController;
import wba.youxinpai.checkauto.honor.upload.base.UploadModuleTaskBase;
import wba.youxinpai.checkauto.honor.upload.util.UploadUtils;

/**
 * 模块数据上传
 */
public class UploadModuleTaskGPS extends UploadModuleTaskBase<UploadManagerGPS> {

	private static final String TAG = "UploadModuleTaskGPS";
	/**
	 * Message codes for MyHandler; uploadModuleData sends the literal values 1 and 2, so those
	 * must stay equal to the first two codes.
	 */
	private static final int MSG_UPLOAD_SUCCESS = 1;
	private static final int MSG_RESULT_ERROR = 2;
	private static final int MSG_TOAST = 3;

	/**
	 * Created in the constructor, so it is bound to the looper of the thread that builds the task;
	 * report results reach the database only through it.
	 */
	private MyHandler mHandler;

	/**
	 * Pictures still to send: filled by initGpsPics, drained by uploadModuleImages, and cleared on
	 * the first failed picture to stop the loop.
	 */
	private UploadQueue<CarPictureBean> imageQueue;

	/**
	 * Progress pair sent with every notification; both start from MUtils.getPicturePoint and are
	 * recomputed as total minus what is still queued.
	 */
	private int mPicUploaded = 0;
	private int mPicTotal = 0;

	public UploadModuleTaskGPS(CarInformationBean bean, String moduleKey, Context context) {
		super(bean, moduleKey, context);
		mHandler = new MyHandler(context);
	}

	@Override
	protected UploadManagerGPS getUploadManager() {
		return UploadManagerGPS.getInstance();
	}

	/**
	 * The report request is asynchronous, so the task is removed from the manager here while its
	 * reply is still handled later by mHandler.
	 */
	@Override
	public void run() {
		uploadEntrance();
		getUploadManager().removeUploadTask(mCarInfo, mModuleAlias);
	}

	/**
	 * 上传入口
	 */
	private void uploadEntrance() {
		// The counts are still 0 here because they are only read in initGpsPics, so this first
		// state-1 notice reports 0 of 0.
		getUploadManager().notifyUploadState(mCarInfo.getUpLoadKey(mModuleAlias), 1, mPicUploaded, mPicTotal, null);
		initGpsPics();
		uploadModuleImages();
	}

	/**
	 * 上传图片
	 */
	private void uploadModuleImages() {
		// One picture per pass on the calling thread; both a failed picture and the drained queue
		// set isdone false to leave the loop.
		while (isdone) {
			// A stop request is only seen between pictures; everything still queued counts as
			// unsent, e.g. total 6 with 4 queued reports 2 uploaded.
			if (isForceStopRunable) {
				isdone = false;
				int leftPic = imageQueue.size();
				mPicUploaded = mPicTotal - leftPic;
				updateCarInfoDBGpsState(3);
				getUploadManager().notifyUploadState(mCarInfo.getUpLoadKey(mModuleAlias), 3, mPicUploaded, mPicTotal, null);
				return;
			}
			if (!imageQueue.isEmpty()) {
				CarPictureBean item = imageQueue.poll();
				LogUtils.e("upLoad-------->fileName", ":" + item.getLocation_path());
				if (item != null) {
					// Pictures already marked as sent are skipped without a request, only
					// re-announcing the current counts.
					if (item.getIssuccess() == 1) {
						LogUtils.e(TAG, "picId:" + item.getPic_id());
						getUploadManager().notifyUploadState(mCarInfo.getUpLoadKey(mModuleAlias), 1, mPicUploaded, mPicTotal, null);
					} else {
						UploadImage(item);
					}
				}
			} else if (imageQueue.isEmpty()) {
				// Reached only when no picture failed, so the report is sent once, after the last
				// picture.
				isdone = false;
				// 上传所有数据
				uploadModuleData();
			}
		}
	}

	/**
	 * 跟新车辆信息表中对应的车检项状态
	 *
	 * @param state
	 */
	private void updateCarInfoDBGpsState(int state) {
		// The GPS alias has its own state column; any other alias stores the state in M23 and
		// saves it through the generic module-status update.
		if (mModuleAlias.equals("GPS")) {
			mCarInfo.setGps_state(state);
			CarInformationHelper.getInstance().updateCarInfoGpsState(mCarInfo);
		} else {
			mCarInfo.setM23(state);
			CarInformationHelper.getInstance().updateCarInfoModuleStatus(mModuleAlias, mCarInfo);
		}

	}

	/**
	 * 初始化参数
	 *
	 * @return
	 */
	private boolean initParams() {
		// 基础参数初始化
		initBaseParams();
		// Order matters: initBaseParams clears the map, so module fields must be added after it;
		// false comes only from the module part.
		FileUtils.saveCarLog(mCarInfo.getTask_id(),"【"+ mModuleAlias + "】");
		// 初始化模块数据
		return initParams_Modules();
	}

	/**
	 * 基础参数
	 */
	private void initBaseParams() {
		// Exceptions here are only printed, so the upload goes on with whatever fields were
		// already put.
		try {
			mParams.clear();
			mParams.put("car_id", mCarInfo.getCarid() + "");
			mParams.put("task_id", mCarInfo.getTask_id() + "");

			mParams.put("tfid", mCarInfo.getTfid() + "");
			mParams.put("tester_id", Master.getMasterId() + "");
			mParams.put("tester_name", Master.getName());
			mParams.put("PHPSESSID", Master.getToken());
			mParams.put("version_code", DeviceUtils.getVersionCode(null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 某个检测模块数据
	 *
	 * @return
	 */
	private boolean initParams_Modules() {
		try {
			mParams.put("module_name", mModuleAlias);

			JSONArray ja = new JSONArray();
			// Each record is serialized with Gson and re-parsed into a JSONObject, so the array
			// holds Gson's field names.
			List<GpsInfoBean> detectinfo = GpsInfoHelper.getInstance().getAllGpsInfosByModuleKey(mCarInfo.getUserid(), mCarInfo.getId(), mModuleAlias);
			FileUtils.saveCarLog(mCarInfo.getTask_id(),"埋点01111734");
			// No records means nothing to report; returning false makes uploadModuleData stop the
			// task with an error message.
			if (detectinfo.size() == 0) {
				FileUtils.saveCarLog(mCarInfo.getTask_id(),"GPS -> initParams_Modules detectinfo.size = 0");
				return false;
			}
			FileUtils.saveCarLog(mCarInfo.getTask_id(),"埋点01111710");

			for (GpsInfoBean info : detectinfo) {
				JSONObject jo = new JSONObject(GsonUtil.getGson().toJson(info));
				ja.put(jo);
			}
			mParams.put("detectinfo", ja.toString());

			JSONArray all_points = new JSONArray();
			// GPS_LGT sends only the stored V1 string as gps; other aliases unpack the GPS JSON
			// saved on the car.
			if (mModuleAlias.equals("GPS_LGT")) {
				mParams.put("gps", mCarInfo.getV1());
			} else {
				// If gps_json parses to null, all_points stays empty, but the getters for gps_num
				// throw and the catch returns false.
				CarGpsBean carGpsBean = GsonUtil.getGson().fromJson(mCarInfo.getGps_json(), CarGpsBean.class);
				if (carGpsBean != null && carGpsBean.getAll_points() != null && carGpsBean.getAll_points().size() > 0){
					for (GpsPointBean item : carGpsBean.getAll_points()) {
						JSONObject jo = new JSONObject(GsonUtil.getGson().toJson(item));
						all_points.put(jo);
					}
				}

				mParams.put("all_points", all_points.toString());
				mParams.put("gps_num", carGpsBean.getGps_num() + "");
				mParams.put("gps", carGpsBean.getGps());
			}
		} catch (Exception e) {
			LogUtils.e(TAG, e.getMessage());
			FileUtils.saveCarLog(mCarInfo.getTask_id(),"GPS -> initParams_Modules exception:" + e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * 上传某个模块数据
	 *
	 */
	public void uploadModuleData() {
		// Each branch below ends by queuing message 1 or 2 for mHandler, which writes the final
		// state; no state is written here directly.
		if (NetworkUtils.checkNetworkAvailable(context)) {
			// The force-stop flag is also set so that a still-running picture loop stops at its
			// next check.
			if (!initParams()) {
				getUploadManager().removeUploadTask(mCarInfo, mModuleAlias);
				setForceStopRunable(true);
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = "上传报告接口请求参数为空!";
				mHandler.sendMessage(msg);
				FileUtils.saveCarLog(mCarInfo.getTask_id(),"上传报告接口请求参数为空，不请求");
				return;
			}

			LogUtils.e(TAG, "-->上传报告:" + mParams.toString());
			FileUtils.saveCarLog(mCarInfo.getTask_id(),"上传报告-->\n" +C.taskUrl.UPLOAD_MODULE
					+ mParams.toString());
			// Asynchronous post; both callbacks only forward to mHandler, so state changes happen
			// on the handler's looper.
			OkHttpUtils.post()
					.url(C.taskUrl.UPLOAD_MODULE)
					.params(mParams)
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							LogUtils.e(TAG, e.getMessage());
							FileUtils.saveCarLog(mCarInfo.getTask_id(),"上传报告返回失败-->" +e.getMessage());
							String msg = "服务器返回异常！";
							// Connectivity is rechecked after the error to tell an offline device
							// from a server failure in the message.
							if (!NetworkUtils.checkNetworkAvailable(context)) {
								msg = "网络连接失败！";
							}
							getUploadManager().removeUploadTask(mCarInfo, mModuleAlias);
							Message finalMsg = mHandler.obtainMessage();
							finalMsg.what = 2;
							finalMsg.obj = msg;
							mHandler.sendMessage(finalMsg);
						}

						@Override
						public void onResponse(String response, int id) {
							LogUtils.e(TAG, "response=" + response);
							// The raw body is passed unparsed; MyHandler decides success from its
							// code field.
							Message msg = mHandler.obtainMessage();
							msg.what = 1;
							msg.obj = response;
							mHandler.sendMessage(msg);
						}
					});
		} else {
			LogUtils.e(TAG, "网络连接失败，稍后请重试！");
			FileUtils.saveCarLog(mCarInfo.getTask_id(),"上传报告未请求-->网络连接失败");
			getUploadManager().removeUploadTask(mCarInfo, mModuleAlias);
			//发送更新
			Message msg = mHandler.obtainMessage();
			msg.what = 2;
			msg.obj = "网络连接失败！";
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 初始化音视频队列
	 */
	private void initGpsPics() {
		// The queue is created before the try, so it is never null; if the query throws, the queue
		// stays empty and the loop goes straight to the report.
		imageQueue = new UploadQueue<>();
		try {
			// 初始化上传数字和总数
			Point point = MUtils.getPicturePoint(mCarInfo, mModuleAlias);
			mPicUploaded = point.x;
			mPicTotal = point.y;
			List<CarPictureBean> GpsPics = CarPictureHelper.getInstance().queryAllCarConditionPic(mCarInfo.getUserid(), mCarInfo.getId(), mModuleAlias);
			for (int i = 0; i < GpsPics.size(); i++) {
				imageQueue.add(GpsPics.get(i));
			}
			GpsPics.clear();
			LogUtils.e(TAG, mModuleAlias + ":初始化图片/音频上传队列 --> 数量=" + imageQueue.size());
			FileUtils.saveCarLog(mCarInfo.getTask_id(),mModuleAlias + ":初始化图片/音频上传队列 --> 数量=" + imageQueue.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传图片
	 * @param gps
	 */
	public void UploadImage(final CarPictureBean gps) {

		try {
			// The path is cut at the first "pic/" and the rest is appended to Config.PicPath, e.g.
			// ".../pic/a/b.jpg" becomes Config.PicPath + "a/b.jpg"; a path without "pic/" throws
			// and takes the catch branch.
			String[] s = gps.getLocation_path().split("pic/");
			String fileName = Config.PicPath + s[1];
			File file = new File(fileName);

			// execute() blocks until the upload finishes, which keeps pictures strictly one at a
			// time.
			Response response = WBHttpUtils.postFile().url("https://upload.cdn.example/").file(file)
					.headers(UploadUtils.picHttpHeaders()).build().execute();

			// On success, the body text gets the /paipic/ prefix and code 0; a non-success HTTP
			// status sets code -1.
			PictureUploadInfo uploadInfo = new PictureUploadInfo();
			if (response.isSuccessful()) {
				if (response.body() != null) {
					uploadInfo.setCode(0);
					uploadInfo.setPic("/paipic/" + response.body().string());
				}
			} else {
				uploadInfo.setCode(-1);
				response.body().close();
			}
			// The info is round-tripped through JSON; the string is also what is logged and sent
			// as the failure message.
			String result = new Gson().toJson(uploadInfo);

			LogUtils.e(TAG, "上传" + fileName + " --> " + result);
			FileUtils.saveCarLog(mCarInfo.getTask_id(),"上传" + fileName + " --> " + result);

			uploadInfo = GsonUtil.getGson().fromJson(result,PictureUploadInfo.class);
			int picId = uploadInfo.getCode();
			String newName = uploadInfo.getPic();

			String msg;
			if (response.isSuccessful()) {
				int leftPic = imageQueue.size();
				// On failure the polled picture counts as unsent, hence leftPic + 1: with total 5
				// and 3 still queued, uploaded becomes 1, whereas success gives 5 - 3 = 2.
				if (picId == -1) {
					updateCarInfoDBGpsState(3);
					updateCarInfoDB(gps, "", 0);
					mPicUploaded = mPicTotal - (leftPic + 1);
					msg = result;
					getUploadManager().notifyUploadState(mCarInfo.getUpLoadKey(mModuleAlias), 3, mPicUploaded, mPicTotal, msg);
					// Clearing the queue and isdone ends the loop without sending the report,
					// leaving the module in state 3.
					imageQueue.clear();
					isdone = false;
					FileUtils.saveCarLog(mCarInfo.getTask_id(),"上传图片返回失败-->https://upload.cdn.example/" + result);
					LogUtils.e(TAG, "isdone:" + isdone);
				} else {
					mPicUploaded = mPicTotal - leftPic;
					updateCarInfoDBGpsState(1);
					updateCarInfoDB(gps, newName, 1);
					//发送更新
					msg = null;
					getUploadManager().notifyUploadState(mCarInfo.getUpLoadKey(mModuleAlias), 1, mPicUploaded, mPicTotal, msg);
					FileUtils.saveCarLog(mCarInfo.getTask_id(),"上传图片返回成功-->https://upload.cdn.example/" + result);
				}
			} else {
				// Non-success HTTP status: same bookkeeping as the failure above, with the HTTP
				// reason phrase as the message.
				int leftPic = imageQueue.size();
				leftPic += 1;
				mPicUploaded = mPicTotal - leftPic;
				msg = response.message();
				//跟新车辆信息表中对应的车检项状态为错误状态
				updateCarInfoDBGpsState(3);
				updateCarInfoDB(gps, "", 0);
				//发送更新
				getUploadManager().notifyUploadState(mCarInfo.getUpLoadKey(mModuleAlias), 3, mPicUploaded, mPicTotal, msg);
				FileUtils.saveCarLog(mCarInfo.getTask_id(),"上传图片返回失败-->https://upload.cdn.example/" +  result);
				imageQueue.clear();
				isdone = false;
				LogUtils.e(TAG, "2result=" + result);
			}
		} catch (Exception e) {
			// Any exception, such as a bad path or a failed request, is handled like an HTTP
			// failure: state 3, picture marked unsent, loop stopped.
			LogUtils.e(TAG, "3result=");
			int leftPic = imageQueue.size();
			leftPic += 1;
			mPicUploaded = mPicTotal - leftPic;
			String msg = e.getMessage();
			// 跟新车辆信息表中对应的车检项状态为错误状态
			updateCarInfoDBGpsState(3);
			updateCarInfoDB(gps, "", 0);
			// 发送更新
			getUploadManager().notifyUploadState(mCarInfo.getUpLoadKey(mModuleAlias), 3, mPicUploaded, mPicTotal, msg);
			FileUtils.saveCarLog(mCarInfo.getTask_id(),"上传图片返回异常https://upload.cdn.example/" + e.getMessage());
			imageQueue.clear();
			isdone = false;
		}
	}

	/**
	 * 更新数据库
	 *
	 * @param item
	 * @param picurl
	 * @param state
	 */
	private void updateCarInfoDB(CarPictureBean item, String picurl, int state) {
		// Entries with pic id "-1" are skipped; for the others, both the picture's sent flag and
		// the GPS record's URL are written, with an empty URL on failure.
		if (item != null && !item.getPic_id().equals("-1")) {
			//更新图片的上传情况
			CarPictureHelper.getInstance().updateCarPictureState(mCarInfo.getUserid(), mCarInfo.getId(), item.getPic_id(), state);
			GpsInfoHelper.getInstance().updateGpsPicUrl(mCarInfo.getUserid(), mCarInfo.getId(), item.getPic_id(), picurl);
		}
	}

	/**
	 * 防止内存泄漏
	 */
	private class MyHandler extends Handler {
		/**
		 * Held weakly, so if the activity is gone when a message arrives the message is ignored
		 * and the stored state stays as it was.
		 */
		private WeakReference<Context> myContext;

		public MyHandler(Context context) {
			myContext = new WeakReference<>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			Activity activity = (Activity) myContext.get();
			if (activity != null) {
				switch (msg.what) {
					// Success requires code "1" in the reply: state 2 is written, the task is
					// removed, progress goes out as 100 of 100, and the car's weibao data is
					// fetched if it is empty or "{}".
					case MSG_UPLOAD_SUCCESS:
						String messageInfo = "";
						try {
							JSONObject jsonObject = new JSONObject(msg.obj.toString());
							messageInfo = jsonObject.optString("msg");
							if ("1".equals(jsonObject.optString("code"))) {
								LogUtils.e(TAG, jsonObject.optString("msg"));
								FileUtils.saveCarLog(mCarInfo.getTask_id(),"上传报告返回成功-->" + messageInfo);
								//显示信息
								Toast.makeText(context, messageInfo, Toast.LENGTH_SHORT).show();

								// 上传报告成功跟新车辆信息表中对应的车检项状态为完成
								updateCarInfoDBGpsState(2);
								getUploadManager().removeUploadTask(mCarInfo, mModuleAlias);
								getUploadManager().notifyUploadState(mCarInfo.getUpLoadKey(mModuleAlias), 2, 100, 100, "上传完成");
								//加载此车辆的车况
								if (StringUtils.isEmpty(mCarInfo.getWeibao()) || "{}".equals(mCarInfo.getWeibao())) {
									WeibaoController.getInstance().getWeibao(mCarInfo);
								}
							} else {
								Toast.makeText(context, messageInfo, Toast.LENGTH_SHORT).show();
								FileUtils.saveCarLog(mCarInfo.getTask_id(),"上传报告返回失败-->" + messageInfo);
								// 上传报告失败 跟新车辆信息表中对应的车检项状态为错误
								updateCarInfoDBGpsState(3);

								//发送更新
								getUploadManager().notifyUploadState(mCarInfo.getUpLoadKey(mModuleAlias), 3, mPicUploaded, mPicTotal, messageInfo);

								// Code "-100" additionally posts an UpdateEvent on the event bus.
								if ("-100".equals(jsonObject.optString("code"))) {
									EventBusUtils.post(new UpdateEvent());
								}
							}
						} catch (JSONException e) {
							// A reply that is not JSON leaves messageInfo empty and marks the
							// module as failed.
							e.printStackTrace();
							// 上传报告失败 跟新车辆信息表中对应的车检项状态为错误
							updateCarInfoDBGpsState(3);
							//发送更新
							getUploadManager().notifyUploadState(mCarInfo.getUpLoadKey(mModuleAlias), 3, mPicUploaded, mPicTotal, messageInfo);
						}
						break;
					// Shared error path for missing parameters, no network and failed requests:
					// state 3, a notice with the current counts, then a toast.
					case MSG_RESULT_ERROR:
						String tips = msg.obj.toString();
						LogUtils.e(TAG, msg.obj.toString());

						// 上传报告失败 跟新车辆信息表中对应的车检项状态为错误
						updateCarInfoDBGpsState(3);

						//发送更新
						getUploadManager().notifyUploadState(mCarInfo.getUpLoadKey(mModuleAlias), 3, mPicUploaded, mPicTotal, tips);
						ToastUtils.showShortSafe(tips);
						break;
					case MSG_TOAST:
						Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
						break;
				}
			}
		}
	}
}
