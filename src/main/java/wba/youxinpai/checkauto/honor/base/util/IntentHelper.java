/*
 * Opens the report screen through ARouter, picking the route from the source type.
 */
package wba.youxinpai.checkauto.honor.base.util;

import com.alibaba.android.arouter.launcher.ARouter;

public class IntentHelper {

    public static void toReportActivity(int sourceType, int reportStatus, int step,
                                        int id, int result, int is_need_pay, int b2b) {

        // Each value is sent under the key written beside it, not under its parameter name; for
        // example step goes as report_id and result as car_id, so the receiving page must read
        // those keys.
        ARouter.getInstance().build(getReportPath(sourceType))
                .withInt("source_type", sourceType)
                .withInt("information_id", reportStatus)
                .withInt("report_id", step)
                .withInt("task_id", id)
                .withInt("car_id", result)
                .withInt("type", is_need_pay)
                .navigation();
    }

    /**
     * The plain report route is the default; when MUtils.isB2BType accepts the type, the b2b route
     * is returned instead.
     */
    public static String getReportPath(int sourceTypeInt) {
        String path = "/report/info_h5";
        if (MUtils.isB2BType(sourceTypeInt)) {
            path = "/b2breport/info_h5";
        }
        return path;
    }
}
