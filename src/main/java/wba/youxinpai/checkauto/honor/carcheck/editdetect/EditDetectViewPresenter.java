/*
 * Backs the defect-marking screen for one car photo: it loads or creates the stored picture row
 * and defect-spot row, parses the area's scoring lists, and draws each chosen defect as a
 * draggable label over the image. Labels are added through subLVItemDataListener, removed
 * last-first by repealOption, and moved or flipped in onTouch. The seleteOptions and tv_Options
 * lists hold the state those paths share. isFuse sorts the choices into fuse, scoring and silver
 * results on the in-memory spot. saveDeFectsData then serializes the choices and writes the spot,
 * so the fuse fields reach the database only when isFuse runs before it; initEditData must run
 * first for all of them.
 */
package wba.youxinpai.checkauto.honor.carcheck.editdetect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wba.youxinpai.chake.library.utils.FileUtils;
import wba.youxinpai.chake.library.utils.NetUrlTransformUtil;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.check.DefectSubItemBean;
import wba.youxinpai.checkauto.honor.base.common.Config;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.CarPictureBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.util.KillUtils;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.common.R;

/**
 * 瑕疵点View层数据逻辑处理类
 */
public class EditDetectViewPresenter implements View.OnTouchListener {
    private Context mContext;
    private EditDefectsView mView;
    /**
     * Picture row for the photo being edited: either loaded in initEditData or built there as a
     * new bean, and inserted only by saveDeFectsData when the photo is local.
     */
    private CarPictureBean picInfo;
    private DefectspotBean defectspot;           //瑕疵点信息
    /**
     * Chosen defects in the order they were added; a label's tag is its index here, and tv_Options
     * holds the matching label at the same index.
     */
    private ArrayList<DefectSubItemBean> seleteOptions = new ArrayList();
    /**
     * Keys parsed from the area's comma-separated kill_direct string; isFuse treats any of them,
     * except XC213, as a direct fuse.
     */
    private ArrayList<String> kill_directList = new ArrayList<>();
    private ArrayList<String> kill_scoreList = new ArrayList<>();
    private ArrayList<String> silver_directList = new ArrayList<>();
    /**
     * kill_scorekeyList and kill_scoreList keep the keys and value texts of each "key|value"
     * kill_score entry in their original order, while kill_scoreMap maps key to the parsed double
     * that isFuse reads.
     */
    private ArrayList<String> kill_scorekeyList = new ArrayList<>();
    private ArrayMap<String, Double> kill_scoreMap = new ArrayMap<>();
    private ArrayList<TextView> tv_Options = new ArrayList<>();//已选项
    /**
     * Area whose module name and title prefix every fuse and silver name that isFuse builds, as
     * "module-title-defect".
     */
    private AreaDefectsBean areaDean;
    /**
     * Picture id that names the photo file and selects the spot and picture rows; set by
     * isFileExist and initEditData.
     */
    private String fileName;
    /**
     * Record id of the car being checked; like the master id it keys every database query here and
     * forms part of the photo path.
     */
    private int information_id;
    private int mTask_id;//任务id

    /**
     * Caps checked before a new defect is added; they are static and not final, so all instances
     * share them.
     */
    private static int Option_Max_Shangqi_Size = 1;//上汽瑕疵最大添加个数
    private static int Option_Max_Size = 12;//其他瑕疵最大添加个数

