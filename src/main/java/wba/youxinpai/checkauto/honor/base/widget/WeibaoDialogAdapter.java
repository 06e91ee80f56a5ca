/*
 * Adapter that turns a list of WeibaoBean records into rows of three text lines. getView reuses a
 * recycled row when it is given one. It fills the name line from repair type plus detail item, the
 * time line from repair time, and the content line from repair item plus repair info. join drops
 * whichever half is empty.
 */
package wba.youxinpai.checkauto.honor.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.R;
import wba.youxinpai.checkauto.honor.base.resp.WeibaoListBean;

/**
 * 简    述：WeibaoDialogAdapter 维保记录弹窗的列表：每条显示维修类型与项目、维修时间、维修内容（模块与检测项只是查找用的代码）
 */
public class WeibaoDialogAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<WeibaoListBean.WeibaoBean> mList;

    public WeibaoDialogAdapter(Context context, List<WeibaoListBean.WeibaoBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives. getItem
        // still assumes a non-null list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public WeibaoListBean.WeibaoBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates with attachToRoot false, so the list view, not the inflater, adds the row
            // to the parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.base_item_weibao_dialog, parent, false);
        }
        WeibaoListBean.WeibaoBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_weibao_name)).setText(join(bean.getRepair_type(), bean.getDetail_item()));
        ((TextView) convertView.findViewById(R.id.tv_weibao_time)).setText(bean.getRepair_time());
        ((TextView) convertView.findViewById(R.id.tv_weibao_content)).setText(join(bean.getRepair_item(), bean.getRepair_info()));
        return convertView;
    }

    /**
     * Joins two strings with one space and drops whichever is null or empty. Example: ("A", "")
     * gives "A", (null, "B") gives "B", ("A", "B") gives "A B", and two empty inputs give "".
     */
    private static String join(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return TextUtils.isEmpty(b) ? "" : b;
        }
        return TextUtils.isEmpty(b) ? a : a + " " + b;
    }
}
