/*
 * Loads the notice list for an INoticesListView. getNoticesList posts the caller's map to the
 * notices URL through BasePresenter.executePost, tagged 40001. A TypeToken makes the reply parse
 * as BaseResponseVo<NoticesListBean>.
 */
package wba.youxinpai.checkauto.honor.personal.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.presenter.BasePresenter;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.personal.resp.NoticesListBean;
import wba.youxinpai.checkauto.honor.personal.view.INoticesListView;

public class NoticesListPresenter extends BasePresenter<INoticesListView> {

    public NoticesListPresenter(Context context, INoticesListView view) {
        super(context, view);
    }

    /**
     * 获取消息列表信息
     */
    public void getNoticesList(Map<String, String> map) {
        // The anonymous TypeToken subclass captures the full nested generic type, which Gson needs
        // to deserialize BaseResponseVo<NoticesListBean>.
        executePost(C.taskUrl.GET_NOTICES_URL, 40001,
                map, new TypeToken<BaseResponseVo<NoticesListBean>>() {
                });
    }

}
