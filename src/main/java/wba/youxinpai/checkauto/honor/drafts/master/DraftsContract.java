/*
 * Pairs a list presenter with its view callbacks for a draft's module checklist. The presenter
 * asks MUtils for the B2B module list of a car record and turns it into CheckModuleBean rows with
 * their status. It records each row's position under the record's upload key and keeps a fixed
 * key-to-icon table for the view. It can request the task status from the server and wipe one
 * module's stored step, pictures, defects, videos, tags and films. getIndex reads the position map
 * that initCheckModules creates, so it has to run after initCheckModules.
 */
package wba.youxinpai.checkauto.honor.drafts.master;

import android.content.Context;
import android.util.ArrayMap;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import wba.youxinpai.checkauto.honor.base.check.ModuleBean;
import wba.youxinpai.checkauto.honor.base.common.C;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.CarPictureHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.FilmHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoInfoHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.VideoTagHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.util.M;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.base.view.BaseView;
import wba.youxinpai.checkauto.honor.checklist.adapter.CommonViewHolder;
import wba.youxinpai.checkauto.honor.checklist.presenter.CheckListBasePresenter;
import wba.youxinpai.checkauto.honor.checklist.resp.CheckModuleBean;
import wba.youxinpai.checkauto.honor.checklist.resp.RespTaskStatusBean;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.drafts.R;

public interface DraftsContract {
    class Presenter<T extends View> extends CheckListBasePresenter<View> {
        /**
         * moduleKeys and moduleIcons are parallel arrays: the key at index i gets the icon at
         * index i, so both must keep the same length and order (25 entries each now).
         */
        private final String[] moduleKeys = {"CT", "FDJC", "YQCS", "YQNS", "YHCS", "YHNS", "CW", "HBX",
                "ZHCS", "ZHNS", "ZQCS", "ZQNS", "HSCJC", "maintenance_record", "video_manager", "FWZZ", "ZJSX", "CXXX", "CSZT", "ZHPJ", "OBD", "JDJC", "ZBZ", "GKSPPS", "CKSM"};
        private final int[] moduleIcons = {R.drawable.base_checklist_ic_ct, R.drawable.base_checklist_ic_fdjc, R.drawable.base_checklist_ic_yqcs,
                R.drawable.base_checklist_ic_yqns, R.drawable.base_checklist_ic_yhcs, R.drawable.base_checklist_ic_yhns,
                R.drawable.base_checklist_ic_cw, R.drawable.base_checklist_ic_hbx, R.drawable.base_checklist_ic_zhcs,
                R.drawable.base_checklist_ic_zhns, R.drawable.base_checklist_ic_zqcs, R.drawable.base_checklist_ic_zqns,
                R.drawable.base_checklist_ic_hscjc, R.drawable.base_checklist_ic_weibao, R.drawable.base_checklist_ic_shipin,
                R.drawable.base_checklist_ic_fwzz, R.drawable.base_checklist_ic_zjsx, R.drawable.base_checklist_ic_cxxx,
                R.drawable.base_checklist_ic_cszt, R.drawable.base_checklist_ic_zhpj, R.drawable.base_checklist_ic_obd
                , R.drawable.base_checklist_ic_jd, R.drawable.base_checklist_ic_zbz, R.drawable.base_checklist_ic_zbz,
                R.drawable.base_checklist_ic_cksm};
        /**
         * Both maps start null and are created lazily, each wrapped in a synchronized ArrayMap.
         */
        private volatile Map<String, Integer> indexMap;
        private volatile Map<String, Integer> iconMap;

        public Presenter(Context context, View mView) {
            super(context, mView);
        }

        public void checkTaskStatus(Map<String, String> params) {
            // The Gson TypeToken keeps the generic response type
            // BaseResponseVo<RespTaskStatusBean> for executeGet; 100304 is the request code passed
            // with it.
            executeGet(C.taskUrl.TASK_STATUS_URL, 100304, params, new TypeToken<BaseResponseVo<RespTaskStatusBean>>() {
            });
        }

