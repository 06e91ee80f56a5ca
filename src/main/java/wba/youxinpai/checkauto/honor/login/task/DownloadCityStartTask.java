/*
 * Fetches the city list from "sys/city_list" and rebuilds the local city table from it as a start
 * task. process sends the city version last stored in SPUtils and checks the response in the
 * observer. It then hands the payload to saveDB on a worker thread and reports the outcome back on
 * the UI thread through the callback. saveDB stores hot cities as JSON, replaces the city rows
 * with a placeholder row plus one row per city, and records the new version last. CityUpdateData
 * and DataDTO are the Gson shapes of the payload.
 */
package wba.youxinpai.checkauto.honor.login.task;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.SPUtils;
import wba.youxinpai.checkauto.honor.base.db.dbbase.VehicleFactory;
import wba.youxinpai.checkauto.honor.base.db.helper.ChakeCityHelper;
import wba.youxinpai.checkauto.honor.base.db.resp.ChakeCityBean;
import wba.youxinpai.checkauto.honor.data.vo.BaseResponseVo;
import wba.youxinpai.checkauto.honor.mock.ApiCode;
import wba.youxinpai.checkauto.honor.mock.ApiRxWrapper;
import wba.youxinpai.checkauto.honor.task.IStartTask;

public class DownloadCityStartTask implements IStartTask {
    /**
     * SPUtils key holding the city list version as a string; saveDB writes it and process reads it
     * back as the request's version.
     */
    public static final String CITY_VERSION = "CKCityVersion";

