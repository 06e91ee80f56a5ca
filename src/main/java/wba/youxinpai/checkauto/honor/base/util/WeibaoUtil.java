/*
 * Parses the JSON maintenance record stored on a CarInformationBean into a WeibaoListBean with
 * Gson and answers two kinds of question about it: whether any usable record exists, and which
 * entries belong to a module or to a module and defect pair. Each call parses the string afresh,
 * so the filtering methods work on a new list of their own and leave the bean's stored JSON
 * untouched. The methods hold no state, so they can be called in any order.
 */
package wba.youxinpai.checkauto.honor.base.util;

import java.util.Iterator;
import java.util.List;

import wba.youxinpai.chake.library.utils.GsonUtil;
import wba.youxinpai.chake.library.utils.StringUtils;
import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.base.resp.WeibaoListBean;

public class WeibaoUtil {
    public static final String[] PAINT_RED_ARRAYS = {"喷漆"
            , "钣金"
            , "拆卸"
            , "更换"
            , "切割"
            , "异常"
            , "火烧"
            , "水淹"
            , "全损"
            , "修理"
            , "调整"
            , "校正"};

    /**
     * 是否没有维保信息
     */
    public static boolean isWeibaoEmpty(CarInformationBean info) {
        // An empty string or a bare "{}" object counts as no record without any parsing; info
        // itself must not be null here.
        if (StringUtils.isEmpty(info.getWeibao())
                || "{}".equals(info.getWeibao())) {
            return true;
        } else {
            WeibaoListBean wb = GsonUtil.getGson().fromJson(info.getWeibao(), WeibaoListBean.class);
            if (wb==null){
                return true;
            }
            // A parsed record with no URL counts as empty whatever its entry list holds.
            if (StringUtils.isEmpty(wb.getWeibao_url())){
                return true;
            }
            // Only business types 1 and 3 also require a non-empty entry list, so a record with a
            // URL and no entries is empty for type 1 but not empty for type 2.
            if (info.getBusiness_type()==1){
                if (wb.getWeibao()==null || wb.getWeibao().size()==0){
                    return true;
                }
            }else if (info.getBusiness_type()==3){
                if (wb.getWeibao()==null || wb.getWeibao().size()==0){
                    return true;
                }
            }
            return false;
        }
    }

    /**
     *  获取模块的维保信息
     * @param module_name  检测模块名
     */
    public static List<WeibaoListBean.WeibaoBean> getModuleWeibaoInfo(CarInformationBean info, String module_name) {
        // Null, not an empty list, comes back for null input, an empty string or a record with no
        // entries; a record whose entries all belong to other modules yields an empty list
        // instead.
        if (info == null
                || StringUtils.isEmpty(info.getWeibao())
                || module_name==null) {
            return null;
        } else {
            WeibaoListBean wb = GsonUtil.getGson().fromJson(info.getWeibao(), WeibaoListBean.class);
            if (wb!=null && wb.getWeibao()!=null && wb.getWeibao().size()!=0){
                List<WeibaoListBean.WeibaoBean> weibaoBeanList = wb.getWeibao();
                for (Iterator<WeibaoListBean.WeibaoBean> iterator = weibaoBeanList.iterator(); iterator.hasNext(); ) {
                    WeibaoListBean.WeibaoBean item = iterator.next();
                    // Removing through the iterator keeps the traversal valid, and because equals
                    // is called on module_name, entries whose module name is null are dropped.
                    if(!module_name.equals(item.getModule_name()))
                        iterator.remove();
                }
                return weibaoBeanList;
            }else {
                return null;
            }
        }
    }

    /**
     * 获取某缺陷项的 维保信息
     */
    public static List<WeibaoListBean.WeibaoBean> getDefectWeibaoInfo(CarInformationBean info,  String module_name, String defect_name) {
        if (info == null
                || StringUtils.isEmpty(info.getWeibao())
                || module_name==null
                || defect_name==null) {
            return null;
        } else {
            WeibaoListBean wb = GsonUtil.getGson().fromJson(info.getWeibao(), WeibaoListBean.class);
            if (wb!=null && wb.getWeibao()!=null && wb.getWeibao().size()!=0){

                List<WeibaoListBean.WeibaoBean> weibaoBeanList = wb.getWeibao();
                for (Iterator<WeibaoListBean.WeibaoBean> iterator = weibaoBeanList.iterator(); iterator.hasNext(); ) {
                    WeibaoListBean.WeibaoBean item = iterator.next();
                    // An entry survives only when both its module name and its detail name match
                    // exactly; a mismatch in either removes it.
                    if(!module_name.equals(item.getModule_name()) || !defect_name.equals(item.getDetail_name()))
                        iterator.remove();
                }
                return weibaoBeanList;
            }else {
                return null;
            }
        }
    }
}
