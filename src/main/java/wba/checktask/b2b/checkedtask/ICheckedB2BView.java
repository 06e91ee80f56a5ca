package wba.checktask.b2b.checkedtask;

import androidx.collection.ArrayMap;

import wba.youxinpai.checkauto.honor.base.resp.CheckCarInfoC2B;
import wba.youxinpai.checkauto.honor.base.view.BaseView;

/**
 *
 * IView接口  用于View方法的转发
 *
 */

public interface ICheckedB2BView extends BaseView {

    //获取数据，进行网络请求
    void getCheckedList(int type);

    //拼接搜索条件，封装为ArrayMap
    ArrayMap<String, String> insertSearchParams(ArrayMap<String, String> insertMap);

    //显示无网络情况下的无网络视图
    void showNetWorkErrorView(String tips);

    //显示正常的页面内容视图，包含数据为空的情况
    void showNormalView();

    //通知adapter刷新
    void notifyMoreFinish(boolean isDataEnd);

    //显示筛选条件pop弹框
    void showPop();

    //隐藏筛选条件pop弹框
    void dismissPop();

    //显示进度条
    void proxyShowProgressDialog();

    //显示无视频确认弹框
    void showNoVideoConfirmDialog(CheckCarInfoC2B checkCarInfoC2B);


}
