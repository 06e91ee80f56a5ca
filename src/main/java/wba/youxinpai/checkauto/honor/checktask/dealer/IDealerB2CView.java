/*
 * Empty view type that ties DealerB2CPresenter to DealerB2CAct, adding nothing to BaseView.
 */
package wba.youxinpai.checkauto.honor.checktask.dealer;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface IDealerB2CView extends BaseView {

}
