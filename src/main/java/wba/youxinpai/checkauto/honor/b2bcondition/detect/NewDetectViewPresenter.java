/*
 * Drives the defect-marking screen for one defect photo: it loads or creates the stored picture
 * and defect-spot rows for a photo id, draws each chosen defect option as a draggable label over
 * the photo, and writes the labels back as delimited strings. initEditData must run first, because
 * it sets the spot, picture row, file name and record id the other methods read, and parses the
 * area's direct-kill, score and silver key lists. seleteOptions holds the chosen options and
 * tv_Options the labels drawn for them, each label's tag holding its option's index, with
 * positions kept as fractions of the content width and height. isFuse classifies the selection
 * against the parsed keys and may rewrite the record's V6 score before saveDeFectsData persists
 * the spot, while deleteEditPage drops a stored spot and its photo and recomputes V6.
 */
package wba.youxinpai.checkauto.honor.b2bcondition.detect;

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
import wba.youxinpai.checkauto.honor.carcheck.editdetect.EditDefectsView;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.common.R;

public class NewDetectViewPresenter implements View.OnTouchListener {

    private Context mContext;

    /**
     * Pixel size of the content area; label positions are divided by or multiplied by these to
     * convert between pixels and the stored 0..1 fractions.
     */
    private int contextWidth;
    private int contextHeight;


    /**
     * Raw screen coordinates of the previous touch event, so each ACTION_MOVE moves the label only
     * by the distance since the last event.
     */
    float lastX;
    float lastY;

    /**
     * Raw screen coordinates at ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    float firstX;
    float firstY;

    /**
     * Point where a newly added label is placed: the centre of the content area.
     */
    float curX;
    float curY;

    //最多可用选项
    private static int Option_Max_Size = 12;
    /**
     * Cap on options when the clicked option's business type is SHANGQI; the other cap,
     * Option_Max_Size, applies to every other type.
     */
    private static int Option_Max_Shangqi_Size = 1;

    /**
     * Spot row being edited; set by initEditData, either loaded from the database (id above 0) or
     * freshly built (id 0), and read by isFuse, saveDeFectsData and hxOptions.
     */
    private DefectspotBean defectspot;

    /**
     * Options chosen for this photo, in display order; a label's tag is its index here, so removal
     * must only happen at the end.
     */
    private ArrayList<DefectSubItemBean> seleteOptions = new ArrayList();

    private AreaDefectsBean areaDean;

    /**
     * Keys that end the check at once, parsed from the area's comma-separated kill_direct string.
     */
    private ArrayList<String> kill_directList = new ArrayList<>();
    /**
     * Score part of each "key|score" entry, in order.
     */
    private ArrayList<String> kill_scoreList = new ArrayList<>();
    private ArrayList<String> silver_directList = new ArrayList<>();
    /**
     * Key part of each "key|score" entry; isFuse looks keys up here and reads their score from
     * kill_scoreMap.
     */
    private ArrayList<String> kill_scorekeyList = new ArrayList<>();
    private ArrayMap<String,Double> kill_scoreMap = new ArrayMap<>();



    /**
     * Labels drawn for the options; repealOption removes the last label together with the last
     * option.
     */
    private ArrayList<TextView> tv_Options = new ArrayList();

    private EditDefectsView mView;


    /**
     * True when no local jpg existed at init, so the photo came from the network; saveDeFectsData
     * then skips the file-size check and does not add a picture row.
     */
    private boolean ismodify;
    /**
     * Photo id of the current picture; the stored spot, picture row and jpg name are all keyed by
     * it.
     */
    private String fileName;


    private int information_id;

    private CarPictureBean picInfo;

    public NewDetectViewPresenter(Context mContext, EditDefectsView view) {
        this.mContext = mContext;
        this.mView = view;
    }

    /**
     * Task id of the record, read in initEditData and used only in the save-failure log line.
     */
    private int mTask_id;


    /**
     * Undoes the most recent option: drops the last option and the last label and removes that
     * label from the view; with nothing selected it only shows a toast.
     */
    public void repealOption() {
        if (seleteOptions.size() > 0) {
            seleteOptions.remove(seleteOptions.size() - 1);
            TextView view = tv_Options.get(tv_Options.size() - 1);
            tv_Options.remove(tv_Options.size()-1);
            mView.removeView(view);
        } else {
            ToastUtils.showShortSafe("没有可删除项,请添加");
        }

    }