        /**
         * Builds the icon table, then loads the module list for the record's business type, fuel
         * type and whole-car-film flag; the listener receives the rows in list order.
         */
        public void initCheckModules(CarInformationBean bean, final CheckListB2BModuleListener listener) {
            initIconMap();
            if (indexMap == null) {
                indexMap = Collections.synchronizedMap(new ArrayMap<String, Integer>());
            }
            MUtils.getModuleList(mContext,"B2B", bean.getBusiness_type(), bean.getCheckFuelType(), bean.getWhole_car_membrane(), new MUtils.ModuleListCallback() {
                @Override
                public void onLoad(List<ModuleBean> data) {
                    List<CheckModuleBean> modules = new ArrayList<>();
                    // A null list is treated as empty, so the listener still gets called, with an
                    // empty list.
                    int len = data == null ? 0 : data.size();
                    for (int i = 0; i < len; i++) {
                        CheckModuleBean moduleBean = new CheckModuleBean();
                        moduleBean.setName(data.get(i).getModule_name());
                        moduleBean.setAlias_name(data.get(i).getModule_key());
                        moduleBean.setStatus(MUtils.getStatus(bean, data.get(i).getModule_key()));
                        modules.add(moduleBean);
                        // The position is stored under the record's upload key for the alias, not
                        // the alias itself; for example, the third module maps to 2. The map is
                        // never cleared, so keys from an earlier load stay unless they are
                        // overwritten.
                        indexMap.put(bean.getUpLoadKey(moduleBean.getAlias_name()), i);
                    }
                    if (listener != null) {
                        listener.onLoad(modules);
                    }
                }
            });
        }

        /**
         * Refills the table on every call; put overwrites the same keys, so repeated calls leave
         * the same contents.
         */
        private void initIconMap() {
            if (iconMap == null) {
                iconMap = Collections.synchronizedMap(new ArrayMap<String, Integer>());
            }
            for (int i = 0; i < moduleKeys.length; i++) {
                iconMap.put(moduleKeys[i], moduleIcons[i]);
            }
        }

        /**
         * Returns -1 when the table has not been built yet or the key is unknown.
         */
        public int getIcon(String alias_key) {
            if (iconMap != null && iconMap.containsKey(alias_key)) {
                return iconMap.get(alias_key);
            }
            return -1;
        }

        /**
         * A null name or an unknown key gives -1; indexMap must already exist, since it is
         * dereferenced without a null check.
         */
        public int getIndex(String moduleName) {
            if (moduleName == null) {
                return -1;
            }
            Integer index = indexMap.get(moduleName);
            if (index == null) {
                return -1;
            }
            return index;
        }

        /**
         * Linear match against VIDEO_MODULE_KEYS_B2C; a null aliasKey throws NullPointerException
         * at equals.
         */
        public boolean isConditionModule(String aliasKey) {
            for (int i = 0; i < M.ModuleAlias.VIDEO_MODULE_KEYS_B2C.length; i++) {
                if (aliasKey.equals(M.ModuleAlias.VIDEO_MODULE_KEYS_B2C[i]))
                    return true;
            }
            return false;
        }

        /**
         * Returns without doing anything when the current user has no record with this id.
         * Otherwise it resets the module's entry in check_step to 0, saves only the step field,
         * and deletes the module's video info, pictures, defect spots, video tags and films.
         */
        public void clearModuleData(int informationId, String moduleName) {
            CarInformationBean bean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
            if (bean == null) {
                return;
            }
            bean.setCheck_step(MUtils.getCheckStep(bean.getCheck_step(), moduleName, 0, true));
            VideoInfoHelper.getInstance().deleteVideoInfo(informationId, moduleName);
            CarInformationHelper.getInstance().updateCarInfoCheckStep(bean);
            CarPictureHelper.getInstance().deleteCarpicByModuleKey(Master.getMasterId(), informationId, moduleName);
            DefectspotHelper.getInstance().deleteDefectspotByModuleKey(Master.getMasterId(), informationId, moduleName);
            VideoTagHelper.getInstance().deleteVideoTag(informationId, moduleName);
            FilmHelper.getInstance().deleteFilmByModulKey(informationId, moduleName);

        }

        public interface CheckListB2BModuleListener {
            void onLoad(List<CheckModuleBean> data);
        }
    }

    /**
     * Callbacks the presenter's host implements to bind checklist rows, handle navigation between
     * modules and show dialogs.
     */
    interface View extends BaseView {
        void bindItemData(CommonViewHolder commonViewHolder, int position, CheckModuleBean moduleBean);

        void bindItemListener(CommonViewHolder commonViewHolder, int position, CheckModuleBean moduleBean);

        void bindListenerModify(CommonViewHolder commonViewHolder, int position, CheckModuleBean moduleBean);

        void handleJumpPage(String alias, int position);

        void toNextModule(String alias, boolean isJump);

        void showAlterAlertDialog(CheckModuleBean moduleBean, int position);

        void checkBroken();

        void checkTaskStatus();

        void showTaskIsCanceledDialog(String tip);
    }
}
