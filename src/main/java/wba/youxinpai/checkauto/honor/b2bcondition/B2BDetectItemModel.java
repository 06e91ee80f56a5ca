/*
 * Tracks a B2B vehicle-condition check one module at a time and supplies the per-module item lists
 * and their statuses. initConfigs loads the module list asynchronously, drops the excluded module
 * keys, and stores each kept module's area list in configs under a gap-free index. itemIndex picks
 * the current module, and the same index selects its title and key from the M.ModuleAlias arrays.
 * getAreaDefectList builds the current module's item list, which initCurData and isLastItem then
 * read and nextPart discards, so the list must be rebuilt after each module change before statuses
 * are set. The remaining methods pass through to the database helpers, with the information id
 * held in the DefectspotUtils singleton.
 */
package wba.youxinpai.checkauto.honor.b2bcondition;

import androidx.collection.ArrayMap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import wba.youxinpai.chake.library.utils.Utils;
import wba.youxinpai.checkauto.honor.base.check.AreaBean;
import wba.youxinpai.checkauto.honor.base.check.ModuleBean;
import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.common.function.Consumer;
import wba.youxinpai.checkauto.honor.base.db.helper.CarInformationHelper;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.db.resp.DefectspotBean;
import wba.youxinpai.checkauto.honor.base.util.FileUtils;
import wba.youxinpai.checkauto.honor.base.util.M;
import wba.youxinpai.checkauto.honor.base.util.MUtils;
import wba.youxinpai.checkauto.honor.carcheck.mask.Region;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.carcheck.utils.DefectspotUtils;

public class B2BDetectItemModel implements B2BDetectItemContract.Model
{
    /**
     * Item status codes stored on each AreaDefectsBean by initCurData; B2BDetectItemAdapter maps
     * each one to a text colour and icon.
     */
    public static final int DETECT_NOCHECK = 1;
    public static final int DETECT_NORMAL = 2;
    public static final int DETECT_ABNORMAL = 3;
    public static final int DETECT_GOING = 4;

    private String businessType;
    private int mCarid;
    private int mTaskid;
    private List<AreaDefectsBean> mAreaDefectsList;
    /**
     * Index of the current module: a key into configs and an index into
     * M.ModuleAlias.MODULE_NAMES_B2B and MODULE_KEYS_B2B.
     */
    private int itemIndex = 0;

    /**
     * Highest item index recorded as reached in the current module, parsed from the car's
     * check_step; items at or below it count as checked.
     */
    private int maxSubItemIndex = 0;

    /**
     * Kept module position to area list; keys run 0..n-1 with no gaps, which is why size() - 1 is
     * treated as the last module.
     */
    HashMap<Integer, List<AreaBean>> configs = new HashMap<>();

    /**
     * Filled lazily on the first getHotRegionData call and reused afterwards.
     */
    private HashMap<String, List<Region>> mHotRegionData;
    /**
     * Item whose defect pictures queryDefectspotCarPictures loads; set through setDetectItemid.
     */
    public String detectItemid;

