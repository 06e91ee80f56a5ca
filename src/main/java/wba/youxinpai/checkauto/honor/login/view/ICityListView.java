/*
 * Adds no methods; implementers need only the inherited BaseView contract.
 */
package wba.youxinpai.checkauto.honor.login.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface ICityListView extends BaseView {

}
