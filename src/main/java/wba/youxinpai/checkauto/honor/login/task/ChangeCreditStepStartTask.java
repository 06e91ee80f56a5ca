/*
 * Migrates the credential-check step string of each car-information record belonging to the
 * current master so that it holds seven comma-separated entries. Empty strings become seven zeros,
 * six-entry strings get a "0" inserted as the sixth entry, and strings of any other length are
 * left alone. process runs the migration as a start task and then passes the object on to the
 * callback. updateCarInfoCredCheckStep does the same work directly and reports the outcome as a
 * boolean. Both read the records through CarInformationHelper and write each changed record back
 * on its own.
 */
package wba.youxinpai.checkauto.honor.login.task;

import android.text.TextUtils;

import java.util.List;

import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.task.IStartTask;

public class ChangeCreditStepStartTask implements IStartTask {
    /**
     * Runs on the calling thread: query, per-record rewrite, then the callback. An exception
     * inside the loop is caught, logged and shown as a long toast, and callback.callback(object)
     * still runs, so start-up continues even if some records were not rewritten.
     */
    @Override
    public void process(Object object, IStartTaskCallback callback) {
        List<CarInformationBean> carInformationBeans = CarInformationHelper.getInstance().queryAllCarInfos(Master.getMasterId());
        // A null list means there is nothing to migrate, but the callback must still fire so the
        // start chain continues.
        if (null == carInformationBeans) {
            callback.callback(object);
            return;
        }
        try {
            for (CarInformationBean carInformationBean : carInformationBeans) {
                String checkCredStep =carInformationBean.getCheck_cred_step();
                // A null or empty step string becomes seven zeros, the same length the rewrite
                // below produces, and is saved at once.
                if (TextUtils.isEmpty(checkCredStep)) {
                    carInformationBean.setCheck_cred_step("0,0,0,0,0,0,0");
                    CarInformationHelper.getInstance().updateCarInfoCredCheckStep(carInformationBean);
                    continue;
                } else {
                    // String.split drops trailing empty entries, so a value such as "0,0,0,0,0,0,"
                    // also counts as six entries here.
                    String[] split = checkCredStep.split(",");
                    // Only six-entry records are changed; others are left untouched, so running
                    // this again changes nothing for records already migrated.
                    if (split.length != 6) {
                        continue;
                    }
                    StringBuilder builder = new StringBuilder();
                    // Six-step records get an extra "0" step inserted after the fifth entry
                    if (split.length == 6) {
                        for (int i = 0; i < split.length; i++) {
                            String s = split[i];
                            // Example: by i = 4, "1,1,1,1,1,1" has produced "1,1,1,1,1,", which
                            // gains "0," there. i = 5 then adds "1" with no trailing comma, giving
                            // "1,1,1,1,1,0,1".
                            builder.append(s).append(i == split.length - 1 ? "" : ",");
                            if (i == 4) {
                                builder.append("0").append(",");
                            }
                        }
                    }
                    carInformationBean.setCheck_cred_step(builder.toString());
                    CarInformationHelper.getInstance().updateCarInfoCredCheckStep(carInformationBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong("ChangeCreditStepStartTask  333 e=" + e.getLocalizedMessage());
        }
        callback.callback(object);
    }
    /**
     * 更新数据
     */
    public boolean updateCarInfoCredCheckStep() {
        // Same migration as process, without the callback. Returns true when the list is null or
        // the loop finishes, and false after an exception; records saved before the exception stay
        // changed because each is written separately.
        List<CarInformationBean> carInformationBeans = CarInformationHelper.getInstance().queryAllCarInfos(Master.getMasterId());
        if (null == carInformationBeans) {
            return true;
        }
        try {
            for (CarInformationBean carInformationBean : carInformationBeans) {
                String checkCredStep =carInformationBean.getCheck_cred_step();
                if (TextUtils.isEmpty(checkCredStep)) {
                    carInformationBean.setCheck_cred_step("0,0,0,0,0,0,0");
                    CarInformationHelper.getInstance().updateCarInfoCredCheckStep(carInformationBean);
                    continue;
                } else {
                    String[] split = checkCredStep.split(",");
                    if (split.length != 6) {
                        continue;
                    }
                    StringBuilder builder = new StringBuilder();
                    if (split.length == 6) {
                        for (int i = 0; i < split.length; i++) {
                            String s = split[i];
                            builder.append(s).append(i == split.length - 1 ? "" : ",");
                            if (i == 4) {
                                builder.append("0").append(",");
                            }
                        }
                    }
                    carInformationBean.setCheck_cred_step(builder.toString());
                    CarInformationHelper.getInstance().updateCarInfoCredCheckStep(carInformationBean);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong("ChangeCreditStepStartTask  333 e=" + e.getLocalizedMessage());
            return false;
        }

    }

    /**
     * Returns true for any argument.
     */
    @Override
    public boolean hintTest(Object object) {
        return true;
    }
}
