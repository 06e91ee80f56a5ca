package wba.youxinpai.checkauto.honor.carmodel.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

/**
 * 选择车型车系: brand, then series of a brand, then models of a series.
 */
public interface ICarModelSelectB2BView extends BaseView {

    void doBrandList();

    void doSeriesList(int brand_id);

    void doModelList(int series_id);
}
