/*
 * Fills each cell of the BMW main-picture grid with a drawing title and the best image available
 * for that slot. Titles come from the drawing definitions and images from the picture list at the
 * same position, so both lists must line up index by index. The image is a converted remote
 * composition path when present, otherwise a local file built from the picture id, otherwise the
 * drawing's sample resource. A camera icon marks slots without a picture id. Each cell also
 * carries a hidden edit link that, when clicked, edits the record's mileage in a dialog and saves
 * it to a log file and the database.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.page.master_pic;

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

public class B2bBMWMasterPicListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<AreaDefectsBean> masterdrawings;
    private List<SectionPicBean> picList;
    private int informationId;

    public B2bBMWMasterPicListAdapter(Context mContext, List<SectionPicBean> picList, ArrayList<AreaDefectsBean> masterdrawings, int informationId) {
        super();
        this.mContext = mContext;
        this.picList = picList;
        this.masterdrawings = masterdrawings;
        this.informationId = informationId;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of an error.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderChild holderChild;
        // Cells are inflated once and reused; the holder kept in the tag spares findViewById on
        // recycled cells.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.base_condition_masterdrawing_gv_item, null);
            holderChild = new ViewHolderChild();
            holderChild.paper_camer = (ImageView) convertView.findViewById(R.id.paper_camer);
            holderChild.btn_edit = (TextView) convertView.findViewById(R.id.btn_edit);
            // Underlining is set only at inflation because the paint flag stays on the reused
            // view.
            holderChild.btn_edit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holderChild.iv_paper_item = (ImageView) convertView.findViewById(R.id.iv_paper_item);
            holderChild.tv_paper_name = (TextView) convertView.findViewById(R.id.tv_paper_name);

            convertView.setTag(holderChild);
        } else {
            holderChild = (ViewHolderChild) convertView.getTag();
        }

        // Indexes masterdrawings with the picture list's position, relying on the presenter
        // building both lists in the same order.
        holderChild.tv_paper_name.setText(masterdrawings.get(position).getTitle());
        SectionPicBean sectionPic = picList.get(position);
        if (sectionPic != null && sectionPic.getCompositionfilepath() != null && !"".equals(sectionPic.getCompositionfilepath())) {
            Log.e("Test", picList.get(position).getFileName() + "url:" + sectionPic.getCompositionfilepath());
            // The remote image is loaded only when the path fails at least one of the two
            // NetUrlTransformUtil checks.
            if (!NetUrlTransformUtil.isXin(sectionPic.getCompositionfilepath()) || !NetUrlTransformUtil.isWBWos(sectionPic.getCompositionfilepath())) {
                // Memory and disk caching are both off, so each bind fetches the image afresh
                // instead of from Glide's caches.
                Glide.with(mContext)
                        .load(NetUrlTransformUtil.convertImageUrl(sectionPic.getCompositionfilepath()))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.base_condition_default_img_bg)
                        .error(R.drawable.base_error_img_bg)
                        .crossFade()
                        .into(holderChild.iv_paper_item);
            }
        } else if (sectionPic.getPic_id() != null && !"".equals(sectionPic.getPic_id())) {
            // Same local path rule as the activity's tap handler: PicPath + master id + "/" +
            // information id + "/" + pic id + ".jpg".
            String url = Config.PicPath
                    + Master.getMasterId()
                    + "/" + sectionPic.getInformation_id() + "/"
                    + sectionPic.getPic_id()
                    + ".jpg";
            Log.e("Test", picList.get(position).getFileName() + "url2:" + url);
            Glide.with(mContext)
                    .load(NetUrlTransformUtil.convertImageUrl(url))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.base_condition_default_img_bg)
                    .error(R.drawable.base_error_img_bg)
                    .crossFade().into(holderChild.iv_paper_item);
        } else {
            Log.e("Test", "示意图url3:" + masterdrawings.get(position).getImgShow());
            // getImgShow is parsed as an integer and passed to Glide's load(Integer), which treats
            // it as a drawable resource id; a non-numeric value throws NumberFormatException.
            Glide.with(mContext)
                    .load(Integer.valueOf(masterdrawings.get(position).getImgShow()))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.base_condition_default_img_bg)
                    .error(R.drawable.base_error_img_bg)
                    .crossFade()
                    .into(holderChild.iv_paper_item);
        }
        // Only pic_id decides the camera icon, so a slot with a composition path but no pic_id
        // still shows it.
        if (sectionPic.getPic_id() != null) {
            holderChild.paper_camer.setVisibility(View.GONE);
        } else {
            holderChild.paper_camer.setVisibility(View.VISIBLE);

        }
        // The link is hidden for every cell; its listener is still rebound on each bind.
        holderChild.btn_edit.setVisibility(View.GONE);
        holderChild.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新表单的里程数
                final CarInformationBean informationBean = CarInformationHelper.getInstance().queryCarInfo(
                        Master.getMasterId(),
                        informationId);
                MileageDialog.Bulider mileage_dialog = new MileageDialog.Bulider();
                mileage_dialog
                        .createDialog(mContext, informationBean.getMileage())
                        .setCancelable(true)
                        .setConfirmbutton(new MileageDialog.OnConfirmbuttonClick() {
                            @Override
                            public void onClick(String confirm_result) {
                                // Confirmation updates three places in order: the in-memory bean,
                                // the task's log file through the bean's JSON, and the mileage
                                // column of this record in the database.
                                informationBean.setMileage(confirm_result);
                                // 保存里程数到文件
                                FileUtils.saveCarLog(informationBean.getTask_id(), informationBean.toJson());
                                ToastUtils.showShort(confirm_result);
                                CarInformationHelper.getInstance().updateCarInfoData(
                                        "mileage",
                                        confirm_result,
                                        informationBean.getId());
                            }
                        }).build();
            }
        });

        return convertView;
    }

    /**
     * 更新图片信息
     *
     * @param data
     */
    public void setData(List<SectionPicBean> data) {
        // Keeps the given reference instead of copying it, so later changes to that list appear on
        // the next redraw.
        picList = data;
        notifyDataSetChanged();
    }

    class ViewHolderChild {

        TextView tv_paper_name;
        ImageView iv_paper_item;
        ImageView paper_camer;
        // 参数修改
        TextView btn_edit;
    }
}
