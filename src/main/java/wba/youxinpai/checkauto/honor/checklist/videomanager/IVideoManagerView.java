package wba.youxinpai.checkauto.honor.checklist.videomanager;

import wba.youxinpai.checkauto.honor.base.view.BaseView;

/**
 * @Description: 视频管理 V
 */
public interface IVideoManagerView extends BaseView {
}
