/*
 * Lists the defect options for one inspection area and reports or stores what the inspector picks.
 * initData loads the defect catalogue asynchronously into mDefectItemBeanHashMap, then initView
 * inflates the layout and builds the adapters. setValues may run only after that callback reports
 * true, because it uses the views and adapters that initView creates. Area type 1 shows a
 * three-column grid: tapping an entry either opens its sub-defect list or sends the pick straight
 * to OnCheckResultListener. Types 2 to 4 show a checkable grid; getCheckList reads back the
 * checked entries and saveDeFectsData writes them to the defect-spot table. mList backs both grid
 * adapters and every path reads it.
 */
package wba.youxinpai.checkauto.honor.carcheck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import wba.youxinpai.chake.library.utils.EmptyUtils;
import wba.youxinpai.chake.library.utils.ToastUtils;
import wba.youxinpai.checkauto.honor.base.check.DefectItemBean;
import wba.youxinpai.checkauto.honor.base.check.DefectSubItemBean;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.common.function.Consumer;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.ModuleConfigure;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleConfigurePar;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleRegistryListener;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.carcheck.adapter.CheckDetectAdapter;
import wba.youxinpai.checkauto.honor.carcheck.adapter.ClickDetectAdapter;
import wba.youxinpai.checkauto.honor.carcheck.adapter.ClickDetectItemAdapter;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.common.R;

public class DefectView extends RelativeLayout {
    /**
     * Current area's defects as built by initDefects. setValues replaces the list object rather
     * than editing it, so it is handed to the adapters again through setNewData.
     */
    private List<DefectItemBean> mList = new ArrayList<>();

    private Context mContext;
    private ClickDetectAdapter clickAdapter;
    private ClickDetectItemAdapter clickItemAdapter;

    private CheckDetectAdapter checkAdapter;

    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Sub-defects of the grid entry last opened in type-1 mode; clickLinearView indexes into this
     * list.
     */
    private List<DefectSubItemBean> mList2 = new ArrayList<>();
    private TextView mHeaderTv;
    private String businessType;

    /**
     * Area type of the current AreaDefectsBean: 1 selects the tap-to-pick grid and 2, 3 or 4
     * select the checkable grid. Any other value leaves the adapter as it was. It starts at 1, so
     * initView attaches the click adapter before any area is set.
     */
    private int mType = 1;
    /**
     * Set by initData; setValues does nothing while this is -1.
     */
    private int mInfomationId;
    private OnCheckResultListener onCheckResultListener;
    CarInformationBean mCarInformationBean;
    private AreaDefectsBean mAreaDefectsBean;
    /**
     * Defect catalogue keyed by defect key, filled in onLoad. initDefects looks keys up here, so
     * while the map is empty every key counts as unknown.
     */
    HashMap<String, DefectItemBean> mDefectItemBeanHashMap = new HashMap<>();
    /**
     * Detect item ids for which saveDeFectsData also stores the joined color level string.
     */
    private List<String> areas = Arrays.asList("FDJC15", "FDJC16", "FDJC17", "FDJC18", "FDJC19", "FDJC20");


    public DefectView(Context context) {
        super(context);
        init(context);
    }

    public DefectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DefectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The constructors only keep the context; views and adapters are built later by initView, once
     * initData has loaded the catalogue.
     */
    private void init(Context context) {
        mContext = context;
    }

