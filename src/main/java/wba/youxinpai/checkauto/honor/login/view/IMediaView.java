package wba.youxinpai.checkauto.honor.login.view;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

/**
 * 获取媒体相关信息
 */

public interface IMediaView extends BaseView {

}
