package wba.youxinpai.checkauto.honor.carmodel.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

/**
 * VIN码匹配到多个车型时的选择页面.
 */
public interface IVinSearchB2BView extends BaseView {
}
