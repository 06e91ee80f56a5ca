/*
 * Camera screen view contract that adds one task callback to the base view.
 */
package wba.youxinpai.checkauto.honor.camera.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface ICameraView extends BaseView {

    void doTaskGetCheckingNum();

}
