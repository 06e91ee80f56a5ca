/*
 * Binds each NoticeBean to a personal_notice_item row, writing the notice's title and creation
 * time into the row's two text views.
 */
package wba.youxinpai.checkauto.honor.personal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import wba.youxinpai.checkauto.honor.personal.R;
import wba.youxinpai.checkauto.honor.personal.resp.NoticeBean;

public class NoticeListAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {
    public NoticeListAdapter(List<NoticeBean> data) {
        // The row layout is fixed here, and the list passed in may be null.
        super(R.layout.personal_notice_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NoticeBean noticeBean) {
        holder.setText(R.id.personal_notice_item_content_tv, noticeBean.getNews_title());
        holder.setText(R.id.personal_notice_item_time_tv, noticeBean.getCreate_time());
    }
}
