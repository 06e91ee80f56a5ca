/*
 * Marker interface that ties a presenter to a BaseView type; it declares no methods.
 */
package wba.youxinpai.checkauto.honor.base.presenter;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface IPresenter<V extends BaseView> {
}