    /**
     * The callback runs from onLoad only after configs is filled, and it receives true even when
     * the module list is null and nothing was added.
     */
    @Override
    public void initConfigs(Consumer<Boolean> callback)
    {
        int informationId = getInformation_id();
        CarInformationBean carInfo = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), informationId);
        MUtils.getModuleList(Utils.getContext(), businessType, -1, carInfo.getCheckFuelType(), carInfo.getWhole_car_membrane(), new MUtils.ModuleListCallback()
        {
            @Override
            public void onLoad(List<ModuleBean> channels)
            {
                inflateModuleConfigs(channels);
                if (callback != null)
                {
                    callback.accept(true);
                }
            }
        });
    }


    /**
     * Keeps modules in load order and skips listed keys, numbering only the kept ones; e.g. keys
     * [A, video_manager, B] give configs {0: A's areas, 1: B's areas}. The SHANGQI list differs
     * only in not skipping FWZZ, so that module gets a slot for that business type.
     */
    private void inflateModuleConfigs(List<ModuleBean> channels)
    {
        if (channels == null)
        {
            return;
        }

        int module_index = 0;
        for (int i = 0; i < channels.size(); i++)
        {
            if ("SHANGQI".equals(businessType))
            {
                if (!(channels.get(i).getModule_key().equals("maintenance_record")
                        || channels.get(i).getModule_key().equals("video_manager")
                        || channels.get(i).getModule_key().equals("ZJSX")
                        || channels.get(i).getModule_key().equals("CXXX")
                        || channels.get(i).getModule_key().equals("CSZT")
                        || channels.get(i).getModule_key().equals("ZHPJ")
                        || channels.get(i).getModule_key().equals("JDJC")
                        || channels.get(i).getModule_key().equals("OBD")
                        || channels.get(i).getModule_key().equals("GKSPPS")
                        || channels.get(i).getModule_key().equals("CKSM")))

                {
                    configs.put(module_index, channels.get(i).getArea_list());
                    module_index++;
                }
            } else
            {
                if (!(channels.get(i).getModule_key().equals("maintenance_record")
                        || channels.get(i).getModule_key().equals("video_manager")
                        || channels.get(i).getModule_key().equals("FWZZ")
                        || channels.get(i).getModule_key().equals("ZJSX")
                        || channels.get(i).getModule_key().equals("CXXX")
                        || channels.get(i).getModule_key().equals("CSZT")
                        || channels.get(i).getModule_key().equals("ZHPJ")
                        || channels.get(i).getModule_key().equals("JDJC")
                        || channels.get(i).getModule_key().equals("OBD")
                        || channels.get(i).getModule_key().equals("GKSPPS")
                        || channels.get(i).getModule_key().equals("CKSM")))

                {
                    configs.put(module_index, channels.get(i).getArea_list());
                    module_index++;
                }
            }
        }
    }


    /**
     * No bounds check, so the caller must pass an index that exists in configs and in the title
     * array used by getTitle.
     */
    @Override
    public void setPart(int part)
    {
        itemIndex = part;
    }


    /**
     * Drops the current item list so the next module's list is built fresh, then clamps at the
     * last module; with 3 modules, index 2 stays 2, and with an empty configs the clamp sets it to
     * -1.
     */
    @Override
    public void nextPart()
    {
        if (mAreaDefectsList != null)
        {
            mAreaDefectsList.clear();
            mAreaDefectsList = null;
        }

        itemIndex++;
        if (itemIndex > (configs.size() - 1))
        {
            itemIndex = configs.size() - 1;
        }
    }

    @Override
    public boolean isLastPart()
    {
        return itemIndex == (configs.size() - 1);
    }

    /**
     * Returns false until getAreaDefectList has built a list, including right after nextPart
     * cleared it.
     */
    @Override
    public boolean isLastItem(int adapterPosition)
    {
        boolean isLast = false;
        if (mAreaDefectsList != null)
        {
            isLast = (adapterPosition == mAreaDefectsList.size() - 1);
        }
        return isLast;
    }

    @Override
    public int getPart()
    {
        return itemIndex;
    }

    @Override
    public String getTitle()
    {
        return M.ModuleAlias.MODULE_NAMES_B2B[itemIndex];
    }

    /**
     * Example: check_step "5,2" with itemIndex 1 gives maxSubItemIndex 2, so items 0 to 2 become
     * normal and items from 3 on become not checked, unless the item has a stored defect spot,
     * which makes it abnormal. If check_step has no entry for this module, maxSubItemIndex keeps
     * its earlier value.
     */
    @Override
    public void initCurData(int curItem)
    {
        List<DefectspotBean> list = DefectspotHelper.getInstance().queryAllDefectspots(Master.getMasterId(), getInformation_id(), M.ModuleAlias.MODULE_KEYS_B2B[itemIndex]);
        String[] checkChecklist = CarInformationHelper.getInstance().queryCarInfo(Master.getMasterId(), getInformation_id()).getCheck_step().split(",");
        if (checkChecklist.length > itemIndex)
        {
            maxSubItemIndex = Integer.parseInt(checkChecklist[itemIndex]);
        }

        // Distinct detect item ids that already have stored defect spots in this module; a set
        // gives a constant-time lookup per item.
        HashSet<String> set = new HashSet<>();
        for (int i = 0; i < list.size(); i++)
        {
            set.add(list.get(i).getDetectitemid());
        }

        for (int i = 0; i < mAreaDefectsList.size(); i++)
        {
            if (set.contains(mAreaDefectsList.get(i).getDetectitemid()))
            {
                mAreaDefectsList.get(i).setType(DETECT_ABNORMAL);
            } else if (i <= maxSubItemIndex)
            {
                mAreaDefectsList.get(i).setType(DETECT_NORMAL);
            } else if (i > maxSubItemIndex)
            {
                mAreaDefectsList.get(i).setType(DETECT_NOCHECK);
            }
        }

        // The item being worked on is marked in progress last, overriding whatever status the loop
        // gave it.
        mAreaDefectsList.get(curItem).setType(DETECT_GOING);
    }

    /**
     * Rebuilds the list from the current module's areas on every call and replaces the list that
     * initCurData and isLastItem read.
     */
    @Override
    public List<AreaDefectsBean> getAreaDefectList()
    {
        mAreaDefectsList = DefectspotUtils.getInstance().getInitData(1, configs.get(itemIndex));
        return mAreaDefectsList;
    }

    @Override
    public HashMap<String, List<Region>> getHotRegionData()
    {
        if (mHotRegionData == null)
        {
            mHotRegionData = DefectspotUtils.getInstance().initHotRegionData();
        }
        return mHotRegionData;
    }

    /**
     * Uses whatever detectItemid was last set, so setDetectItemid must be called first for the
     * intended item.
     */
    @Override
    public List<DefectspotBean> queryDefectspotCarPictures()
    {
        return DefectspotHelper.getInstance().queryDefectspotBylist(Master.getMasterId(), getInformation_id(), detectItemid);
    }

    @Override
    public void setDetectItemid(String bean)
    {
        detectItemid = bean;
    }

    @Override
    public String getDetectItemid()
    {
        return detectItemid;
    }

    /**
     * The id lives in the DefectspotUtils singleton rather than in this model, so every user of
     * that singleton sees the same value.
     */
    @Override
    public int getInformation_id()
    {
        return DefectspotUtils.getInstance().getInformation_id();
    }

    @Override
    public void setInformation_id(int information_id)
    {
        DefectspotUtils.getInstance().setInformation_id(information_id);
    }

    @Override
    public void setBusinessType(String busType)
    {
        businessType = busType;
    }

    @Override
    public int getCarid()
    {
        return mCarid;
    }

    @Override
    public void setCarid(int carid)
    {
        mCarid = carid;
    }

    /**
     * Zero means the task id is unknown; it is then read once from the stored car info and cached
     * until setTaskid replaces it.
     */
    @Override
    public int getTaskid()
    {
        if (mTaskid == 0)
        {
            int masterId = Master.getMasterId();
            int informationId = DefectspotUtils.getInstance().getInformation_id();
            mTaskid = CarInformationHelper.getInstance().queryCarInfo(masterId, informationId).getTask_id();
        }
        return mTaskid;
    }

    @Override
    public void setTaskid(int task_id)
    {
        mTaskid = task_id;
    }

    /**
     * Reads the stored car info on every call, so it reflects the latest saveVideoState.
     */
    @Override
    public int getVideoState()
    {
        int informationId = getInformation_id();
        int masterId = Master.getMasterId();
        CarInformationBean carBean = CarInformationHelper.getInstance().queryCarInfo(masterId, informationId);
        return carBean.getHas_video();
    }

    /**
     * Does nothing when no car record exists; otherwise it updates has_video and writes the update
     * result to the task's car log.
     */
    @Override
    public void saveVideoState(int state)
    {
        int informationId = getInformation_id();
        int masterId = Master.getMasterId();
        CarInformationBean carBean = CarInformationHelper.getInstance().queryCarInfo(masterId, informationId);
        if (carBean != null)
        {
            carBean.setHas_video(state);
            int status = CarInformationHelper.getInstance().updateCarInfoHasVideo(carBean);
            FileUtils.saveCarLog(carBean.getTask_id(), "B2CDetectItemModel --> saveVideoState(" + state + ") = " + status);
        }
    }

    /**
     * Counts only the kept modules, not every loaded module.
     */
    @Override
    public int getChecklistsize()
    {
        return configs.size();
    }

    @Override
    public int getMaxSubItemIndex()
    {
        return maxSubItemIndex;
    }

    /**
     * From here to queryAllDefectspots the methods pass straight through to the helper singletons,
     * adding no checks of their own.
     */
    @Override
    public int deleteItemNoPartDefectspot(int masterId, int information_id, String module_key)
    {
        return DefectspotHelper.getInstance().deleteItemNoPartDefectspot(masterId, information_id, module_key);
    }

    @Override
    public CarInformationBean queryCarInfo(int masterId, int informationId)
    {
        return CarInformationHelper.getInstance().queryCarInfo(masterId, informationId);
    }

    @Override
    public int updateCarInfoModuleStatus(String module_status, CarInformationBean carBean)
    {
        return CarInformationHelper.getInstance().updateCarInfoModuleStatus(module_status, carBean);
    }

    @Override
    public int updateCarInfoCheckStep(CarInformationBean carBean)
    {
        return CarInformationHelper.getInstance().updateCarInfoCheckStep(carBean);
    }

    @Override
    public DefectspotBean queryDefectspotPic(int masterId, int information_id, String module_key)
    {
        return DefectspotHelper.getInstance().queryDefectspotPic(masterId, information_id, module_key);
    }

    @Override
    public int deleteItemDefectspot(int masterId, int information_id, String module_key)
    {
        return DefectspotHelper.getInstance().deleteItemDefectspot(masterId, information_id, module_key);
    }

    @Override
    public int deleteDefectspotByModuleKey(int masterId, int informationId, String module_key)
    {
        return DefectspotHelper.getInstance().deleteDefectspotByModuleKey(masterId, informationId, module_key);
    }

    @Override
    public int addOrUpdateDefectspot(DefectspotBean defectspotBean)
    {
        return DefectspotHelper.getInstance().addOrUpdateDefectspot(defectspotBean);
    }

    @Override
    public ArrayMap<Integer, DefectspotBean> queryDefectspot(int masterId, int information_id, String module_key)
    {
        return DefectspotHelper.getInstance().queryDefectspot(masterId, information_id, module_key);
    }

    @Override
    public DefectspotBean queryDefectspot(int masterId, int information_id, String module_key, int position)
    {
        return DefectspotHelper.getInstance().queryDefectspot(masterId, information_id, module_key, position);
    }

    @Override
    public int addOrUpdateNoAreaDefectspot(DefectspotBean defectspotBean)
    {
        return DefectspotHelper.getInstance().addOrUpdateNoAreaDefectspot(defectspotBean);
    }

    @Override
    public int deleteDefectspotBypic_id(int masterId, int informationId, String pic_id)
    {
        return DefectspotHelper.getInstance().deleteDefectspotBypic_id(masterId, informationId, pic_id);
    }

    @Override
    public List<DefectspotBean> queryAllDefectspots(int masterId, int informationId, String module_key)
    {
        return DefectspotHelper.getInstance().queryAllDefectspots(masterId, informationId, module_key);
    }

    /**
     * Changes the AreaBean held in configs for the current module, not the built item list;
     * positions at or beyond the area count are ignored.
     */
    @Override
    public void updateAreaDefectsType(int position, int type)
    {
        List<AreaBean> areaList = configs.get(itemIndex);
        if (areaList != null && (position < areaList.size()))
        {
            AreaBean areaBean = areaList.get(position);
            if (areaBean != null)
            {
                areaBean.setArea_type(type);
            }
        }
    }
}
