/*
 * Pairs a view that can show and hide a progress dialog with a presenter that wipes local files or
 * cached city data. Each cleanup method shows the dialog on the caller's thread and then does its
 * work on a worker thread via ExecutorUtils.runInSubThred. It dismisses the dialog from that
 * worker, which is why the view implementation moves both calls to the UI thread. changeReport
 * instead runs on the caller's thread and rewrites one stored car record in place.
 */
package wba.youxinpai.checkauto.honor.fix;

import android.content.Context;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.FileUtils;
import wba.youxinpai.chake.library.utils.SPUtils;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.ChakeCityHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.base.view.BaseView;

public class FixContract {

    public interface View extends BaseView {
        void showPDialog();

        void dismissPDialog();
    }

    public static class Presenter extends BasePresenter<View> {
        /**
         * The constructor is protected, so only subclasses or code in this package, such as
         * FixActivity, can build a presenter.
         */
        protected Presenter(Context context, View baseView) {
            super(context, baseView);
        }

        /**
         * Description 删除缓存和log日志
         */
        public void clearCacheLog() {

            // The dialog goes up before the worker starts, and the worker dismisses it only after
            // all three directories are deleted.
            mBaseView.showPDialog();
            ExecutorUtils.runInSubThred(() -> {
                deleteFile(Config.CrashLog, Config.LogPath, Config.ModuleConfigurePath);
                mBaseView.dismissPDialog();
            });
        }

        /**
         * Description 删除本地缓存
         */
        public void deleteMasterFolder() {
            mBaseView.showPDialog();
            ExecutorUtils.runInSubThred(() -> {
                // Removes the whole ChakeHonor folder under Config.path in one call, the action
                // FixActivity warns will clear all local data.
                deleteFile(Config.path + "/ChakeHonor/");
                mBaseView.dismissPDialog();
            });
        }

        /**
         * Description 本地城市
         */
        public void deleteLocalCitys() {
            mBaseView.showPDialog();
            ExecutorUtils.runInSubThred(() -> {
                // The city table and the two city preferences are cleared in the same pass, so the
                // stored hot list and version are reset together with the rows.
                ChakeCityHelper.getInstance().clearAllCityInfo();
                SPUtils.getInstance().put("hot_cities", "");
                SPUtils.getInstance().put("CKCityVersion", "0");
                mBaseView.dismissPDialog();
            });
        }
        /**
         * Description 删除文件
         */
        public void deleteFile(String... filePath) {
            // One try block wraps the loop, so an exception on one path skips the paths after it.
            // The error is only printed and never reaches the caller.
            try {
                for (String per : filePath) {
                    FileUtils.deleteDir(per);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * Description 报告修复
         */
        public void changeReport(String orderId) {
            // The bean stays null when orderId is not an integer (for example "abc" makes parseInt
            // throw) or when no record matches the current master id. In both cases the method
            // returns without writing.
            CarInformationBean carInformationBean = null;
            try {
                int id = Integer.parseInt(orderId);
                carInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (carInformationBean == null) {
                return;
            }
            // Fields m1 through m28 are all set to 2, and the whole record is then written back
            // through updateCarInfo.
            carInformationBean.setM1(2);
            carInformationBean.setM2(2);
            carInformationBean.setM3(2);
            carInformationBean.setM4(2);
            carInformationBean.setM5(2);
            carInformationBean.setM6(2);
            carInformationBean.setM7(2);
            carInformationBean.setM8(2);
            carInformationBean.setM9(2);
            carInformationBean.setM10(2);
            carInformationBean.setM11(2);
            carInformationBean.setM12(2);
            carInformationBean.setM13(2);
            carInformationBean.setM14(2);
            carInformationBean.setM15(2);
            carInformationBean.setM16(2);
            carInformationBean.setM17(2);
            carInformationBean.setM18(2);
            carInformationBean.setM19(2);
            carInformationBean.setM20(2);
            carInformationBean.setM21(2);
            carInformationBean.setM22(2);
            carInformationBean.setM23(2);
            carInformationBean.setM24(2);
            carInformationBean.setM25(2);
            carInformationBean.setM26(2);
            carInformationBean.setM27(2);
            carInformationBean.setM28(2);
            CarInformationHelper.getInstance().updateCarInfo(carInformationBean);
        }
    }

    public interface Callback<T> {
        void call(T data);
    }
}
