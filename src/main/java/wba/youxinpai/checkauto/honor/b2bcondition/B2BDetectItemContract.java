/*
 * Declares the View, Model and Presenter contracts for the B2B detection-item screen hosted by
 * B2BDetectActivity. The View covers pages, dialogs, mosaic editing and toolbar state. The Model
 * keeps the ids of the current record, part and detection item and gives access to stored defect
 * spots and car information. The abstract Presenter links the two through BasePresenter's View and
 * Model type parameters. Only signatures appear here, so call order comes from the
 * implementations.
 */
package wba.youxinpai.checkauto.honor.b2bcondition;

import android.content.Context;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.List;

import wba.youxinpai.checkauto.honor.base.check.DefectSubItemBean;
import wba.youxinpai.checkauto.honor.base.common.function.Consumer;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.resp.WeibaoListBean;
import wba.youxinpai.checkauto.honor.carcheck.base.BaseModel;
import wba.youxinpai.checkauto.honor.carcheck.base.BasePresenter;
import wba.youxinpai.checkauto.honor.carcheck.base.BaseView;
import wba.youxinpai.checkauto.honor.carcheck.mask.Region;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;

public class B2BDetectItemContract {

    /**
     * Screen side; getParentActivity ties it to B2BDetectActivity, whose back key is routed to
     * onBack.
     */
    public interface View extends BaseView {
//        初始化其他信息
        void initOptionData();

//        初始化维保信息
        void initWeiBaoData();

        //        finish Activity
        void finishAct();


        //显示隐藏提示框
        void showPDialog();

        void showPop();

        void dismissPop();

        boolean finishEditOptions();

        List<DefectSubItemBean> getOthersData();

        void dismissPDialog();

        void showDisplayPage();

        /**
         * The mosaic calls work on picture paths. Show takes the picture to edit, save takes the
         * original path, and cancel takes no argument.
         */
        void showMosaicView(String picPath);

        void saveMosaicView(String originPath);

        void cancelMosaicView();

        void showOtherPage();

        void setResumefromwhere(int resumefromwhere);

        void showFinishDialog();

        void showEditPage(String title, String info);

        void deleteEditPage();

        boolean getisMosaic();

        boolean canPreview();

        void showWeiBaoDialog(int type);

        Fragment getMyFragment();

        void showNoPartDialog();

        /**
         * Preview and finish buttons are enabled separately, so each can be on or off alone.
         */
        void updateToolbarState(boolean enablePreview,boolean enableFinish);

        void showDetectitemRecycleView(List<AreaDefectsBean> areaDefectsBeans);

        void showModifyItemDialog(int type);

        boolean saveOtherData();

        void onBack();

        void goNextView();

        void setDefectpicNum(String s);

        void repealOption();

        int getPageType();

        int isFuse();

        void setRightButtonText(String string);

        B2BDetectActivity getParentActivity();

        void loadResult(boolean isSuccess);

        /**
         * The dialog gets a listener so it can report an area change back through
         * IDetect.IAreaChangeListener.
         */
        void showBatteryTmpDialog(IDetect.IAreaChangeListener listener);
    }

    /**
     * Ids are held through setter and getter pairs, but most defect-spot queries take car id,
     * information id and item id as arguments instead of reading the stored values.
     */
    public interface Model extends BaseModel {
        //模块编号
        void setBusinessType(String businessType);

        void setInformation_id(int information_id);

        void setCarid(int carid);

        void setTaskid(int taskid);

        int getInformation_id();

        List<DefectspotBean> queryDefectspotCarPictures();

        int getCarid();

        int getTaskid();

        /**
         * isLastPart, getPart, setPart and nextPart together form the model's cursor over parts.
         */
        boolean isLastPart();

        int getPart();

        void setPart(int part);

        void nextPart();

        int addOrUpdateDefectspot(DefectspotBean defectspotBean);

        /**
         * This overload returns all matches for an item in an ArrayMap keyed by Integer. The next
         * one narrows the lookup by pic_id to a single bean.
         */
        ArrayMap<Integer, DefectspotBean> queryDefectspot(int carId, int information_id, String itemid);

        DefectspotBean queryDefectspot(int carId, int information_id, String itemid, int pic_id);

