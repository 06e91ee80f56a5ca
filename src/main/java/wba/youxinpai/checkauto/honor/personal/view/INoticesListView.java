/*
 * View contract adding a notices list request to BaseView.
 */
package wba.youxinpai.checkauto.honor.personal.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

/**
 * @description: 公告、公告列表
 */
public interface INoticesListView extends BaseView{
    void getNoticesList();
}