    @Override
    public void process(Object object, IStartTaskCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // Stays 0 when the stored value is missing (the default is "0") or is not a plain integer,
        // since a parse failure is only logged.
        int parseInt = 0;
        try {
            parseInt = Integer.parseInt(SPUtils.getInstance().getString(CITY_VERSION, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("version", parseInt);
        Observer<Object> o2 = new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                // A null emission, or one that is not a BaseResponseVo, leaves this null and ends
                // in onError; the cast does not check the generic argument.
                BaseResponseVo<CityUpdateData> responseVoPerInfo = null;
                try {
                    responseVoPerInfo = (BaseResponseVo<CityUpdateData>) o;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseVoPerInfo == null) {
                    callback.onError();
                    return;
                }
                if (ApiCode.isFailure(responseVoPerInfo.getCode())) {
                    callback.onError();
                    return;
                }
                // Effectively final copy so the anonymous Runnable below can capture it.
                BaseResponseVo<CityUpdateData> finalResponseVoPerInfo = responseVoPerInfo;
                ExecutorUtils.runInSubThred(new Runnable() {
                    @Override
                    public void run() {
                        // Carries the worker's outcome to the UI runnable; a plain local assigned
                        // in the catch would not be effectively final and so could not be
                        // captured.
                        AtomicBoolean isError = new AtomicBoolean(false);
                        try {
                            // saveDB returning false for a null res_data is not treated as an
                            // error here. Only a thrown exception sets isError, so that case still
                            // reaches callback.callback.
                            saveDB(finalResponseVoPerInfo.getRes_data());
                        } catch (Exception e) {
                            e.printStackTrace();
                            isError.set(true);
                        }
                        // The callback is invoked on the UI thread, after the database work has
                        // finished or failed.
                        ExecutorUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (!isError.get()) {
                                    callback.callback(object);
                                } else {
                                    callback.onError();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // A failure in the Rx chain ends the task with onError; onComplete does nothing
                // because onNext has already reported.
                callback.onError();
            }

            @Override
            public void onComplete() {
            }
        };
        // The TypeToken passes the full generic type so the body is parsed as
        // BaseResponseVo<CityUpdateData>.
        ApiRxWrapper.getInstances().excutePost("sys/city_list", map, new TypeToken<BaseResponseVo<CityUpdateData>>() {
        }).subscribe(o2);
    }

    /**
     * Returns false only for a null payload and true otherwise; exceptions from the database
     * propagate to the caller.
     */
    public boolean saveDB(CityUpdateData responseBean) {
        if (responseBean == null) {
            return false;
        }
        List<CityUpdateData.DataDTO> hotCities = responseBean.getHotCities();
        // Hot cities are overwritten only when the response has some, so an empty or missing list
        // keeps the previously stored JSON.
        if (hotCities != null && !hotCities.isEmpty()) {
            SPUtils.getInstance().put("hot_cities", new Gson().toJson(hotCities));
        }
        List<CityUpdateData.DataDTO> beans = responseBean.getCities();
        // An empty or missing city list returns before anything is cleared, leaving both the table
        // and the stored version unchanged.
        if (beans == null || beans.isEmpty()) {
            return true;
        }
        // Clearing the table and adding the placeholder row with id 0 happen before the
        // transaction begins, so these two steps are not part of it.
        ChakeCityHelper.getInstance().clearAllCityInfo();
        addCityInfo(null, true);
        // The transaction holds the database's connection: it runs under VehicleFactory's lock, which a
        // query on another thread takes before the connection, so neither waits on the other for ever.
        synchronized (VehicleFactory.getInstance()) {
            try {
                VehicleFactory.getInstance().getCmd().getDb().beginTransaction();
                // One ContentValues object is reused for every row and cleared after each insert,
                // so no column value carries over from the previous city.
                ContentValues values = new ContentValues();
                for (CityUpdateData.DataDTO dataDTO : beans) {
                    values.put("city_Id", dataDTO.getCityId());
                    values.put("city_Name", dataDTO.getCityName());
                    values.put("pvc_Id", dataDTO.getPvcId());
                    // Every downloaded city gets the same sort value, 0.
                    values.put("city_Sort", 0);
                    values.put("allspell", dataDTO.getAllspell());
                    VehicleFactory.getInstance().add("chakeCitys", values);
                    values.clear();
                }
                // Reached only if the whole loop finishes without throwing; without this mark,
                // endTransaction rolls the inserts back.
                VehicleFactory.getInstance().getCmd().getDb().setTransactionSuccessful();
            } finally {
                VehicleFactory.getInstance().getCmd().getDb().endTransaction();
            }
        }
        // Written only after the inserts commit, so a failed save keeps the old version and the
        // next start sends it again.
        SPUtils.getInstance().put(CITY_VERSION, responseBean.getVersion());
        return true;
    }

    /**
     * Adds one row through ChakeCityHelper. saveDB only calls it with isResetAll true, in which
     * case dataDTO is ignored (it may be null) and the row is the fixed placeholder with ids 0 and
     * spell "quanguo".
     */
    private void addCityInfo(CityUpdateData.DataDTO dataDTO, boolean isResetAll) {
        ChakeCityBean bean = new ChakeCityBean();
        if (!isResetAll) {
            bean.setCity_Id(Integer.parseInt(dataDTO.getCityId()));
            bean.setPvc_Id(bean.getPvc_Id());
            bean.setAllspell(dataDTO.getAllspell());
            bean.setCity_Name(dataDTO.getCityName());
        } else {
            bean.setCity_Id(0);
            bean.setPvc_Id(0);
            bean.setAllspell("quanguo");
            bean.setCity_Name("请选择");
        }

        ChakeCityHelper.getInstance().addCityInfo(bean);
    }

    /**
     * Returns true for any argument.
     */
    @Override
    public boolean hintTest(Object object) {
        return true;
    }

    public static class CityUpdateData implements Serializable {

        @SerializedName("has_changed")
        private Integer hasChanged;
        @SerializedName("version")
        private String version;
        @SerializedName("cities")
        private List<DataDTO> cities;
        @SerializedName("hot_cities")
        private List<DataDTO> hotCities;

        public Integer getHasChanged() {
            return hasChanged;
        }

        public void setHasChanged(Integer hasChanged) {
            this.hasChanged = hasChanged;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public List<DataDTO> getCities() {
            return cities;
        }

        public void setCities(List<DataDTO> cities) {
            this.cities = cities;
        }

        public List<DataDTO> getHotCities() {
            return hotCities;
        }

        public void setHotCities(List<DataDTO> hotCities) {
            this.hotCities = hotCities;
        }

        /**
         * One city entry; the ids arrive as strings and saveDB puts them into ContentValues as
         * given.
         */
        public static class DataDTO {

            @SerializedName("city_Id")
            private String cityId;
            @SerializedName("pvc_Id")
            private String pvcId;
            @SerializedName("allspell")
            private String allspell;
            @SerializedName("city_Name")
            private String cityName;

            public String getCityId() {
                return cityId;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public String getPvcId() {
                return pvcId;
            }

            public void setPvcId(String pvcId) {
                this.pvcId = pvcId;
            }

            public String getAllspell() {
                return allspell;
            }

            public void setAllspell(String allspell) {
                this.allspell = allspell;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }
        }
    }

}
