/*
 * View callbacks for this screen: the base view methods plus back handling and showing each
 * video's upload status.
 */
package wba.youxinpai.checkauto.honor.b2bconditionvideo;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.db.resp.VideoItemBean;
import wba.youxinpai.checkauto.honor.base.view.BaseView;

public interface IB2BConditionVideoView extends BaseView {
    void onBack();

    void showDraftVideoStatus(List<VideoItemBean> videoItemBeans);
}
