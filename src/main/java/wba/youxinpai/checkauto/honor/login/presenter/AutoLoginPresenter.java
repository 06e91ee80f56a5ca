/*
 * Posts login parameters and, on success, saves the returned RespLoginBean fields through Master
 * and SPUtils, then asks ILoginView to open the home screen. On failure it toasts the error and
 * routes to /login/login in a new, cleared task. The presenter also implements BaseView and
 * overrides its onResult and onError to handle the response.
 */
package wba.youxinpai.checkauto.honor.login.presenter;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import wba.youxinpai.chake.library.utils.SPUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.util.DeviceInfo;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.login.resp.RespLoginBean;
import wba.youxinpai.checkauto.honor.login.view.ILoginView;

public class AutoLoginPresenter extends
		BasePresenter<ILoginView> implements BaseView {

	public AutoLoginPresenter(Context context, ILoginView iAutoLoginView) {
		super(context, iAutoLoginView);
	}

	public void doTaskLogin(Map<String, String> params) {
		// 10000 is the request type passed with the call. The anonymous TypeToken subclass keeps
		// the full generic type BaseResponseVo<RespLoginBean> for Gson.
		executePost(C.taskUrl.LOGIN_TASK_URL, 10000, params, new TypeToken<BaseResponseVo<RespLoginBean>>() {
		});
	}

	@Override
    public void onResult(Object data, int requestType) {
		// The cast assumes data is a RespLoginBean; any other payload throws ClassCastException.
		// Everything is saved before enterHomeActivity is called.
		RespLoginBean respLoginBean = (RespLoginBean) data;
		localizedData(respLoginBean);
		mBaseView.enterHomeActivity();
    }

	private void localizedData(RespLoginBean respLoginBean) {//数据本地化
		Master.setName(mContext, respLoginBean.getUser_name());
		Master.setEmail(mContext, respLoginBean.getEmail());
		Master.setBussinessType(mContext, 3);  //业务类型
		Master.setBusinessTypeConfig(mContext, respLoginBean.getBusiness_type_config());
		Master.setUserId(mContext, respLoginBean.getMasterid());
		Master.setCityId(mContext, respLoginBean.getCityid());
		Master.setToken(mContext, respLoginBean.getChake_app_token());
		Master.setFunctionList(mContext,respLoginBean.getFunctions());
		Master.setMobile(mContext, respLoginBean.getMobile());
		Master.setModuleList(mContext, respLoginBean.getModules());
		Master.setUserAvater(mContext, respLoginBean.getUser_pic());
		Master.setGroupId(mContext, respLoginBean.getGroup_id());
		Master.setClassId(mContext, respLoginBean.getClass_id());
		Master.setMasterName(mContext, respLoginBean.getMastername());
		Master.setCoach(mContext, respLoginBean.getCoach());
		Master.setNewsIsView(mContext, true);
		
		SPUtils.getInstance().put("obd_id",respLoginBean.getSerial_number());
		SPUtils.getInstance().put("order_state",respLoginBean.getOrder_status());

		// Clears the static MUtils module list, so no list from before this login is left there.
		if (MUtils.moduleList != null) {
			MUtils.moduleList = null;
		}
		// The log key joins master id and user name with no separator, so id 12 and name ab give
		// 12ab.
		FileUtils.saveDeviceInfoLog(respLoginBean.getMasterid() + respLoginBean.getUser_name(), DeviceInfo.getInstance().getUniqueId(), "登录成功");
}

	@Override
	public void onError(String errMsg, int requestType) {
		ToastUtils.showShortSafe(errMsg);
		// NEW_TASK together with CLEAR_TASK drops the existing activity stack, so Back cannot
		// return to the failed screen. NEW_TASK also allows the start from a non-activity context.
		ARouter.getInstance().build("/login/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(mContext);
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onTokenInvalid() {

	}

}
