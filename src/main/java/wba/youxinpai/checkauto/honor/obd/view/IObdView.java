/*
 * Declares no methods of its own and only inherits BaseView.
 */
package wba.youxinpai.checkauto.honor.obd.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface IObdView extends BaseView {
}