    /**
     * Only if a defect spot is stored for fileName, removes its picture row, its defect row and its
     * local jpg. Then recomputes V6 from the remaining stored type-2 fuse spots.
     */
    public void deleteEditPage() {


        // Re-query instead of trusting the field, so only a spot actually stored under fileName
        // triggers the deletes.
        defectspot = DefectspotHelper.getInstance().queryDefectspotPic(Master.getMasterId(), information_id, fileName);
        if (defectspot != null) {
            CarPictureHelper.getInstance().deleteCarPictureBypic_id(Master.getMasterId(), information_id, fileName);
            DefectspotHelper.getInstance().deleteDefectspotBypic_id(Master.getMasterId(), information_id, fileName);

            // Photos live at Config.PicPath + userId/recordId/photoId.jpg, the same layout
            // initEditData and isFileExist build.
            String picPath = Config.PicPath + Master.getMasterId() + "/" + information_id + "/" + fileName + ".jpg";

            File downfile = new File(picPath);
            if (downfile.exists()) {
                downfile.delete();
            }
        }

        // Score is rebuilt from the type-2 fuse spots still stored, so removing a score-bearing
        // spot lowers V6.
        int score = KillUtils.getScore2(DefectspotHelper.getInstance().queryFuseDefectspots(Master.getMasterId(), information_id, 2));


        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
        carInfo.setV6("" + score);
        CarInformationHelper.getInstance().updateCarInfoSingleValue(information_id, "V6", carInfo.getV6());
        // Only the options are cleared; the labels and tv_Options stay as they are.
        seleteOptions.clear();

    }

    /**
     * Reports whether the jpg for picID exists under record inforId, and as a side effect sets
     * fileName, which deleteEditPage later uses.
     */
    public boolean isFileExist(String picID,int inforId){

        fileName = picID;

        String picPath = Config.PicPath + Master.getMasterId() + "/" + inforId + "/" + picID + ".jpg";

        File file = new File(picPath);
        if(file.exists()) {
            return true;
        }

        return false;
    }

