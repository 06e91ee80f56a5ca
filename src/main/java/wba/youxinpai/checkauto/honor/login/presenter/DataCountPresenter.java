/*
 * Posts parameters to the data-count URL, expecting a RespDataCountBean inside BaseResponseVo. Of
 * its BaseView callbacks, only onError acts: it shows the message as a short toast.
 */
package wba.youxinpai.checkauto.honor.login.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.login.resp.RespDataCountBean;
import wba.youxinpai.checkauto.honor.login.view.IDataCountView;

public class DataCountPresenter extends BasePresenter<IDataCountView>
		implements BaseView {

	public DataCountPresenter(Context context, IDataCountView loginView) {
		super(context, loginView);
	}

	public void doTsakCount(Map<String, Object> params) {
		// Request type 80003 tags this call. The TypeToken fixes the response type, so the body
		// must parse as RespDataCountBean.
		executePost(C.taskUrl.DATACOUNT_TASK_URL,
				80003, params,
				new TypeToken<BaseResponseVo<RespDataCountBean>>() {
				});
	}

    @Override
    public void onResult(Object data, int requestType) {

    }

	@Override
	public void onComplete() {
	}

	@Override
	public void onError(String errMsg, int requestType) {
        ToastUtils.showShortSafe( errMsg);
	}

	@Override
	public void onTokenInvalid(){

	}

}
