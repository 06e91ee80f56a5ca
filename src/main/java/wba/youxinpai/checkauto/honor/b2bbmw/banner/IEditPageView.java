/*
 * An IBMWView that can fetch, load and receive defect data as untyped objects.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.banner;

import wba.youxinpai.checkauto.honor.b2bbmw.base.IBMWView;

public interface IEditPageView extends IBMWView{
    void getData();

    void loadData(Object o);

    void receiveDefection(Object defectItemBean);
}
