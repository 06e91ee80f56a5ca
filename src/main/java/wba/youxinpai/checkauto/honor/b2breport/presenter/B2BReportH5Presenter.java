package wba.youxinpai.checkauto.honor.b2breport.presenter;

import android.content.Context;

import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.report.presenter.ReportH5Presenter;

/**
 * The B2B report page confirms a report and starts the log upload just as the report page does.
 */
public class B2BReportH5Presenter extends ReportH5Presenter {
    public B2BReportH5Presenter(Context context, BaseView iView) {
        super(context, iView);
    }
}
