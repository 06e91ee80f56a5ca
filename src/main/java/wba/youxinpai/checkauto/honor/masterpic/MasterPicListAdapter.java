/*
 * Binds a list of section photos to grid cells, pairing each picList entry with the masterdrawings
 * entry at the same index for its title and fallback image. The image source is picked in order:
 * first the composite file path when it is non-empty, then a path built from the entry's pic id,
 * and otherwise a sample drawing given as a resource id. A camera marker shows only while an entry
 * has no pic id. An underlined mileage link appears on file type 9 entries that have a pic id;
 * tapping it opens a dialog that writes the new mileage to the car record, a log file and the
 * database.
 */
package wba.youxinpai.checkauto.honor.masterpic;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.chake.library.utils.NetUrlTransformUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.SectionPicBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.carcheck.view.MileageDialog;

public class MasterPicListAdapter extends BaseAdapter {
    private Context mContext;
    private List<SectionPicBean> picList;
    /**
     * Indexed in parallel with picList, so it needs at least as many entries as picList has, or
     * get(i) will fail.
     */
    private ArrayList<AreaDefectsBean> masterdrawings;
    /**
     * Identifies the car record whose mileage the edit link reads and updates.
     */
    private int informationId;
    /**
     * Takes effect on the next bind, since the setter does not trigger a redraw.
     */
    private boolean notShowMileage;

    public void setNotShowMileage(boolean notShowMileage) {
        this.notShowMileage = notShowMileage;
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid rather than an exception.
        return picList != null ? picList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return picList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolderChild viewHolderChild;
        if (view == null) {
            // The layout is inflated only when no recycled view is given. Its child views are
            // cached in the tag so later binds skip findViewById.
            view = View.inflate(mContext, R.layout.base_condition_masterdrawing_gv_item, null);
            viewHolderChild = new ViewHolderChild();
            viewHolderChild.paper_camer = view.findViewById(R.id.paper_camer);
            viewHolderChild.btn_edit = (TextView) view.findViewById(R.id.btn_edit);
            viewHolderChild.btn_edit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            viewHolderChild.iv_paper_item = view.findViewById(R.id.iv_paper_item);
            viewHolderChild.tv_paper_name = view.findViewById(R.id.tv_paper_name);
            view.setTag(viewHolderChild);
        } else {
            viewHolderChild = (ViewHolderChild) view.getTag();
        }
        // The title always comes from the sample drawing at the same position, whatever image is
        // shown.
        viewHolderChild.tv_paper_name.setText(masterdrawings.get(i).getTitle());
        SectionPicBean sectionPicBean = picList.get(i);
        if (sectionPicBean!=null&&sectionPicBean.getCompositionfilepath()!=null&&!"".equals(sectionPicBean.getCompositionfilepath())) {
            Log.e("Test", picList.get(i).getFileName() + "url:" + sectionPicBean.getCompositionfilepath());
            if(!NetUrlTransformUtil.isXin(sectionPicBean.getCompositionfilepath())||!NetUrlTransformUtil.isWBWos
                    (sectionPicBean.getCompositionfilepath())){
                // Both memory and disk caching are skipped, so each bind reloads the image and a
                // changed file at the same address shows up.
                Glide.with(mContext)
                        .load(NetUrlTransformUtil.convertImageUrl(sectionPicBean.getCompositionfilepath()))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.base_condition_default_img_bg)
                        .error(R.drawable.base_error_img_bg)
                        .crossFade().into(viewHolderChild.iv_paper_item);
            }
        } else if(null != sectionPicBean.getPic_id() && !"".equals(sectionPicBean.getPic_id())){
            // For example, with pic id "p7", information id 12 and master id "m1", the path is
            // Config.PicPath followed by "m1/12/p7.jpg".
            String imgurl = Config.PicPath + Master.getMasterId() + "/" + sectionPicBean.getInformation_id() + "/" +
                    sectionPicBean.getPic_id() + ".jpg";
                Log.e("Test",picList.get(i).getFileName()+"url2:" +imgurl);
                Glide.with(mContext)
                        .load(NetUrlTransformUtil.convertImageUrl(imgurl))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.base_condition_default_img_bg)
                        .error(R.drawable.base_error_img_bg)
                        .crossFade().into(viewHolderChild.iv_paper_item);
        }else {
            Log.e("Test","示意图url3:" + masterdrawings.get(i).getImgShow());
            // imgShow is parsed with Integer.valueOf and loaded by Glide as a resource id. A
            // non-numeric value throws NumberFormatException here.
            Glide.with(mContext).load(Integer.valueOf(masterdrawings.get(i).getImgShow())).skipMemoryCache(true).diskCacheStrategy
                    (DiskCacheStrategy.NONE).placeholder(R.drawable.base_condition_default_img_bg).error(R.drawable
                    .base_error_img_bg).crossFade().into(viewHolderChild.iv_paper_item);
        }
        // Once an entry has a pic id, the camera marker is hidden.
        if (sectionPicBean.getPic_id() != null) {
            viewHolderChild.paper_camer.setVisibility(View.GONE);
        } else {
            viewHolderChild.paper_camer.setVisibility(View.VISIBLE);
        }
        // All three conditions must hold for the link to show; in every other case it is hidden,
        // which also resets recycled cells.
        if (sectionPicBean.getFileType() == 9 && sectionPicBean.getPic_id() != null && !notShowMileage) {
            viewHolderChild.btn_edit.setVisibility(View.VISIBLE);
        }else {
            viewHolderChild.btn_edit.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, but it always acts on the adapter-wide
        // informationId rather than on the row's entry.
        viewHolderChild.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is read fresh on each tap, so the dialog starts from the mileage as
                // it is stored now.
                final CarInformationBean carInformationBean = CarInformationHelper.getInstance().queryCarInfo
                        (Master.getMasterId(), informationId);
                new MileageDialog.Bulider().createDialog(mContext,carInformationBean.getMileage()).setCancelable
                        (true).setConfirmbutton(new MileageDialog.OnConfirmbuttonClick() {
                    @Override
                    public void onClick(String content) {
                        // The bean is updated first so that the JSON log, saved under the task id,
                        // contains the new mileage. The value is then shown as a toast and written
                        // to the record's mileage column by its id.
                        carInformationBean.setMileage(content);
                        FileUtils.saveCarLog(carInformationBean.getTask_id(), carInformationBean.toJson());
                        ToastUtils.showShort(content);
                        CarInformationHelper.getInstance().updateCarInfoData("mileage", content,carInformationBean.getId());
                    }
                }).build();
            }
        });
        return view;
    }

    /**
     * Only the photo list is replaced. masterdrawings stays the same, so the new list must still
     * line up with it index by index.
     */
    public void setData(List<SectionPicBean> list) {
        picList = list;
        notifyDataSetChanged();
    }

    public MasterPicListAdapter(Context activity, List<SectionPicBean> list, ArrayList<AreaDefectsBean>
            masterdrawing, int informationid) {
        mContext = activity;
        picList = list;
        masterdrawings = masterdrawing;
        informationId = informationid;
    }

    /**
     * Caches one cell's views; btn_edit is the mileage edit link.
     */
    class ViewHolderChild {
        ImageView iv_paper_item;
        TextView tv_paper_name;
        ImageView paper_camer;
        TextView btn_edit;//里程
    }
}