        List<DefectspotBean> queryAllDefectspots(int carId, int information_id, String itemid);

        /**
         * The delete calls differ by scope: one item, a whole module key, by pic id, or the
         * no-part entries of an item.
         */
        int deleteItemDefectspot(int carId, int information_id, String itemid);

        int deleteDefectspotByModuleKey(int carId, int information_id, String moduleKey);

        int deleteDefectspotBypic_id(int carId, int information_id, String itemid);

        /**
         * Counterpart of addOrUpdateDefectspot for defect spots stored without an area.
         */
        int addOrUpdateNoAreaDefectspot(DefectspotBean defectspotBean);

        void updateAreaDefectsType(int areaid, int type);

        int deleteItemNoPartDefectspot(int carId, int information_id, String itemid);

        //检测项id
        void setDetectItemid(String detectItemid);

        String getDetectItemid();

        //获取最大子检测项下标，从0开始
        int getMaxSubItemIndex();

        //是否是最后一项检测项
        boolean isLastItem(int checkItem);

        // 检测项分区信息
        List<AreaDefectsBean> getAreaDefectList();

        // 热区信息
        HashMap<String, List<Region>> getHotRegionData();

        DefectspotBean queryDefectspotPic(int carid, int information_id, String itemid);

        /**
         * Reports its outcome through the Consumer instead of a return value.
         */
        void initConfigs(Consumer<Boolean> consumer);

        void initCurData(int index);

        /**
         * Uses the same user id and information id pair that the remark screen uses to find a car
         * record.
         */
        CarInformationBean queryCarInfo(int userId, int informationId);

        int updateCarInfoCheckStep(CarInformationBean carInfo);

        int updateCarInfoModuleStatus(String moduleKey, CarInformationBean carInfo);

        /**
         * The video state is an int kept by the model and written back through saveVideoState.
         */
        int getVideoState();

        void saveVideoState(int saveVideoState);

        String getTitle();

        //检测项清单的长度
        int getChecklistsize();
    }

    /**
     * Abstract base that BasePresenter binds to this contract's View and Model types.
     */
    public static abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * Takes a header type, a part index, an inspector voice string and a Boolean callback for
         * the result of initialisation.
         */
        public abstract void initBaseConfig(int headType, int part_index, String inspectorvoice, Consumer<Boolean> initChangeListener);

        public abstract String getDetectItemid();

        public abstract void normal_click(int checkcase);

        public abstract void saveCarLog(String resourceCarDefectsAttr);

        public abstract void setRightButtonText(String button_text_repeat);

        public abstract boolean clearData();

        public abstract AreaDefectsBean getCurAreaDefectBean();

        public abstract void saveNoPartData();

        public abstract void saveItemStep();

        public abstract void updataDefectspotTime();

        public abstract void updataOptionsTime();

        public abstract void saveitemVideo();


        /**
         * filterAreaDefectsList and getCurAreaDefectsList both work on the current area-defect
         * list that View.showDetectitemRecycleView displays.
         */
        public abstract void filterAreaDefectsList();

        public abstract List<AreaDefectsBean> getCurAreaDefectsList();

        public abstract void isShowWeiBaoDialog(int upload);

        public abstract List<WeibaoListBean.WeibaoBean> getCurWeiBaoInfo();

        public abstract int getInformation_id();

        public abstract List<String> getIntroducePic();

        public abstract int getIsmodify();

        /**
         * Takes the load-result time as a long with the item data.
         */
        public abstract void saveCheckitemData(long loadResultTime);

        public abstract int getCurUploadStatus();

        public abstract int getCurFuseStatus();

        public abstract void saveInfoStatus();

        public abstract int getCurMaxItemIndex();

        /**
         * Returns a boolean so the caller can tell whether it moved on to another item.
         */
        public abstract boolean gotoNextItem();

        /**
         * Needs a Context together with the index of what to upload.
         */
        public abstract void uploadData(Context mContext, int index);

        public abstract int getCurArea_type();

        /**
         * Clears by sub-item code and reports the result as a boolean.
         */
        public abstract boolean clearItemData(String subItemCode);

        public abstract List<DefectspotBean> getCarPictureBeanList();
    }
}
