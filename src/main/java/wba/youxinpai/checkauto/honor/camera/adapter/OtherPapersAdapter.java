/*
 * Backs a list of document items, where each row shows the item's title, a taken marker, and
 * either an enabled or a greyed-out state. The row state comes from the item's visible type. When
 * that type is zero or less, the adapter looks up a stored section picture keyed by master id, the
 * adapter's information id and the item's file type. Rows are recycled through a ViewHolder kept
 * as the view's tag.
 */
package wba.youxinpai.checkauto.honor.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.SectionPicHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.camera.R;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

public class OtherPapersAdapter extends BaseAdapter {

    /**
     * Reassigned on every getView call, so it only ever refers to the holder of the row being
     * bound and carries no per-row state.
     */
    private ViewHolder holder;
    private LayoutInflater mFlater;
    private Context context;
    private List<AreaDefectsBean> mList;
    private boolean tag;
    /**
     * Part of the picture lookup key, together with the master id and each item's file type.
     */
    private int mInformationId;

    public OtherPapersAdapter(Context context, List<AreaDefectsBean> mList, boolean tag, int informationId) {
        this.tag = tag;
        this.context = context;
        this.mList = mList;
        mInformationId = informationId;

        mFlater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView, which index the list directly, are
        // not reached for it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public AreaDefectsBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View mConvertView, ViewGroup parent) {
        // A fresh row is inflated once and its three views are cached in a holder, so a recycled
        // row skips the findViewById calls.
        if (mConvertView == null) {
            mConvertView = mFlater.inflate(R.layout.camera_item_otherpapers_list, null);
            holder = new ViewHolder();
            holder.tv_otherpaper = mConvertView.findViewById(R.id.tv_otherpaper);
            holder.ll_otheritem = mConvertView.findViewById(R.id.ll_otheritem);
            holder.tv_ischeck = mConvertView.findViewById(R.id.tv_ischeck);
            mConvertView.setTag(holder);
        } else {
            holder = (ViewHolder) mConvertView.getTag();
        }
        AreaDefectsBean bean = mList.get(position);
        // Any positive visible type shows the marker without a database query; type 2, for
        // example, is shown as taken and is also disabled below.
        if (bean.getVisibleType() > 0) {
            holder.tv_ischeck.setVisibility(View.VISIBLE);
        } else {
            // This lookup runs on every bind of such a row, with the numeric file type turned into
            // a string key, e.g. 7 becomes "7".
            SectionPicBean sectionPicBean = SectionPicHelper.getInstance()
                    .querySectionPic(Master.getMasterId(), mInformationId, bean.getFileType() + "");
            if (sectionPicBean != null
                    && sectionPicBean.getFileType() != 0 ) { //变为已拍摄
                holder.tv_ischeck.setVisibility(View.VISIBLE);
            } else {
                // Hiding explicitly matters because a recycled row may still show the marker from
                // the item it held before.
                holder.tv_ischeck.setVisibility(View.GONE);
            }
        }
        // Both branches set colour and enabled state, so a recycled row never keeps the greyed
        // look of a previous item.
        if (bean.getVisibleType() == 2) { //变为可看不可拍照
            holder.tv_otherpaper.setTextColor(context.getResources().getColor(R.color.checktask_gray_holo_dark));
            holder.ll_otheritem.setEnabled(false);
        } else {
            holder.tv_otherpaper.setTextColor(context.getResources().getColor(R.color.white));
            holder.ll_otheritem.setEnabled(true);
        }

        holder.tv_otherpaper.setText(bean.getTitle());
        return mConvertView;
    }

    class ViewHolder {
        TextView tv_otherpaper;
        RelativeLayout ll_otheritem;
        View  tv_ischeck;

    }


}
