/*
 * Callbacks a caller uses on its view: reading an id, delivering the loaded CheckConfigBean list
 * and dismissing the progress dialog.
 */
package wba.youxinpai.checkauto.honor.carjdmodule;

import java.util.List;

import wba.checktask.bean.CheckConfigBean;
import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface IJDView extends BaseView {
    int getInforMationId();

    //新检测项数据回调
    void onDataCallBack(List<CheckConfigBean> arraylist);

    //取消进度条
    void dismissProgressDialog();
}
