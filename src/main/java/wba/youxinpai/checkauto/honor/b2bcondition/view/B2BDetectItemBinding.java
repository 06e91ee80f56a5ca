/*
 * Holds direct references to the widgets of one defect-item screen, so that other classes such as
 * B2BDetectItemViewPager can switch panels and set text without looking views up again. Each field
 * is public and stays null until bind runs on the inflated root view. A field whose id the
 * inflated layout lacks also stays null, because findViewById returns null for it.
 */
package wba.youxinpai.checkauto.honor.b2bcondition.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import wba.youxinpai.checkauto.honor.b2bcarcheck.R;
import wba.youxinpai.checkauto.honor.carcheck.editdetect.EditDefectsView;
import wba.youxinpai.checkauto.honor.carcheck.mosaic.DrawMosaicView;
import wba.youxinpai.checkauto.honor.carcheck.view.DefectView;

public class B2BDetectItemBinding {

    public ImageView back_btn;
    public TextView title_tv;
    public TextView right_btn;
    public TextView weibo_btn;//维保二字

    public TextView tv_b_remark;// 编辑页面备注信息展示

    public LinearLayout condition_abnormal_ll;
    public LinearLayout condition_normal_ll;
    public TextView condition_normal_tv;//状态按钮里面的文字
    public TextView condition_abnormal_tv;

    public LinearLayout condition_edit_finish_ll;
    public LinearLayout condition_edit_delete_ll;
    public LinearLayout condition_edit_repeal_ll;
    public LinearLayout condition_edit_mosaic_ll;//马赛克编辑按钮
    public View condition_edit_mosaic_tag;//马赛克编辑按钮
    public TextView condition_edit_finish_tv;
    public TextView condition_edit_delete_tv;
    public TextView condition_edit_repeal_tv;//还原编辑按钮
    public TextView condition_edit_mosaic_tv;
    public LinearLayout condition_edit_tools_ll;
    public TextView condition_pagenum_tv;

    public LinearLayout condition_edit_nopart_ll;

    //图片展示页面显示的img
    public RelativeLayout show_rel;
    public ViewPager condition_detectpic_viewpager;
    /**
     * Generic findViewById casts to the declared field type, so a layout that puts another view
     * class under this id throws ClassCastException inside bind rather than later.
     */
    public DefectView defect_options_rel;

    //图片编辑页面
    public RelativeLayout edit_rcrel;
    public EditDefectsView edit_rel;
    /**
     * This view is reachable through the binding only after bind; B2BDetectItemViewPager shows,
     * clears and reads it directly.
     */
    public DrawMosaicView mDmsMosaic;//马赛克操作界面

    /**
     * Fills every field from the given root; the lookups do not depend on each other, so their
     * order does not matter.
     */
    public void bind(View view) {
        // A null root returns before any lookup, so fields keep whatever they held: null on first
        // use, or the references from an earlier bind.
        if (view == null) return;
        back_btn = view.findViewById(R.id.back_btn);
        title_tv = view.findViewById(R.id.title_tv);
        right_btn = view.findViewById(R.id.right_btn);
        weibo_btn = view.findViewById(R.id.weibo_btn);

        condition_edit_mosaic_ll = view.findViewById(R.id.condition_edit_mosaic_ll);
        condition_edit_repeal_ll = view.findViewById(R.id.condition_edit_repeal_ll);
        condition_edit_delete_ll = view.findViewById(R.id.condition_edit_delete_ll);
        condition_edit_finish_ll = view.findViewById(R.id.condition_edit_finish_ll);

        condition_edit_tools_ll = view.findViewById(R.id.condition_edit_tools_ll);

        condition_abnormal_ll = view.findViewById(R.id.condition_abnormal_ll);
        condition_normal_ll = view.findViewById(R.id.condition_normal_ll);
        condition_edit_nopart_ll = view.findViewById(R.id.condition_edit_nopart_ll);

        condition_normal_tv = view.findViewById(R.id.condition_normal_tv);
        condition_abnormal_tv = view.findViewById(R.id.condition_abnormal_tv);
        condition_edit_finish_tv = view.findViewById(R.id.condition_edit_finish_tv);
        condition_edit_delete_tv = view.findViewById(R.id.condition_edit_delete_tv);
        condition_edit_repeal_tv = view.findViewById(R.id.condition_edit_repeal_tv);
        condition_edit_mosaic_tv = view.findViewById(R.id.condition_edit_mosaic_tv);
        show_rel = view.findViewById(R.id.show_rel);
        condition_detectpic_viewpager = view.findViewById(R.id.condition_detectpic_viewpager);
        condition_pagenum_tv = view.findViewById(R.id.condition_pagenum_tv);

        edit_rcrel = view.findViewById(R.id.edit_rcrel);
        edit_rel = view.findViewById(R.id.edit_rel);
        defect_options_rel = view.findViewById(R.id.defect_options_rel);
        mDmsMosaic = view.findViewById(R.id.mDmsMosaic);
        // The mosaic tag is a plain View, unlike the mosaic LinearLayout and TextView bound next
        // to it.
        condition_edit_mosaic_tag = view.findViewById(R.id.condition_edit_mosaic_tag);
        tv_b_remark = view.findViewById(R.id.tv_b_remark);
    }
}