    public EditDetectViewPresenter(Context mContext, EditDefectsView mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    /*
     * 撤销已选项内容
     */
    public void repealOption() {
        // Removes the newest choice and its label together, so the two lists stay index-aligned
        // and the tags of the remaining labels still match their positions.
        if (seleteOptions.size() > 0) {
            seleteOptions.remove(seleteOptions.size() - 1);
            TextView tv = tv_Options.get(tv_Options.size() - 1);
            mView.deleteRemoveOptionsView(tv);
            tv_Options.remove(tv_Options.size() - 1);
        } else {
            ToastUtils.showShortSafe("没有可删除项,请添加");
        }
    }

    /**
     * Deletes the picture row, the spot row and the photo file only when a spot is stored for this
     * picture; the score refresh below always runs.
     */
    public void deleteEditPage() {
        defectspot = DefectspotHelper.getInstance().queryDefectspotPic(Master.getMasterId(), information_id, fileName);
        if (defectspot != null) {
            CarPictureHelper.getInstance().deleteCarPictureBypic_id(Master.getMasterId(), information_id, fileName);
            DefectspotHelper.getInstance().deleteDefectspotBypic_id(Master.getMasterId(),
                    information_id, fileName);
            // Photo path layout: PicPath + masterId + "/" + informationId + "/" + picId + ".jpg",
            // the same layout isFileExist and initEditData build.
            String uri = Config.PicPath + Master.getMasterId() + "/" + information_id + "/" + fileName + ".jpg";
            File fileImage = new File(uri);
            if (fileImage.exists()) {
                fileImage.delete();
            }
        }
        // 重新计算单项分数
        List<DefectspotBean> itemList = DefectspotHelper.getInstance().
                queryFuseDefectspots(Master.getMasterId(), information_id, 2);
        // Recomputes the score from the remaining spots fetched with argument 2 and writes it to
        // the V6 column of the car record; queryCarInfo is expected to return a row here.
        int score = KillUtils.getScore2(itemList);
        CarInformationBean carInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
        carInformationBean.setV6(score + "");
        CarInformationHelper.getInstance().updateCarInfoSingleValue(information_id, "V6", carInformationBean.getV6());
        // The screen is closed before the choice list is cleared.
        mView.finishView();
        seleteOptions.clear();
    }

    /**
     * True when the local photo was missing and the network image was shown instead;
     * saveDeFectsData then skips the file checks and does not insert a picture row.
     */
    private boolean ismodify;

    public boolean isFileExist(String pic_id, int information_id) {
        // Besides the check, this records pic_id as the current file name, which deleteEditPage
        // later uses.
        fileName = pic_id;
        String uri = Config.PicPath + Master.getMasterId() + "/" + information_id + "/" + pic_id + ".jpg";
        File fileImage = new File(uri);
        if (fileImage.exists()) return true;
        return false;
    }

    /*
     * 编辑瑕疵数据初始化
     * */
    public synchronized void initEditData(String pic_id, AreaDefectsBean areaDefectsBean, int iformation_id) {
        ismodify = false;
        areaDean = areaDefectsBean;
        seleteOptions.clear();
        kill_directList.clear();
        kill_scoreList.clear();
        kill_scorekeyList.clear();
        kill_scoreMap.clear();
        silver_directList.clear();
        // tv_Options is not cleared here, while the views it points to are removed from the
        // container.
        mView.removeAllViews();
        fileName = pic_id;
        information_id = iformation_id;
        String uri = Config.PicPath + Master.getMasterId() + "/" + iformation_id + "/" + pic_id + ".jpg";
        // An empty kill_direct string leaves the list empty instead of adding one empty key.
        if (!TextUtils.isEmpty(areaDefectsBean.getKill_direct()))
        {
            String[] split = areaDefectsBean.getKill_direct().split(",");
            for (int i = 0; i < split.length; i++) {
                kill_directList.add(split[i]);
            }
        }
        if (!TextUtils.isEmpty(areaDefectsBean.getKill_score())){
            String[] split = areaDefectsBean.getKill_score().split(",");
            for (int i = 0; i < split.length; i++) {
                // Each entry is "key|value", e.g. "A|2.5" maps A to 2.5 and adds "2.5" and "A" to
                // the two lists; an entry without "|" or with a non-numeric value throws.
                kill_scoreMap.put(split[i].split("\\|")[0], Double.parseDouble(split[i].split("\\|")[1]));
                kill_scoreList.add(split[i].split("\\|")[1]);
                kill_scorekeyList.add(split[i].split("\\|")[0]);
            }
        }
        if (!TextUtils.isEmpty(areaDefectsBean.getSilver_direct())){
            String[] split = areaDefectsBean.getSilver_direct().split(",");
            for (int i = 0; i < split.length; i++) {
                silver_directList.add(split[i]);
            }
        }

        // The car record must exist: its task id, car id and source type feed the new picture and
        // spot beans.
        CarInformationBean carInformationBean =
                CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), iformation_id);
        mTask_id = carInformationBean.getTask_id();

        picInfo = CarPictureHelper.getInstance().queryCarPicture(Master.getMasterId(), iformation_id, pic_id);

        //如果图片信息为空
        if (picInfo == null) {
            // A new picture bean is built only in memory with type 2 and the local path; pic_type
            // becomes 1 only for recheck sources.
            picInfo = new CarPictureBean();
            picInfo.setModule_key(areaDefectsBean.getModule_key());
            picInfo.setUserId(Master.getMasterId());
            picInfo.setInformation_id(iformation_id);
            picInfo.setTask_id(carInformationBean.getTask_id());
            picInfo.setDefectPositon(areaDefectsBean.getDetectitemid());
            picInfo.setPic_id(pic_id);
            picInfo.setType(2);
            picInfo.setLocation_path(uri);
            if(MUtils.isRecheckType(carInformationBean.getSource_type())){
                picInfo.setPic_type(1);
            }
        }
        // A new spot gets id 0, which hxOptions reads as nothing to draw and isFuse reads as new,
        // so it recalculates the score.
        defectspot = DefectspotHelper.getInstance().queryDefectspotPic(Master.getMasterId(), iformation_id, pic_id);