    /**
     * Resets all per-photo state and loads everything for one photo: parses the area's key lists,
     * loads or builds the picture and spot rows, then rebuilds the labels from the stored spot. A
     * missing local jpg marks the edit as a modification and defers label rebuilding until the
     * remote image has loaded.
     */
    public synchronized void initEditData(String picID, AreaDefectsBean areaDefects, int inforId) {

        ismodify = false;

        this.areaDean = areaDefects;
        seleteOptions.clear();
        kill_directList.clear();
        kill_scoreList.clear();
        kill_scorekeyList.clear();
        kill_scoreMap.clear();
        silver_directList.clear();
        mView.removeAllViews();

        fileName = picID;
        information_id = inforId;

        String picPath = Config.PicPath + Master.getMasterId() + "/" + inforId + "/" + picID + ".jpg";

        // kill_direct is a comma list of keys, e.g. "A1,B2" gives [A1, B2]; an empty string leaves
        // the list empty.
        if(!TextUtils.isEmpty(areaDean.getKill_direct())) {
            String[] dizhianArray = areaDefects.getKill_direct().split(",");
            for (int i = 0; i < dizhianArray.length; i++) {
                kill_directList.add(dizhianArray[i]);
            }
        }

        if(!TextUtils.isEmpty(areaDean.getKill_score())) {
            String[] sonningArray = areaDefects.getKill_score().split(",");
            for (int i = 0; i < sonningArray.length; i++) {
                // Each entry is "key|score", e.g. "K1|1.5" maps K1 to 1.5; an entry without "|" or
                // with a non-numeric score throws here.
                kill_scoreMap.put(sonningArray[i].split("\\|")[0],Double.parseDouble(sonningArray[i].split("\\|")[1]));
                kill_scoreList.add(sonningArray[i].split("\\|")[1]);
                kill_scorekeyList.add(sonningArray[i].split("\\|")[0]);
            }
        }

        if(!TextUtils.isEmpty(areaDean.getSilver_direct())) {
            String[] xinyingArray = areaDefects.getSilver_direct().split(",");
            for (int i = 0; i < xinyingArray.length; i++) {
                silver_directList.add(xinyingArray[i]);
            }
        }


        // queryCarInfo's result is used without a null check, so the record must exist before this
        // is called.
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), inforId);
        mTask_id = carInfo.getTask_id();


      // A new picture row is built but not saved; saveDeFectsData adds it only when a local photo
      // was taken.
      picInfo = CarPictureHelper.getInstance().queryCarPicture(Master.getMasterId(), inforId, picID);
        if (picInfo == null) {
            picInfo = new CarPictureBean();
            picInfo.setModule_key(areaDefects.getModule_key());
            picInfo.setUserId(Master.getMasterId());
            picInfo.setInformation_id(inforId);
            picInfo.setTask_id(carInfo.getTask_id());
            picInfo.setDefectPositon(areaDefects.getDetectitemid());
            picInfo.setPic_id(picID);
            // Type 2 matches the type queried in deleteEditPage and isFuse when summing fuse
            // scores.
            picInfo.setType(2);
            picInfo.setLocation_path(picPath);
            if (MUtils.isRecheckType(carInfo.getSource_type())){
                picInfo.setPic_type(1);
            }
        }


        // A new spot keeps id 0, which hxOptions uses to skip label rebuilding and isFuse uses to
        // decide whether to recompute the score.
        defectspot = DefectspotHelper.getInstance().queryDefectspotPic(Master.getMasterId(), inforId, picID);
        if (defectspot == null) {
            defectspot = new DefectspotBean();
            defectspot.setUserId(Master.getMasterId());
            defectspot.setInformation_id(inforId);
            defectspot.setTask_id(carInfo.getTask_id());
            defectspot.setCarId(carInfo.getCarid());
            defectspot.setDetectareatype(areaDefects.getDetectareatype());
            defectspot.setDetectitemid(areaDefects.getDetectitemid());
            defectspot.setPic_id(picID);
            defectspot.setModule_key(areaDefects.getModule_key());
            defectspot.setDefectpic("");
            if (MUtils.isRecheckType(carInfo.getSource_type())){
                defectspot.setType(1);
            }
            defectspot.setDefectname(areaDefects.getTitle());
            // The mark is the number after the first underscore of the photo id, e.g. "pic_3"
            // gives 3; an id without one, or with a non-numeric part, throws.
            defectspot.setDetectmark(Integer.parseInt(picID.split("_")[1]));
            defectspot.setDetect_item_new(areaDefects.getModuleName());
        }


        // With a local photo the labels are rebuilt right away; otherwise the remote original is
        // loaded first.
        File file = new File(picPath);
        if (file.exists()) {

            hxOptions();
        } else {
            ismodify = true;

            // The field holds the stored spot; a new one has no original URL, so nothing loads.
            Glide.with(mContext).load(NetUrlTransformUtil.convertImageUrl(defectspot.getOriginal())).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {

                    // Labels are rebuilt only after the background is set, so the view has been
                    // drawn with the photo before its size is read.
                    mView.setBackgroundDrawable(drawable);

                    hxOptions();


                }
            });

        }


    }

    /**
     * Rebuilds options and labels from the stored spot's delimited strings, the inverse of
     * saveDeFectsData. Names and positions are split on "|", the other fields on ",", and entry i
     * of every array describes the same option.
     */
    private void hxOptions() {
        contextWidth = mView.getMeasuredWidth();
        contextHeight = mView.getMeasuredHeight();

        // A spot that was never saved has no stored options to show.
        if (defectspot==null||defectspot.getId()==0){
            return;
        }
        String[] NamearrayOption = defectspot.getDetectdefectname().split("\\|");
        String[] PositionarrayOption = defectspot.getDetectitemmapid().split("\\|");
        String[] DefectLevelArrayOption = defectspot.getDetectdefectlevel().split(",");
        String[] TowardArrayOption = defectspot.getPoint().split(",");
        String[] KeyArrayOption = defectspot.getDetectdefectid().split(",");
        String[] TypeArrayOption = defectspot.getDetectdefecttype().split(",");


        // Skipped entries keep the index i aligned across all six arrays, since each array is
        // indexed by the same i.
        for (int i = 0; i < PositionarrayOption.length; i++) {
            if (TextUtils.isEmpty(PositionarrayOption[i])){
                continue;
            }
            String[] mapStr = PositionarrayOption[i].split(",");
            if(mapStr.length<2){
                continue;
            }
            float scaleX = Float.parseFloat(mapStr[0]);
            float scaleY = Float.parseFloat(mapStr[1]);
            DefectSubItemBean bean = new DefectSubItemBean();
            bean.setSub_defect_key(KeyArrayOption[i]);
            bean.setColor(Integer.parseInt(DefectLevelArrayOption[i]));
            bean.setScaleX(scaleX);
            bean.setScaleY(scaleY);
            bean.setToward(TowardArrayOption[i]);
            bean.setSub_defect_name(NamearrayOption[i]);
            bean.setSub_defect_type(Integer.parseInt(TypeArrayOption[i]));
            seleteOptions.add(bean);

            TextView textView = new TextView(mContext);
            textView.setText(NamearrayOption[i]);
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_l);
            // The tag is this option's index in seleteOptions, which onTouch parses back.
            textView.setTag(seleteOptions.size()-1);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            mView.addView(textView);

            tv_Options.add(textView);

            int width = getViewWidth(textView);
            int height = getViewHeight(textView);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // For "R" the right edge sits on the stored point, for others the left edge; e.g.
            // scaleX 0.25 on width 800 with a 120px label gives left margin 80 for R and 200 for
            // L, and the label is vertically centred on scaleY * height.
            if (TowardArrayOption[i].equals("R")) {
                params.leftMargin = (int) (scaleX * contextWidth - width);
                params.topMargin = (int) (scaleY * contextHeight - height / 2);
                if (bean.getColor() == 1){
                    textView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_r);
                }else {
                    textView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_un_r);
                }
            } else {
                params.leftMargin = (int) (scaleX * contextWidth);
                params.topMargin = (int) (scaleY * contextHeight - height / 2);
                if (bean.getColor() == 1){
                    textView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_l);
                }else {
                    textView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_un_l);
                }
            }
            textView.setLayoutParams(params);

            textView.setOnTouchListener(this);


        }


    }

    /**
     * Classifies the current selection against the area's key lists, fills the spot's fuse fields
     * and returns -1 for no options, 0 for none found, 1 for a direct kill, 2 when the summed
     * score reaches 100 and 3 for a silver key. It writes to the spot bean but not to the spot
     * table; only V6 in the car record may be saved here.
     */
    public int isFuse() {
        int isFuse = 0;
        if (seleteOptions.size() > 0) {
            List<DefectspotBean> defectList = DefectspotHelper.getInstance().queryFuseDefectspots(Master.getMasterId(), information_id, 2);

            // All fuse fields are reset first, so a re-check after editing does not keep results
            // from an earlier call.
            defectspot.setFuse_status(0);
            defectspot.setFuse_score(0);
            defectspot.setFuse_direct_detectdefectid("");
            defectspot.setFuse_direct_detectdefectname("");
            defectspot.setFuse_score_detectdefectid("");
            defectspot.setFuse_score_detectdefectname("");
            defectspot.setSilver_direct_detectdefectid("");
            defectspot.setSilver_direct_detectdefectname("");
            defectspot.setSilver_type(0);

            int fuse_status = 0;
            StringBuffer fuse_score_detectdefectid = new StringBuffer();
            StringBuffer fuse_score_detectdefectname = new StringBuffer();
            StringBuffer fuse_score_detectdefectscores = new StringBuffer();

            // The break on a direct-kill hit also stops score keys after it from being collected.
            for (int i =0;i<seleteOptions.size();i++){
                // every direct-kill key except XC213 ends the check at once
                if (!seleteOptions.get(i).getSub_defect_key().equals("XC213") && kill_directList.contains(seleteOptions.get(i).getSub_defect_key())) {
                    fuse_status = 1;
                    defectspot.setFuse_direct_detectdefectid(seleteOptions.get(i).getSub_defect_key());
                    defectspot.setFuse_direct_detectdefectname(areaDean.getModuleName()+"-"+areaDean.getTitle()+"-"+seleteOptions.get(i).getSub_defect_name());
                    isFuse = 1;
                    break;
                }
                // For item KSRD with key XC213 the type-1 fuse spots plus this one are counted;
                // five or more make it a direct kill, fewer only mark the status and scanning goes
                // on.
                if (defectspot.getDetectitemid().equals("KSRD") && seleteOptions.get(i).getSub_defect_key().equals("XC213")){
                    List<DefectspotBean> defectListM = DefectspotHelper.getInstance().queryFuseDefectspots(Master.getMasterId(), information_id, 1);
                    defectListM.add(defectspot);
                    defectspot.setFuse_direct_detectdefectid(seleteOptions.get(i).getSub_defect_key());
                    defectspot.setFuse_direct_detectdefectname(areaDean.getModuleName()+"-"+areaDean.getTitle()+"-"+seleteOptions.get(i).getSub_defect_name());
                    fuse_status = 1;
                    if (defectListM.size()>=5){
                        isFuse = 1;
                        break;
                    }
                }
                if (kill_scorekeyList.contains(seleteOptions.get(i).getSub_defect_key())) {
                    fuse_status = 2;
                    // The stored score is the map value times ten, truncated: 1.5 gives 15 and
                    // 0.75 gives 7.
                    fuse_score_detectdefectscores.append(((int)(kill_scoreMap.get(seleteOptions.get(i).getSub_defect_key())*10))+",");
                    fuse_score_detectdefectid.append(seleteOptions.get(i).getSub_defect_key()+",");
                    fuse_score_detectdefectname.append(areaDean.getModuleName()+"-"+areaDean.getTitle()+"-"+seleteOptions.get(i).getSub_defect_name()+",");
                }
            }

            // Each builder ends with a trailing comma, which substring drops; the builders are
            // empty when no score key matched.
            if (fuse_score_detectdefectid.length()>0){
                defectspot.setFuse_score_detectdefectid(fuse_score_detectdefectid.toString().substring(0,fuse_score_detectdefectid.length()-1));
                defectspot.setFuse_score_detectdefectname(fuse_score_detectdefectname.toString().substring(0,fuse_score_detectdefectname.length()-1));
                defectspot.setFuse_score_detectdefectscores(fuse_score_detectdefectscores.toString().substring(0,fuse_score_detectdefectscores.length()-1));
            }

            defectspot.setFuse_status(fuse_status);
            defectspot.setFuse_score_calc_type(areaDean.getKill_score_type());

            // The score is recomputed only for a spot not yet saved, adding it to the stored
            // type-2 spots; the result is written to V6 whether or not it reaches 100.
            if (fuse_status == 2&&defectspot.getId()<=0) {
                defectList.add(defectspot);
                int score = KillUtils.getScore2(defectList);
                if (score >= 100) {
                    isFuse = 2;
                }
                CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), information_id);
                carInfo.setV6("" + score);
                CarInformationHelper.getInstance().updateCarInfoSingleValue(information_id, "V6", carInfo.getV6());

            }


            // Silver keys are checked only when no kill was found, and the first match wins.
            if (isFuse == 0) {

            for (int i = 0; i < seleteOptions.size(); i++) {
                if (silver_directList.contains(seleteOptions.get(i).getSub_defect_key())) {
                    fuse_status = 3;
                    defectspot.setSilver_direct_detectdefectid(seleteOptions.get(i).getSub_defect_key());
                    defectspot.setSilver_direct_detectdefectname(areaDean.getModuleName()+"-"+areaDean.getTitle()+"-"+seleteOptions.get(i).getSub_defect_name());
                    defectspot.setSilver_type(1);
                    isFuse = 3;
                    break;
                }
            }

                defectspot.setFuse_status(fuse_status);
                defectspot.setFuse_score_calc_type(areaDean.getKill_score_type());

            }

        } else {
            isFuse = -1;
            ToastUtils.showShort("瑕疵项不能为空，请选择瑕疵项");
        }
        return isFuse;
    }



    /**
     * Persists the current options into the spot after checking the photo. Returns true only when
     * the database write reports a positive result, in which case the options are cleared.
     */
    public boolean saveDeFectsData() {

        // For a newly taken photo the file must exist and be at least 20 * 1024 = 20480 bytes; a
        // smaller file is treated as a failed capture and logged.
        if (!ismodify && (!FileUtils.isFileExists(picInfo.getLocation_path())||FileUtils.getFileLength(picInfo.getLocation_path())<20*1024)) {//仅修改时，才不判断照片是否存在

            ToastUtils.showShort("瑕疵照片存储失败，请删除重新拍摄");
            wba.youxinpai.checkauto.honor.base.util.FileUtils.saveCarLog(mTask_id,"瑕疵照片不存在----->"+picInfo.getLocation_path());
            return false;
        }


        if (seleteOptions.size() > 0) {//保存到数据库
            // A picture row is added only for a locally taken photo; a photo loaded from the
            // network already has its row.
            if (!ismodify) {
                CarPictureHelper.getInstance().addCarPicture(picInfo);
            }

            StringBuffer detectdefectid = new StringBuffer();
            StringBuffer detectitemmapid = new StringBuffer();
            StringBuffer detectdefectname = new StringBuffer();
            StringBuffer detectdefecttype = new StringBuffer();
            StringBuffer detectdefectlevel = new StringBuffer();
            StringBuffer Point = new StringBuffer();
            // Names and positions are joined with "|", the rest with ","; hxOptions splits on the
            // same marks, so a name containing "|" would shift every later entry.
            for (int i = 0; i < seleteOptions.size(); i++) {

                detectdefectid.append(seleteOptions.get(i).getSub_defect_key()+",");
                detectdefectname.append(seleteOptions.get(i).getSub_defect_name()+"|");
                detectitemmapid.append(seleteOptions.get(i).getScaleX()+","+ seleteOptions.get(i).getScaleY()+"|");
                Point.append(seleteOptions.get(i).getToward()+",");
                detectdefecttype.append(seleteOptions.get(i).getSub_defect_type()+",");
                detectdefectlevel.append(seleteOptions.get(i).getColor()+",");
            }

            // The trailing separator of each field is cut off; this is safe because the list has
            // at least one option here.
            defectspot.setDetectdefectid(detectdefectid.toString().substring(0,detectdefectid.length()-1));
            defectspot.setDetectitemmapid(detectitemmapid.toString().substring(0,detectitemmapid.length()-1));
            defectspot.setDetectdefectname(detectdefectname.toString().substring(0,detectdefectname.length()-1));
            defectspot.setDetectdefecttype(detectdefecttype.toString().substring(0,detectdefecttype.length()-1));
            defectspot.setDetectdefectlevel(detectdefectlevel.toString().substring(0,detectdefectlevel.length()-1));
            defectspot.setPoint(Point.toString().substring(0,Point.length()-1));

            // addOrUpdateDefectspot both inserts a new spot and updates a loaded one, the same
            // call for either case.
            long ret = DefectspotHelper.getInstance().addOrUpdateDefectspot(defectspot);
            if (ret > 0) {
                seleteOptions.clear();
                return true;
            } else {
                ToastUtils.showShort("保存到数据库失败");
            }
        } else {
            ToastUtils.showShort("瑕疵项不能为空，请选择瑕疵项");
        }

        return false;
    }


    /**
     * Returns true and shows a toast when the SHANGQI cap of 1 is already reached.
     */
    private boolean shangQIOptionsSize(){
        if(seleteOptions.size()>= Option_Max_Shangqi_Size){
            ToastUtils.showShortSafe("最多只能添加1项");
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns true and shows a toast when 12 options are already chosen.
     */
    private boolean pdOptionsSize(){
        if(seleteOptions.size()>= Option_Max_Size){
            ToastUtils.showShortSafe("最多只能添加12项");
            return true;
        }else {
            return false;
        }
    }




    /**
     * Adds a clicked option as a new label unless the cap for its business type is reached; the
     * cap is checked against the count of all chosen options, whatever their type.
     */
    public void subLVItemDataListener( DefectSubItemBean clickSubBean) {

        if("SHANGQI".equals(clickSubBean.getBusinessType())){
            if(shangQIOptionsSize()){
                return;
            }
        }else{
            if(pdOptionsSize()){
                return;
            }
        }

        // A new bean is built from the clicked one so later changes to position and side do not
        // touch the bean passed in.
        DefectSubItemBean bean = new DefectSubItemBean();
        bean.setSub_defect_name(clickSubBean.getSub_defect_name());
        bean.setSub_defect_key(clickSubBean.getSub_defect_key());
        bean.setScaleX(clickSubBean.getScaleX());
        bean.setScaleY(clickSubBean.getScaleY());
        bean.setToward(clickSubBean.getToward());
        bean.setSub_defect_type(clickSubBean.getSub_defect_type());
        bean.setColor(clickSubBean.getColor());

        seleteOptions.add(bean);

        addViewOptions(bean);


    }


    /**
     * Places the new option's label at the centre of the content area, picks its side and records
     * its position as fractions on the bean. e.g. on 800x600 with a 120x40 label: curX 400,
     * 400+120 fits, so it goes left with scaleX 0.5.
     */
    public void addViewOptions(DefectSubItemBean bean) {
        // Integer halves of the content size, e.g. 801 gives 400.
        curX = contextWidth / 2;
        curY = contextHeight / 2;

        TextView textView = new TextView(mContext);
        textView.setText(bean.getSub_defect_name());
        textView.setTextColor(mContext.getResources().getColor(R.color.white));
        textView.setTag(seleteOptions.size()-1);
        textView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_l);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        mView.addView(textView);
        int width = getViewWidth(textView);
        int height = getViewHeight(textView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The label goes to the left of the point only when it is wider than the right half of the
        // area.
        if (curX + width > contextWidth) {//右
            params.topMargin = (int) (curY);
            params.leftMargin = (int) (curX - width);
            bean.setToward("R");
            bean.setScaleX(curX/contextWidth);
            if (bean.getColor() == 1){
                textView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_r);
            }else {
                textView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_un_r);
            }
        } else {//左
            params.topMargin = (int) (curY - height / 2);
            params.leftMargin = (int) (curX);
            bean.setToward("L");
            bean.setScaleX(curX/contextWidth);
            if (bean.getColor() == 1){
                textView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_l);
            }else {
                textView.setBackgroundResource(R.drawable.base_condition_bg_option_lable_un_l);
            }
        }

        // The stored Y is taken from curY plus half the label height, e.g. (300 + 20) / 600 ≈
        // 0.533.
        bean.setScaleY((curY + height / 2) / contextHeight);

        tv_Options.add(textView);

        textView.setLayoutParams(params);
        textView.setOnTouchListener(this);
    }

    /**
     * Lets the user drag a label inside the content area and, on a tap, flip it to the other side
     * of its point. On release the bean's fractions are updated from the label's final position.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        try {
            // The tag set when the label was made picks its option; any failure, such as a missing
            // tag or an index past the list end, is caught below and the event is not consumed.
            int j = Integer.parseInt(v.getTag().toString());



            DefectSubItemBean seleteBean = seleteOptions.get(j);

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    firstX = event.getRawX();
                    firstY = event.getRawY();

                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:

                    float marginy = 0;
                    float marginx = 0;
                    // Moves by the distance since the last event, e.g. label at y 100 and finger
                    // from raw y 500 to 520 gives marginy -20, so the new y is 120.
                    marginy = lastY - event.getRawY();
                    marginx = lastX - event.getRawX();

                    float topy = v.getY() - marginy;
                    float leftx = v.getX() - marginx;

                    // Clamps the label so it stays wholly inside the content area.
                    if (topy < 0) {
                        topy = 0;
                    } else if (topy > contextHeight - v.getHeight()) {
                        topy = contextHeight - v.getHeight();
                    }

                    if (leftx < 0) {
                        leftx = 0;
                    } else if (leftx > contextWidth - v.getWidth()) {
                        leftx = contextWidth - v.getWidth();
                    }

                    ObjectAnimator animator = null;
                    ObjectAnimator animatorX = null;
                    animator = ObjectAnimator.ofFloat(v, "y", v.getY(), topy);
                    animatorX = ObjectAnimator.ofFloat(v, "x", v.getX(), leftx);

                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(animatorX, animator);
                    // Zero duration makes the animator set the position without visible motion.
                    set.setDuration(0);
                    set.start();

                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e("v.getX()", ":" + v.getX());
                    Log.e("v.getX()+v.getWidth()", ":" + (getViewWidth(v)));

                    int width = getViewWidth(v);

                    // Left-side labels are anchored by their left edge and right-side ones by
                    // their right edge, matching hxOptions.
                    if (seleteBean.getToward().equals("L")) {
                        seleteBean.setScaleX(v.getX() / contextWidth);
                    } else {
                        seleteBean.setScaleX((v.getX() + width) / contextWidth);
                    }

                    // Y is stored as the label's vertical centre as a fraction of the content
                    // height.
                    seleteBean.setScaleY((v.getY() + v.getHeight() / 2) / contextHeight);


                    // lastX and lastY hold the last move position, so a movement under 5px in both
                    // axes since ACTION_DOWN counts as a tap.
                    if (Math.abs(lastX - firstX) < 5 && Math.abs(lastY - firstY) < 5) {

                        if (seleteBean.getToward().equals("L")) {

                            // A flip is refused when the label would cross the left edge after
                            // moving left by its own width.
                            if (v.getX() < width) {
                                return true;
                            }
                            //自内向外布局
                            //移动动画
                            ObjectAnimator animator1 = null;
                            ObjectAnimator animatorY = null;
                            animatorY = ObjectAnimator.ofFloat(v, "y", v.getY(), v.getY());
                            // The label shifts left by its own width, so its right edge sits where
                            // its left edge was.
                            animator1 = ObjectAnimator.ofFloat(v, "x", v.getX(), v.getX() - v.getWidth());

                            AnimatorSet set1 = new AnimatorSet();
                            set1.playTogether(animator1, animatorY);
                            set1.setDuration(0);
                            set1.start();

                            seleteBean.setToward("R");
                            if (seleteBean.getColor() == 1){
                                v.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_r);
                            }else {
                                v.setBackgroundResource(R.drawable.base_condition_bg_option_lable_un_r);
                            }
                            seleteBean.setScaleX((v.getX() + width) / contextWidth);

                        } else {
                            // A flip is refused when the label would pass the right edge after
                            // moving right by its own width.
                            if (v.getX() + v.getWidth() * 2 > contextWidth) {
                                return true;
                            }
                            //自内向外布局
                            //移动动画
                            ObjectAnimator animator1 = null;
                            ObjectAnimator animatorY = null;
                            animatorY = ObjectAnimator.ofFloat(v, "y", v.getY(), v.getY());
                            animator1 = ObjectAnimator.ofFloat(v, "x", v.getX(), v.getX() + v.getWidth());

                            AnimatorSet set1 = new AnimatorSet();
                            set1.playTogether(animator1, animatorY);
                            set1.setDuration(0);
                            set1.start();

                            seleteBean.setToward("L");
                            if (seleteBean.getColor() == 1){
                                v.setBackgroundResource(R.drawable.base_condition_bg_option_lable_no_l);
                            }else {
                                v.setBackgroundResource(R.drawable.base_condition_bg_option_lable_un_l);
                            }
                            seleteBean.setScaleX(v.getX() / contextWidth);

                        }

                    }

                    break;
                // Other actions, such as cancel, are not consumed.
                default:
                    return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * Measures the view on the spot so its width is known before layout; used to place labels and
     * to set right-side anchors.
     */
    public int getViewWidth(View v) {
        v.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        return v.getMeasuredWidth();
    }

    public int getViewHeight(View v) {
        v.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        return v.getMeasuredHeight();
    }


    /**
     * Sets the content size that placement and dragging use; hxOptions later reads it again from
     * the view's measured size, so whichever ran last decides.
     */
    public void initContentSize(int w, int h) {
        contextWidth = w;
        contextHeight = h;
    }

    /**
     * Returns 8 whatever list is passed.
     */
    private int getScore(List<DefectspotBean> defects){

        return 8;

    }



}
