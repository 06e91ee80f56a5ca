/*
 * View contract adding one feedback task callback to BaseView.
 */
package wba.youxinpai.checkauto.honor.personal.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface IUploadLogView extends BaseView {
    void doTaskFeedBack();
}
