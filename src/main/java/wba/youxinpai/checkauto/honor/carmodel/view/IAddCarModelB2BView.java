package wba.youxinpai.checkauto.honor.carmodel.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

/**
 * 车型报错(添加车型): sends the typed car data once its photos are uploaded.
 */
public interface IAddCarModelB2BView extends BaseView {

    void uploadCarData();
}