    /**
     * Switches the view to a new area: it rebuilds mList from the area's comma-separated defect
     * keys and attaches the adapter that matches the area type. A null bean leaves the previous
     * area displayed.
     */
    public void setValues(AreaDefectsBean mAreaDefectsBean) {
        // Hides the sub-list header in case the previous area was left with a sub-defect list
        // open.
        mHeaderTv.setVisibility(GONE);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        if (mInfomationId != -1 && mAreaDefectsBean != null) {
            this.mAreaDefectsBean = mAreaDefectsBean;
            mType = mAreaDefectsBean.getArea_type();
            //获取该区域已选的缺陷key
            String qiqangzhe = "";
            // Checkable areas read the spot row saved earlier for this area; its comma-separated
            // defect keys become the pre-checked entries in initDefects.
            if (mType == 2 || mType == 3 || mType == 4) {
                DefectspotBean defectspotBean = DefectspotHelper.getInstance().queryAreaQiMian(this.mAreaDefectsBean.getDetectitemid(), Master.getMasterId(), mInfomationId);
                if (defectspotBean != null && !"".equals(defectspotBean.getDetectdefectid())) {
                    qiqangzhe = defectspotBean.getDetectdefectid();
                }
            }
            // The adapters still hold the old list until setNewData gives them the new one below.
            mList.clear();
            mList = initDefects(this.mAreaDefectsBean.getDefects(), qiqangzhe, this.mAreaDefectsBean.getKill_direct(), this.mAreaDefectsBean.getKill_score(), this.mAreaDefectsBean.getSilver_direct());
            if (mType == 1) {
                mRecyclerView.setAdapter(clickAdapter);
                clickAdapter.setNewData(mList);
            } else if (mType == 2 || mType == 3 || mType == 4) {
                mRecyclerView.setAdapter(checkAdapter);
                checkAdapter.setNewData(mList);
            }
            mRecyclerView.setLayoutManager(mGridLayoutManager);
        }
    }

    public void setOnCheckResultListener(OnCheckResultListener onCheckResultListener) {
        this.onCheckResultListener = onCheckResultListener;
    }

