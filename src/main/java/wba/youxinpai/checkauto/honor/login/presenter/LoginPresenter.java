/*
 * Sends the login request, stores the returned profile through Master and SPUtils, and then tells
 * the view to open the home screen. Results arrive in onResult, and failures arrive in onError,
 * which shows the message as a short toast.
 */
package wba.youxinpai.checkauto.honor.login.presenter;

import android.content.Context;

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

public class LoginPresenter extends BasePresenter<ILoginView> implements BaseView {
    public LoginPresenter(Context ctx, ILoginView loginActivity) {
        super(ctx, loginActivity);
    }

    /**
     * Posts to LOGIN_TASK_URL with 10000 as executePost's second argument. The anonymous TypeToken
     * keeps BaseResponseVo<RespLoginBean> available to Gson at runtime.
     */
    public void doTaskLogin(Map<String, String> params) {
        TypeToken<BaseResponseVo<RespLoginBean>> respType
                = new TypeToken<BaseResponseVo<RespLoginBean>>() {
        };
        executePost(C.taskUrl.LOGIN_TASK_URL, 10000, params, respType);
    }

    /**
     * Storing comes before enterHomeActivity, so the profile and token are saved before the home
     * screen opens. Every result is cast to RespLoginBean whatever reqId is.
     */
    @Override
    public void onResult(Object data, int reqId) {
        RespLoginBean loginBean = (RespLoginBean) data;
        localizedData(loginBean);
        mBaseView.enterHomeActivity();
    }

    /**
     * Same stores as HomePresenter.localizedData: business type fixed at 3, MUtils.moduleList set
     * to null, and a device-info log under masterid followed by user_name.
     */
    private void localizedData(RespLoginBean respLoginData) {
        Master.setName(mContext, respLoginData.getUser_name());
        Master.setEmail(mContext, respLoginData.getEmail());
        Master.setBussinessType(mContext, 3);
        Master.setBusinessTypeConfig(mContext, respLoginData.getBusiness_type_config());

        Master.setUserId(mContext, respLoginData.getMasterid());
        Master.setCityId(mContext, respLoginData.getCityid());

        Master.setToken(mContext, respLoginData.getChake_app_token());
        Master.setFunctionList(mContext, respLoginData.getFunctions());
        Master.setMobile(mContext, respLoginData.getMobile());
        Master.setModuleList(mContext, respLoginData.getModules());
        Master.setUserAvater(mContext, respLoginData.getUser_pic());
        Master.setGroupId(mContext, respLoginData.getGroup_id());
        Master.setClassId(mContext, respLoginData.getClass_id());
        Master.setMasterName(mContext, respLoginData.getMastername());
        Master.setCoach(mContext, respLoginData.getCoach());
        Master.setNewsIsView(mContext, true);

        SPUtils.getInstance().put("obd_id",respLoginData.getSerial_number());
        SPUtils.getInstance().put("order_state",respLoginData.getOrder_status());
        MUtils.moduleList = null;
        FileUtils.saveDeviceInfoLog(respLoginData.getMasterid() + respLoginData.getUser_name(),DeviceInfo.getInstance().getUniqueId(),"登录成功");
    }

    /**
     * The error text is shown as a short toast and the view is not told to navigate, so the user
     * stays on the login screen.
     */
    @Override
    public void onError(String errorMsg, int errorCode) {
        ToastUtils.showShortSafe(errorMsg);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onTokenInvalid() {

    }
}