        if (defectspot == null) {
            defectspot = new DefectspotBean();
            defectspot.setUserId(Master.getMasterId());
            defectspot.setInformation_id(iformation_id);
            defectspot.setTask_id(carInformationBean.getTask_id());
            defectspot.setCarId(carInformationBean.getCarid());
            // 部位段位
            defectspot.setDetectareatype(areaDefectsBean.getDetectareatype());
            defectspot.setDetectitemid(areaDefectsBean.getDetectitemid());
            defectspot.setPic_id(pic_id);
            defectspot.setModule_key(areaDefectsBean.getModule_key());
            defectspot.setDefectpic("");
            if(MUtils.isRecheckType(carInformationBean.getSource_type())){
                defectspot.setType(1);
            }
            defectspot.setDefectname(areaDefectsBean.getTitle());
            // The mark number is the second "_" segment of pic_id, e.g. "x_3" gives 3; an id
            // without "_" or with a non-numeric segment throws.
            defectspot.setDetectmark(Integer.parseInt(pic_id.split("_")[1]));
            defectspot.setDetect_item_new(areaDefectsBean.getModuleName());
        }
        // With a local photo the labels are drawn at once; otherwise they are drawn in the Glide
        // callback after the image arrives, so both paths size labels against the container as
        // measured when hxOptions runs.
        File fileImage = new File(uri);
        if (fileImage.exists()) {
            mView.initPhoto(uri);
            hxOptions();
        } else {
            //如果图片不存在加载网络图
            ismodify = true;
            // defectspot is the stored spot; a new one has no original url, so nothing loads.
            Glide.with(mContext).load(NetUrlTransformUtil.convertImageUrl(defectspot.getOriginal())).into(
                    new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // The downloaded image becomes the container background; hxOptions
                            // then measures the container, so its size at that moment sets the
                            // label positions.
                            mView.setBackgroundDrawable(glideDrawable);
                            hxOptions();
                        }
                    });
        }
    }

    /*
     * 绘制瑕疵点
     * */
    private void hxOptions() {
        // These measured sizes overwrite whatever initContentSize set, and later placement and
        // dragging use them.
        contextWidth = mView.getMeasuredWidth();
        contextHeight = mView.getMeasuredHeight();
        // Only a stored spot has labels to restore; a new one (id 0) draws nothing.
        if (defectspot == null || defectspot.getId() == 0)
            return;
        // Names and coordinates are "|"-separated; levels, sides, ids and types are ","-separated.
        // All six arrays are read with the same index, so they must have the same count, or the
        // loop throws.
        String[] detectdefectname = defectspot.getDetectdefectname().split("\\|");//瑕疵点名称
        String[] detectItemMapId = defectspot.getDetectitemmapid().split("\\|");//瑕疵点坐标
        String[] detectDefectLevel = defectspot.getDetectdefectlevel().split(",");//详细对应瑕疵位置颜色
        String[] detectPoint = defectspot.getPoint().split(",");//瑕疵位置上下左右
        String[] detectDefectId = defectspot.getDetectdefectid().split(",");//瑕疵点id
        String[] detectdefecttype = defectspot.getDetectdefecttype().split(",");//瑕疵点分类结果

        // Each coordinate entry is "x,y" as fractions of the container, the same format
        // saveDeFectsData writes; empty or one-value entries are skipped.
        for (int i = 0; i < detectItemMapId.length; i++) {
            if (!TextUtils.isEmpty(detectItemMapId[i])) {
                String[] item = detectItemMapId[i].split(",");
                if (item.length >= 2) {
                    float scaleX = Float.parseFloat(item[0]);
                    float scaleY = Float.parseFloat(item[1]);
                    DefectSubItemBean item_una = new DefectSubItemBean();
                    item_una.setSub_defect_key(detectDefectId[i]);
                    item_una.setColor(Integer.parseInt(detectDefectLevel[i]));
                    item_una.setScaleX(scaleX);
                    item_una.setScaleY(scaleY);
                    item_una.setToward(detectPoint[i]);
                    item_una.setSub_defect_name(detectdefectname[i]);
                    item_una.setSub_defect_type(Integer.parseInt(detectdefecttype[i]));
                    seleteOptions.add(item_una);

                    TextView mTextView = new TextView(mContext);
                    mTextView.setText(detectdefectname[i]);
                    mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                    mTextView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_l);
                    // The tag is this choice's index in seleteOptions, which onTouch uses to find
                    // the bean for a dragged label.
                    mTextView.setTag(seleteOptions.size() - 1);
                    mTextView.setGravity(Gravity.CENTER);
                    mTextView.setSingleLine();
                    mView.addView(mTextView);
                    tv_Options.add(mTextView);

                    // The label is measured on its own so its size is known before any layout
                    // pass.
                    int v_w = getViewWidth(mTextView);
                    int v_h = getViewHeight(mTextView);

                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT
                            );
                    // Side "R" anchors the label's right edge at the point: width 1000, scaleX 0.5
                    // and a 120 px label give leftMargin 380. Any other side anchors the left edge
                    // at 500. In both cases the label is vertically centred on scaleY.
                    if (detectPoint[i].equals("R")) {
                        layoutParams.leftMargin = (int) (scaleX * contextWidth - v_w);
                        layoutParams.topMargin = (int) (scaleY * contextHeight - v_h / 2);
                        // Colour 1 selects the "no" backgrounds, any other value the "un" ones, on
                        // the side matching the anchor.
                        if (item_una.getColor() == 1)
                            mTextView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_r);
                        else mTextView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_un_r);
                    } else {
                        layoutParams.leftMargin = (int) (scaleX * contextWidth);
                        layoutParams.topMargin = (int) (scaleY * contextHeight - v_h / 2);
                        if (item_una.getColor() == 1)
                            mTextView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_l);
                        else mTextView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_un_l);
                    }
                    mTextView.setLayoutParams(layoutParams);
                    mTextView.setOnTouchListener(this);
                }
            }
        }
    }


    /**
     * 是否熔断 （外层调用）
     *
     * @return 0 无熔断  1 熔断展示   2 其他展示  3 白银瑕疵  -1 瑕疵不能为空
     */
    public int isFuse() {
        // Returns 1 for a direct fuse, 2 when the new total score reaches 100, 3 for a silver
        // defect, 0 otherwise, and -1 with a toast when nothing is chosen.
        int focus = 0;
        // The spots fetched with argument 2 are taken before this spot is changed, and are used
        // for the score only when it is a new scoring spot.
        if (seleteOptions.size() > 0) {
            List<DefectspotBean> itemList = DefectspotHelper.getInstance().queryFuseDefectspots(
                    Master.getMasterId(), information_id, 2);
            // Every fuse and silver field is reset first, so a result from an earlier choice set
            // cannot survive a re-evaluation.
            defectspot.setFuse_status(0);
            defectspot.setFuse_score(0);
            defectspot.setFuse_direct_detectdefectid("");
            defectspot.setFuse_direct_detectdefectname("");
            defectspot.setFuse_score_detectdefectid("");
            defectspot.setFuse_score_detectdefectname("");

            defectspot.setSilver_direct_detectdefectid("");
            defectspot.setSilver_direct_detectdefectname("");
            defectspot.setSilver_type(0);

            // 保存到瑕疵点上的熔断状态，与返回值分开记录
            int fuseStatus = 0;
            // fuseStatus is what is stored on the spot, while focus is what is returned; they can
            // differ, e.g. the KSRD branch below with fewer than five spots sets status 1 but
            // leaves focus 0.
            StringBuffer fuse_score_detectdefectids = new StringBuffer();
            StringBuffer fuse_score_detectdefectname = new StringBuffer();
            StringBuffer fuse_score_detectdefectscores = new StringBuffer();
            // The first direct-fuse match stops the loop, so that defect and any later ones are
            // not checked for score entries.
            for (int i = 0; i < seleteOptions.size(); i++) {
                if (!seleteOptions.get(i).getSub_defect_key().equals("XC213") &&
                        kill_directList.contains(seleteOptions.get(i).getSub_defect_key())) {
                    defectspot.setFuse_direct_detectdefectid(seleteOptions.get(i).getSub_defect_key());
                    defectspot.setFuse_direct_detectdefectname(areaDean.getModuleName() + "-" +
                            areaDean.getTitle() + "-" + seleteOptions.get(i).getSub_defect_name());
                    focus = 1;
                    fuseStatus = 1;
                    break;
                } else if (defectspot.getDetectitemid().equals("KSRD") &&
                        seleteOptions.get(i).getSub_defect_key().equals("XC213")) {
                    List<DefectspotBean> queryFuseDefectspots = DefectspotHelper.getInstance().
                            queryFuseDefectspots(Master.getMasterId(), information_id, 1);
                    queryFuseDefectspots.add(defectspot);
                    // The spots fetched with argument 1, plus this one, are counted: five or more
                    // makes it a full fuse and ends the loop.
                    if (queryFuseDefectspots.size() >= 5) { 
                        defectspot.setFuse_direct_detectdefectid(seleteOptions.get(i).getSub_defect_key());
                        defectspot.setFuse_direct_detectdefectname(areaDean.getModuleName() + "-" +
                                areaDean.getTitle() + "-" + seleteOptions.get(i).getSub_defect_name());
                        focus = 1;
                        fuseStatus = 1;
                        break;
                    } else {
                        // Fewer than five still records the defect as direct fuse with status 1,
                        // and the loop goes on, so a later score key can turn the status into 2.
                        defectspot.setFuse_direct_detectdefectid(seleteOptions.get(i).getSub_defect_key());
                        defectspot.setFuse_direct_detectdefectname(areaDean.getModuleName() + "-" +
                                areaDean.getTitle() + "-" + seleteOptions.get(i).getSub_defect_name());
                        fuseStatus = 1;
                    }
                }
                if (kill_scorekeyList.contains(seleteOptions.get(i).getSub_defect_key())) {
                    // Scores are stored as tenths truncated to int, e.g. 2.5 becomes 25 and 1.25
                    // becomes 12; ids, names and scores are comma-joined.
                    fuse_score_detectdefectscores.append(((int) (kill_scoreMap.
                            get(seleteOptions.get(i).getSub_defect_key()) * 10) + ","));
                    fuse_score_detectdefectids.append(seleteOptions.get(i).getSub_defect_key() + ",");
                    fuse_score_detectdefectname.append(areaDean.getModuleName() + "-" + areaDean.getTitle() + "-"
                            + seleteOptions.get(i).getSub_defect_name() + ",");
                    fuseStatus = 2;
                }
            }

            //评分瑕疵
            if (fuse_score_detectdefectids.length() > 0) {
                // Drops the trailing comma from each joined list; the lists stay empty when no
                // score key matched.
                defectspot.setFuse_score_detectdefectid(fuse_score_detectdefectids.toString().substring(0, fuse_score_detectdefectids.length() - 1));
                defectspot.setFuse_score_detectdefectname(fuse_score_detectdefectname.toString().substring(0, fuse_score_detectdefectname.length() - 1));
                defectspot.setFuse_score_detectdefectscores(fuse_score_detectdefectscores.toString().substring(0, fuse_score_detectdefectscores.length() - 1));
            }
            defectspot.setFuse_status(fuseStatus);
            defectspot.setFuse_score_calc_type(areaDean.getKill_score_type());
            // Only a new spot (id <= 0) that ends with status 2 is added to the stored list and
            // re-scored; the result is written to V6 at once, whatever the save result.
            if (fuseStatus == 2 && defectspot.getId() <= 0) {      //评分瑕疵,新增时才重新计算分数
                itemList.add(defectspot);
                int score = KillUtils.getScore2(itemList);
                // A total of 100 or more is reported as 2.
                if (score >= 100) {
                    focus = 2;
                }
                CarInformationBean carInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
                carInformationBean.setV6(score + "");
                CarInformationHelper.getInstance().updateCarInfoSingleValue(information_id, "V6", carInformationBean.getV6());
            }
            //白银瑕疵
            if (focus == 0) {
                // Silver is checked only when nothing earlier set focus, so it can replace a
                // status of 1 or 2 with 3; only the first silver match is recorded.
                for (int i = 0; i < seleteOptions.size(); i++) {
                    if (silver_directList.contains(seleteOptions.get(i).getSub_defect_key())) {
                        defectspot.setSilver_direct_detectdefectid(seleteOptions.get(i).getSub_defect_key());
                        defectspot.setSilver_direct_detectdefectname(areaDean.getModuleName() + "-" +
                                areaDean.getTitle() + "-" + seleteOptions.get(i).getSub_defect_name());
                        defectspot.setSilver_type(1);
                        focus = 3;
                        fuseStatus = 3;
                        break;
                    }
                }
            }
            // Stores the final status, which the silver check may have changed since it was last
            // set.
            defectspot.setFuse_status(fuseStatus);
            defectspot.setFuse_score_calc_type(areaDean.getKill_score_type());
            return focus;
        } else {
            focus = -1;
            ToastUtils.showShort("瑕疵项不能为空，请选择瑕疵项");
            return focus;
        }
    }

    /*
     * 保存或更新瑕疵点
     *
     * */
    public boolean saveDeFectsData() {
        //校验空与文件大小
        if (!ismodify && ((!FileUtils.isFileExists(picInfo.getLocation_path())) ||
                (!(FileUtils.getFileLength(picInfo.getLocation_path()) >= 1024 * 20)))) {
            // A local photo must exist and be at least 20480 bytes (20 KB); otherwise the user is
            // told to retake it and the path is logged under the task id.
            ToastUtils.showShort("瑕疵照片存储失败，请删除重新拍摄");
            wba.youxinpai.checkauto.honor.base.util.FileUtils.saveCarLog(mTask_id, "瑕疵照片不存在----->" + picInfo.getLocation_path());
            return false;
        }
        // The choice check comes after the photo check, so an invalid photo is reported first even
        // with no defects chosen.
        if (seleteOptions.size() > 0) {
            // The picture row is written only for a local photo; on the network-image path
            // ismodify is true and none is added.
            if (!ismodify) {
                CarPictureHelper.getInstance().addCarPicture(picInfo);
            }
            StringBuffer detectdefectids = new StringBuffer();
            StringBuffer detectitemmapids = new StringBuffer();
            StringBuffer detectdefectnames = new StringBuffer();
            StringBuffer towards = new StringBuffer();
            StringBuffer detectdefecttype = new StringBuffer();
            StringBuffer detectdefectlevel = new StringBuffer();
            // Every choice adds one item to each of the six strings, so they stay index-aligned
            // for hxOptions to read back.
            for (int i = 0; i < seleteOptions.size(); i++) {
                detectdefectids.append(seleteOptions.get(i).getSub_defect_key() + ",");
                detectdefectnames.append(seleteOptions.get(i).getSub_defect_name() + "|");
                // Coordinates are written as "x,y" pairs joined by "|", e.g. (0.2,0.3) and
                // (0.5,0.6) give "0.2,0.3|0.5,0.6".
                detectitemmapids.append(seleteOptions.get(i).getScaleX() + "," + seleteOptions.get(i).getScaleY() + "|");
                towards.append(seleteOptions.get(i).getToward() + ",");
                detectdefecttype.append(seleteOptions.get(i).getSub_defect_type() + ",");
                detectdefectlevel.append(seleteOptions.get(i).getColor() + ",");
            }
            // Each substring drops the final separator; the list is non-empty here, so every
            // buffer has at least one character.
            defectspot.setDetectdefectid(detectdefectids.toString().substring(0, detectdefectids.length() - 1));
            defectspot.setDetectitemmapid(detectitemmapids.toString().substring(0, detectitemmapids.length() - 1));
            defectspot.setDetectdefectname(detectdefectnames.toString().substring(0, detectdefectnames.length() - 1));
            defectspot.setDetectdefecttype(detectdefecttype.toString().substring(0, detectdefecttype.length() - 1));
            defectspot.setDetectdefectlevel(detectdefectlevel.toString().substring(0, detectdefectlevel.length() - 1));
            defectspot.setPoint(towards.toString().substring(0, towards.length() - 1));
            // A positive result from addOrUpdateDefectspot counts as success, and the screen
            // closes; any other result leaves the screen open with a toast.
            if (DefectspotHelper.getInstance().addOrUpdateDefectspot(defectspot) > 0) {
                mView.finishView();
                seleteOptions.clear();
                return true;
            } else {
                ToastUtils.showShort("保存到数据库失败");
                return false;
            }
        } else {
            ToastUtils.showShort("瑕疵项不能为空，请选择瑕疵项");
            return false;
        }
    }

    /**
     * 上汽瑕疵添加最多1项
     */
    private boolean shangQIOptionsSize() {
        boolean status = false;
        // Since the check is size >= limit, the SHANGQI limit of 1 blocks any addition once one
        // choice exists, including choices restored from a stored spot.
        if (seleteOptions.size() >= Option_Max_Shangqi_Size) {
            ToastUtils.showShortSafe("最多只能添加" + Option_Max_Shangqi_Size + "项");
            status = true;
        }
        return status;
    }

    /**
     * 其他瑕疵添加最多12项
     */
    private boolean pdOptionsSize() {
        boolean status = false;
        // The same check with the shared limit of 12.
        if (seleteOptions.size() >= Option_Max_Size) {
            ToastUtils.showShortSafe("最多只能添加" + Option_Max_Size + "项");
            status = true;
        }
        return status;
    }

    /**
     * 子项点击事件
     *
     * @param item 被点击的瑕疵子项
     */
    public void subLVItemDataListener(DefectSubItemBean item) {

        /*
         * 根据业务类型，判断瑕疵项添加数量
         *
         * 上汽业务最多1项, 其他业务最多12项
         * */
        if (!TextUtils.isEmpty(item.getBusinessType()) && "SHANGQI".equals(item.getBusinessType())) {
            // A business type of exactly "SHANGQI" uses the one-item limit; any other or empty
            // type uses the twelve-item limit.
            if (shangQIOptionsSize()) {
                return;
            }
        } else {
            if (pdOptionsSize()) {
                return;
            }
        }

        // The chosen item is copied, so the position and side that addViewOptions writes go to the
        // copy and leave the caller's item unchanged.
        DefectSubItemBean children = new DefectSubItemBean();
        children.setSub_defect_name(item.getSub_defect_name());
        children.setSub_defect_key(item.getSub_defect_key());
        children.setScaleX(item.getScaleX());
        children.setScaleY(item.getScaleY());
        children.setToward(item.getToward());
        children.setSub_defect_type(item.getSub_defect_type());
        children.setColor(item.getColor());
        // The choice is added before its label, because addViewOptions tags the label with the
        // last index of seleteOptions.
        seleteOptions.add(children);
        addViewOptions(children);
    }

    /**
     * 绘制选择的瑕疵项
     *
     * @param mItem 要绘制的瑕疵项
     */
    public void addViewOptions(DefectSubItemBean mItem) {
        // New labels start at the container centre; contextWidth / 2 is integer division before it
        // becomes a float.
        curX = contextWidth / 2;
        curY = contextHeight / 2;
        TextView mTextView = new TextView(mContext);
        mTextView.setText(mItem.getSub_defect_name());
        mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
        // Assumes mItem is already the last entry of seleteOptions, as subLVItemDataListener
        // ensures.
        mTextView.setTag(seleteOptions.size() - 1);
        mTextView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_l);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine();
        mView.addView(mTextView);

        int v_w = getViewWidth(mTextView);
        int v_h = getViewHeight(mTextView);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
        // If a left-anchored label would overflow the right edge, it is anchored right instead:
        // width 1080 with a 200 px label gives 540 + 200 = 740, which fits, so it goes left with
        // leftMargin 540.
        if ((v_w + curX) > contextWidth) {
            layoutParams.topMargin = (int) curY;
            layoutParams.leftMargin = (int) curX - v_w;
            // scaleX is curX / contextWidth on both sides, about 0.5; a zero container width makes
            // it NaN.
            mItem.setToward("R");
            mItem.setScaleX(curX / contextWidth);
            if (mItem.getColor() == 1)
                mTextView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_r);
            else mTextView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_un_r);
        } else {
            // A left-anchored label is centred vertically on curY, while a right-anchored one has
            // its top at curY.
            layoutParams.topMargin = (int) curY - v_h / 2;
            layoutParams.leftMargin = (int) curX;
            mItem.setToward("L");
            mItem.setScaleX(curX / contextWidth);
            if (mItem.getColor() == 1)
                mTextView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_l);
            else mTextView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_un_l);
        }
        // v_h / 2 is integer division, so odd heights round down.
        mItem.setScaleY((curY + v_h / 2) / contextHeight);
        tv_Options.add(mTextView);
        mTextView.setLayoutParams(layoutParams);
        mTextView.setOnTouchListener(this);
    }

    /**
     * Raw screen coordinates of the current gesture: first* is where it began and last* is the
     * previous move, which onTouch uses to tell a tap from a drag.
     */
    float firstX;
    float firstY;
    float lastX;
    float lastY;
    /**
     * curX and curY hold the centre point that addViewOptions places new labels at.
     */
    float curX;
    float curY;
    /**
     * Container size in pixels used to turn label positions into fractions; set by initContentSize
     * and overwritten by hxOptions.
     */
    private int contextWidth;
    private int contextHeight;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Any failure here, such as a missing tag or an index past the list, is caught below,
            // and the event is not consumed.
            int pos = Integer.parseInt(v.getTag().toString());
            DefectSubItemBean item = seleteOptions.get(pos);
            int action = event.getActionMasked();
            switch (action) {
                // Both pairs start equal, so a tap with no MOVE event measures as zero movement on
                // UP.
                case MotionEvent.ACTION_DOWN:
                    firstX = event.getRawX();
                    firstY = event.getRawY();
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The offset is measured from the previous event, not the gesture start, so
                    // each move shifts the label by its own increment.
                    float dymoveX = lastX - event.getRawX();//横向移动了多少
                    float dymoveY = lastY - event.getRawY();//纵向移动了多少
                    float dy = v.getY() - dymoveY;//TextView的Y坐标
                    float dx = v.getX() - dymoveX;//TextView的X坐标
                    //控制不可移除父布局
                    if (dy < 0) {
                        // Clamps the label to [0, container size minus label size] on each axis,
                        // so it cannot be dragged out of the container.
                        dy = 0;
                    } else if (dy > contextHeight - v.getHeight()) {
                        dy = contextHeight - v.getHeight();
                    }

                    if (dx < 0) {
                        dx = 0;
                    } else if (dx > contextWidth - v.getWidth()) {
                        dx = contextWidth - v.getWidth();
                    }

                    // Zero-duration animators set the new x and y at once.
                    ObjectAnimator mAnimatorMY = ObjectAnimator.ofFloat(v, "y", v.getY(), dy);
                    ObjectAnimator mAnimatorMX = ObjectAnimator.ofFloat(v, "x", v.getX(), dx);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(mAnimatorMX, mAnimatorMY);
                    animatorSet.setDuration(0);
                    animatorSet.start();

                    // The previous-event point advances only on MOVE, which is what the tap check
                    // on UP compares against the start.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e("v.getX()", ":" + v.getX());
                    Log.e("v.getX()+v.getWidth()", ":" + getViewWidth(v));
                    // The width is re-measured rather than read from the laid-out view.
                    int v_w = getViewWidth(v);
                    // On release the stored anchor follows the side: the left edge for "L", the
                    // right edge (x plus width) for "R", and the vertical centre for y.
                    if (item.getToward().equals("L")) {
                        item.setScaleX(v.getX() / contextWidth);
                    } else {
                        item.setScaleX((v.getX() + v_w) / contextWidth);
                    }
                    item.setScaleY((v.getY() + v.getHeight() / 2) / contextHeight);
                    // Less than 5 px of movement on both axes counts as a tap, which flips the
                    // label to the other side of its anchor.
                    if (Math.abs(lastX - firstX) < 5 && (Math.abs(lastY - firstY) < 5)) {
                        if (item.getToward().equals("L")) {
                            // Flipping left needs room for one label width left of the current x;
                            // otherwise nothing changes and the event is still consumed.
                            if (v.getX() < v_w) return true;
                            ObjectAnimator mAnimatorAY = ObjectAnimator.ofFloat(v, "y", v.getY(), v.getY());
                            // Moving left by its own width keeps the anchor point where it was,
                            // now at the label's right edge.
                            ObjectAnimator mAnimatorAX = ObjectAnimator.ofFloat(v, "x", v.getX(), v.getX() - v.getWidth());
                            AnimatorSet animatorSet1 = new AnimatorSet();
                            animatorSet1.playTogether(mAnimatorAX, mAnimatorAY);
                            animatorSet1.setDuration(0);
                            animatorSet1.start();
                            item.setToward("R");
                            if (item.getColor() == 1)
                                v.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_r);
                            else v.setBackgroundResource(R.drawable.base_condition_bg_option_lable_un_r);
                            item.setScaleX((v.getX() + v_w) / contextWidth);
                        } else {
                            // Flipping right needs two label widths to fit before the right edge;
                            // otherwise nothing changes.
                            if ((v.getX() + v.getWidth() * 2) > contextWidth) return true;
                            ObjectAnimator mAnimatorAY = ObjectAnimator.ofFloat(v, "y", v.getY(), v.getY());
                            // Moving right by its own width puts the old left edge where the right
                            // edge was, so the label now extends right of it.
                            ObjectAnimator mAnimatorAX = ObjectAnimator.ofFloat(v, "x", v.getX(), v.getX() + v.getWidth());
                            AnimatorSet animatorSet1 = new AnimatorSet();
                            animatorSet1.playTogether(mAnimatorAX, mAnimatorAY);
                            animatorSet1.setDuration(0);
                            animatorSet1.start();
                            item.setToward("L");
                            if (item.getColor() == 1)
                                v.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_l);
                            else v.setBackgroundResource(R.drawable.base_condition_bg_option_lable_un_l);
                            item.setScaleX(v.getX() / contextWidth);
                        }
                    }
                    break;
                default:
                    return false;
            }
            return true;
        } catch (Exception e) {
            // Failures are swallowed and reported as not handled, so the touch goes on to other
            // handlers.
            return false;
        }
    }

    /**
     * 获取view宽度
     */
    public int getViewWidth(View v) {
        // Measures with both spec arguments set to the WRAP_CONTENT value and returns the measured
        // width, so a size exists right after the view is created, before any layout pass.
        int w = RelativeLayout.LayoutParams.WRAP_CONTENT;
        int h = RelativeLayout.LayoutParams.WRAP_CONTENT;
        v.measure(w, h);
        int width = v.getMeasuredWidth();
        return width;
    }

    /**
     * 获取view高度
     */
    public int getViewHeight(View v) {
        // Same measurement as getViewWidth, returning the height.
        int w = RelativeLayout.LayoutParams.WRAP_CONTENT;
        int h = RelativeLayout.LayoutParams.WRAP_CONTENT;
        v.measure(w, h);
        int height = v.getMeasuredHeight();
        return height;
    }

    public void initContentSize(int contextWidth, int contextHeight) {
        // This size can be replaced: hxOptions sets both fields again from the container's
        // measured size.
        this.contextWidth = contextWidth;
        this.contextHeight = contextHeight;
    }


    private int getScore(List<DefectspotBean> itemList) {
        return 8;
    }
}