    /**
     * Needs mCarInformationBean from initData, since every adapter takes its source type. The grid
     * always has 3 vertical columns; the linear manager is used only for sub-defect lists.
     */
    private void initView() {
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mGridLayoutManager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false);
        inflate(mContext, R.layout.base_condition_detect_layout, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setNestedScrollingEnabled(false);
        mHeaderTv = (TextView) findViewById(R.id.header_tv);
        mHeaderTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backFirstView();
            }
        });
        clickAdapter = new ClickDetectAdapter(mContext, R.layout.base_condition_click_detect_layout, mList, mCarInformationBean.getSource_type());
        clickItemAdapter = new ClickDetectItemAdapter(R.layout.base_condition_click_detect_item_layout, mList2, mCarInformationBean.getSource_type());
        clickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickGridView(position);
            }
        });
        clickItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickLinearView(position);
            }
        });

        checkAdapter = new CheckDetectAdapter(mContext, R.layout.base_condition_check_detect_item_layout, mList, mCarInformationBean.getSource_type());

        // The adapter is chosen from mType as it stands when initData finishes; setValues chooses
        // again for each area.
        if (mType == 1) {
            mRecyclerView.setAdapter(clickAdapter);
        } else if (mType == 2 || mType == 3 || mType == 4) {
            mRecyclerView.setAdapter(checkAdapter);
        }
        mRecyclerView.setLayoutManager(mGridLayoutManager);

    }

    /**
     * Handles a tap on a top-level grid entry. An entry with sub-defects switches the view to a
     * header plus a vertical list of those sub-defects. Any other entry is reported at once.
     */
    private void clickGridView(int position) {
        if (mList.get(position).getSub_defect_list() != null && mList.get(position).getSub_defect_list().size() > 0) {
            mHeaderTv.setVisibility(VISIBLE);
            mHeaderTv.setText(getDefectName(mList.get(position).getDefect_name()));
            mRecyclerView.setAdapter(clickItemAdapter);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mList2 = mList.get(position).getSub_defect_list();
            // Marks each sub-defect as a kill item using the current area's kill lists, with the
            // same rules as the top-level entries.
            for (int i = 0; i < mList2.size(); i++) {
                mList2.get(i).setKill(isKillDirect(mList2.get(i).getSub_defect_key(), mAreaDefectsBean.getKill_direct(), mAreaDefectsBean.getKill_score()));
            }
            clickItemAdapter.setNewData(mList2);
        } else {
            if (onCheckResultListener != null) {
                int finalType;
                // Checkable areas report their own area type; type-1 areas report the entry's own
                // defect type. Both scores are 0 and the extra string is empty.
                if (mType == 2 || mType == 3 || mType == 4) {
                    finalType = mType;
                } else {
                    finalType = mList.get(position).getDefect_type();
                }
                onCheckResultListener.onCheckedResult(new DefectSubItemBean(mList.get(position).getDefect_name(), mList.get(position).getDefect_key(), finalType, 0f, 0f, "", mList.get(position).getColor()));
            }
        }
    }

    /**
     * Breaks the name after its second character for the header. For example, "ABCDE" becomes
     * "AB\nCDE"; names of two characters or fewer are returned unchanged.
     */
    private String getDefectName(String defect_name) {
        String finalname = defect_name;
        if (defect_name.length() > 2) {
            finalname = defect_name.substring(0, 2) + "\n" + defect_name.substring(2, defect_name.length());
        }
        return finalname;
    }

    /**
     * Returns from a sub-defect list to the grid. It stores a fresh 3-column manager in
     * mGridLayoutManager, so later calls to setValues use this new one.
     */
    private void backFirstView() {
        mHeaderTv.setVisibility(GONE);
        mRecyclerView.setAdapter(clickAdapter);
        mRecyclerView.setLayoutManager(mGridLayoutManager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false));
        clickAdapter.setNewData(mList);
    }

    /**
     * Reports the tapped sub-defect, stamping it with the area type for types 2 to 4, and then
     * goes back to the grid as backFirstView does. With no listener set, nothing is reported but
     * the view still returns to the grid.
     */
    private void clickLinearView(int position) {
        mHeaderTv.setVisibility(GONE);
        if (onCheckResultListener != null) {
            if (mType == 2 || mType == 3 || mType == 4) {
                mList2.get(position).setSub_defect_type(mType);
            }
            onCheckResultListener.onCheckedResult(mList2.get(position));
        }
        mRecyclerView.setAdapter(clickAdapter);
        mRecyclerView.setLayoutManager(mGridLayoutManager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false));
        clickAdapter.setNewData(mList);
    }

    /**
     * Stores the information id and business type, loads the car record and requests the
     * module-type-2 defect catalogue. The callback receives true only after the catalogue is
     * mapped and the views are built. A null response or null result gives false and builds no
     * views.
     */
    public void initData(String type, final int informationId, final Consumer<Boolean> callback) {
        mInfomationId = informationId;
        businessType = type;
        mCarInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), mInfomationId);
        mDefectItemBeanHashMap.clear();
        ModuleConfigurePar.Req req = new ModuleConfigurePar.Req();
        req.setModuleType(2);
        ModuleConfigure.get().request(null, req, new ModuleRegistryListener() {
            @Override
            public void onLoad(ModuleConfigurePar.Rep rep) {
                if (rep != null) {
                    ArrayList<DefectItemBean> defectItemBeans = (ArrayList<DefectItemBean>) rep.getResult();
                    if (defectItemBeans != null) {
                        for (int i = 0; i < defectItemBeans.size(); i++) {
                            // A key that appears twice keeps its later entry.
                            mDefectItemBeanHashMap.put(defectItemBeans.get(i).getDefect_key(), defectItemBeans.get(i));
                        }
                        initView();
                        callback.accept(true);
                        return;
                    }
                }
                callback.accept(false);
            }
        });
    }

    /**
     * 根据关键字匹配所有缺陷项名称，组成缺陷list
     *
     * @param defects     缺陷关键字 DM001,DM002,DM003
     * @param seneted     该缺陷项已选的缺陷
     * @param seneted_kll 该缺陷项直接判死缺陷
     * @param defect_live 该缺陷项扣分判死缺陷
     */
    public List<DefectItemBean> initDefects(String defects, String seneted, String seneted_kll, String defect_live, String silver_defect_kill) {
        // Builds one new DefectItemBean for each catalogue key, in the order of the defects
        // string; the sub-defect list is passed on as it is. For example, "DM001,DM002" with only
        // DM001 known gives one entry and shows one toast. Empty or null input returns an empty
        // list.
        List<DefectItemBean> list = new ArrayList<>();
        if (defects == null || "".equals(defects)) {
            return list;
        }
        String[] defect = defects.split(",");
        for (int i = 0; i < defect.length; i++) {
            DefectItemBean defectItemBean = mDefectItemBeanHashMap.get(defect[i]);
            if (defectItemBean != null) {
                defectItemBean = new DefectItemBean(defectItemBean.getDefect_name(), defectItemBean.getDefect_key(), defectItemBean.getDefect_type(), false, defectItemBean.getColor(), true, defectItemBean.getSub_defect_list(), isKillDirect(defectItemBean.getDefect_key(), seneted_kll, defect_live), isSilverKillDirect(defectItemBean.getDefect_key(), silver_defect_kill));
                defectItemBean.setCheck(false);
                list.add(defectItemBean);
            } else {
                ToastUtils.showShortSafe("数据有误");
            }
        }
        // Checked keys that are not in the list are ignored. If a key appears twice in defects,
        // both copies are checked.
        if (mType == 2 || mType == 3 || mType == 4) {  //对该缺陷项已选的缺陷设置为已选
            if (seneted != null && !"".equals(seneted)) {
                String[] defect_checked = seneted.split(",");
                for (int i = 0; i < defect_checked.length; i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (defect_checked[i].equals(list.get(j).getDefect_key())) {
                            list.get(j).setCheck(true);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns true when the key equals an entry of seneted_kll, or when it is contained in an
     * entry of defect_live. The second test is a substring match: key "A1" matches entry "A12". An
     * empty key is never a kill.
     */
    private boolean isKillDirect(String defect_key, String seneted_kll, String defect_live) {
        if (EmptyUtils.isEmpty(defect_key)) {
            return false;
        }
        if (EmptyUtils.isNotEmpty(seneted_kll)) {
            String[] kill_array = seneted_kll.split(",");
            for (int i = 0; i < kill_array.length; i++) {
                if (defect_key.equals(kill_array[i])) {
                    return true;
                }
            }
        }
        if (EmptyUtils.isNotEmpty(defect_live)) {
            String[] live = defect_live.split(",");
            for (int i = 0; i < live.length; i++) {
                if (live[i].contains(defect_key)) {
                    return true;
                }
            }
        }
        return false;
    }
    //判断是否直接判死
    private boolean isSilverKillDirect(String defect_key, String silver_defect_kill) {
        if (EmptyUtils.isEmpty(defect_key)) {
            return false;
        }
        if (EmptyUtils.isNotEmpty(silver_defect_kill)) {
            String[] kill_array = silver_defect_kill.split(",");
            for (int i = 0; i < kill_array.length; i++) {
                if (defect_key.equals(kill_array[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取当前已选择list
     */
    public List<DefectSubItemBean> getCheckList() {
        // Builds a new list from the checked entries, each typed with the area type. For type-1
        // areas it is always empty.
        List<DefectSubItemBean> qimianzhe = new ArrayList<>();
        qimianzhe.clear();
        if (mType == 2 || mType == 3 || mType == 4) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isCheck()) {
                    qimianzhe.add(new DefectSubItemBean(mList.get(i).getDefect_name(), mList.get(i).getDefect_key(), mType, 0f, 0f, "", mList.get(i).getColor()));
                }
            }
        }
        return qimianzhe;
    }


    /**
     * 对该缺陷项重新存入选择的缺陷
     */
    public boolean saveDeFectsData() {
        // For types 2 to 4, it deletes this area's saved spot row and then writes one new row if
        // anything is checked. With nothing checked, the row stays deleted and the method still
        // returns true. Type-1 areas return true without touching storage.
        boolean flag = true;
        if (mType == 2 || mType == 3 || mType == 4) {
            List<DefectspotBean> defectspotBeans = new ArrayList<>();
            List<DefectSubItemBean> qimianzhe = getCheckList();

            // Re-queried here for the task and car ids; this local hides the field of the same
            // name.
            CarInformationBean mCarInformationBean = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), mInfomationId);
            DefectspotBean defectspotBean = DefectspotHelper.getInstance().queryAreaQiMian(mAreaDefectsBean.getDetectitemid(), Master.getMasterId(), mInfomationId);
            if (defectspotBean != null) {
                DefectspotHelper.getInstance().deleteItemOptionsDefectspot(Master.getMasterId(), mInfomationId, mAreaDefectsBean.getDetectitemid());
                // Setting the bean to null forces a new bean to be built below, so old fields are
                // never carried over.
                defectspotBean = null;
            }
            if (qimianzhe.size() > 0) {
                if (defectspotBean == null) {
                    defectspotBean = new DefectspotBean();
                    defectspotBean.setUserId(Master.getMasterId());
                    defectspotBean.setInformation_id(mInfomationId);
                    defectspotBean.setTask_id(mCarInformationBean.getTask_id());
                    defectspotBean.setCarId(mCarInformationBean.getCarid());
                    defectspotBean.setDetectitemid(mAreaDefectsBean.getDetectitemid());
                    defectspotBean.setDetectareatype(mAreaDefectsBean.getDetectareatype());
                    defectspotBean.setModule_key(mAreaDefectsBean.getModule_key());
                    defectspotBean.setArea_type(mAreaDefectsBean.getArea_type());
                    defectspotBean.setPic_id(mAreaDefectsBean.getDetectitemid());
                    defectspotBean.setDetect_item_new(mAreaDefectsBean.getModuleName());
                    defectspotBean.setDefectname(mAreaDefectsBean.getTitle());

                }
                // Joins ids, types and levels with commas and names with "|", then drops the
                // trailing separator. For example, keys A and B give "A,B" and names x and y give
                // "x|y". The list is non-empty here, so each buffer has a separator to drop.
                StringBuffer id = new StringBuffer();
                StringBuffer name = new StringBuffer();
                StringBuffer type = new StringBuffer();
                StringBuffer level = new StringBuffer();
                for (int i = 0; i < qimianzhe.size(); i++) {
                    id.append(qimianzhe.get(i).getSub_defect_key() + ",");
                    name.append(qimianzhe.get(i).getSub_defect_name() + "|");
                    type.append(qimianzhe.get(i).getSub_defect_type() + ",");
                    level.append(qimianzhe.get(i).getColor() + ",");
                }
                defectspotBean.setDetectdefectid(id.toString().substring(0, id.length() - 1));
                defectspotBean.setDetectdefectname(name.toString().substring(0, name.length() - 1));
                defectspotBean.setDetectdefecttype(type.toString().substring(0, type.length() - 1));
                String id1 = defectspotBean.getDetectitemid();
                // The level string is stored only for detect item ids listed in areas.
                if (areas.contains(id1)) {
                    defectspotBean.setDetectdefectlevel(level.toString().substring(0, level.length() - 1));
                }
                long saveFlag = DefectspotHelper.getInstance().addOrUpdateDefectspot(defectspotBean);
                // A result of zero or less from the helper counts as a failed write: it shows a
                // toast and returns false.
                if (saveFlag <= 0) {
                    ToastUtils.showShort("保存到数据库失败");
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * Sets the click flag on every entry and re-attaches the adapter for the current type so the
     * grid redraws with the new flag.
     */
    public void setIsClick(boolean click) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setClick(click);
        }
        if (mType == 1) {
            mRecyclerView.setAdapter(clickAdapter);
            clickAdapter.setNewData(mList);
        } else if (mType == 2 || mType == 3 || mType == 4) {
            mRecyclerView.setAdapter(checkAdapter);
            checkAdapter.setNewData(mList);
        }
    }

    /**
     * Receives one pick at a time: either a top-level defect with no sub-defects or one sub-defect
     * from an opened list.
     */
    public interface OnCheckResultListener {
        public void onCheckedResult(DefectSubItemBean defectSubItemBean);
    }
}
