/*
 * Wraps a comma-separated list of module keys that are rechecked together and answers questions
 * about that list for one car. The list is split once and cached. isAllFusedComplete asks MUtils
 * for each key's status on the car, and recheckCorrect queries defect spots through
 * DefectspotHelper for the current master id and the car's fuse value.
 */
package wba.youxinpai.checkauto.honor.base.db.resp;

import android.text.TextUtils;

import java.util.List;

import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.db.helper.DefectspotHelper;
import wba.youxinpai.checkauto.honor.base.util.MUtils;

public class RecheckFuseKeysWrapper {

    private final String[] RECHECK_CONDITION_MODULE_KEYS = {"JDJC", "CT", "FDJC", "YQCS", "YQNS", "YHCS", "YHNS", "CW", "HBX", "ZHCS", "ZHNS", "ZQCS", "ZQNS", "KSRD", "FHBZ"};

    private String fused_keys;

    private String[] fusedKeysArray;

    public RecheckFuseKeysWrapper(String fused_keys) {
        this.fused_keys = fused_keys;
    }

    public String getFused_keys() {
        return fused_keys;
    }

    /**
     * fused_keys must be non-null on the first call, because split runs on it directly; the result
     * is cached and never refreshed.
     */
    public String[] getFusedKeysArray() {
        if (fusedKeysArray == null) {
            fusedKeysArray = fused_keys.split(",");
        }
        return fusedKeysArray;
    }

    /**
     * 是否存在需合并的模块
     */
    public boolean has_fused_keys() {
        return !TextUtils.isEmpty(fused_keys);
    }

    /**
     * 所有需要合并的模块检测是否完成
     */
    public boolean isAllFusedComplete(CarInformationBean car) {
        String[] mFusedKeysArray = getFusedKeysArray();
        // split drops trailing empty strings, so "," gives an empty array and returns false here,
        // while "" gives one empty key and reaches the loop.
        if (mFusedKeysArray == null || mFusedKeysArray.length == 0) {
            return false;
        }
        for (String key : mFusedKeysArray) {
            int status = MUtils.getStatus(car, key);
            // Status 2 must hold for every key; for "CT,CW" with CW at status 1, the result is
            // false.
            if (status != 2) {
                return false;
            }
        }
        return true;
    }

    /**
     * 该模块是否需要跟其他模块一起重检合并
     */
    public boolean isFusedModule(String currentModuleKey) {
        // 不存在需合并模块列表
        if (fused_keys == null) {
            return false;
        }
        // Matching is by substring, so a key such as "CS" matches "YQCS,CT" even though "CS" is
        // not a whole entry.
        return fused_keys.contains(currentModuleKey);
    }

    /**
     * 重检后是否出现缺陷数据
     *
     * @return true：重检出现缺陷
     */
    public boolean recheckCorrect(CarInformationBean car) {

        List<DefectspotBean> beans = DefectspotHelper.getInstance().queryFuseDefectspots(Master.getMasterId(), car.getId(), car.getFuse());
        StringBuilder defectids = new StringBuilder();
        StringBuilder detectdefectnames = new StringBuilder();

        // Spots with fuse status 1, 2 or 3 each contribute an id and a name from a different pair
        // of fields. Other statuses append nothing but still get a separating comma.
        if (beans.size() > 0) {
            int sum = beans.size();
            for (int i = 0; i < beans.size(); i++) {
                if (beans.get(i).getFuse_status() == 1) {
                    defectids.append(beans.get(i).getFuse_direct_detectdefectid());
                    detectdefectnames.append(beans.get(i).getFuse_direct_detectdefectname());
                } else if (beans.get(i).getFuse_status() == 2) {
                    defectids.append(beans.get(i).getFuse_score_detectdefectid());
                    detectdefectnames.append(beans.get(i).getFuse_score_detectdefectname());
                } else if (beans.get(i).getFuse_status() == 3) {
                    defectids.append(beans.get(i).getSilver_direct_detectdefectid());
                    detectdefectnames.append(beans.get(i).getSilver_direct_detectdefectname());
                }
                if (sum != 1) {
                    if (i < (sum - 1)) {
                        defectids.append(",");
                        detectdefectnames.append(",");
                    }
                }
            }
        }

        // Returns true when both joined strings are non-empty; two spots with none of the three
        // statuses still give "," and so return true.
        if (defectids.length() == 0 || detectdefectnames.length() == 0) {
            return false;
        }

        return true;
    }


}
