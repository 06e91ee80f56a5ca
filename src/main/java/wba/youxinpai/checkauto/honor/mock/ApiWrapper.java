/*
 * Joins the Retrofit request contract and the ObjectBox storage contract into one interface and
 * adds a typed image upload keyed by task id and operating user id.
 */
package wba.youxinpai.checkauto.honor.mock;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import wba.youxinpai.checkauto.honor.data.IRetrofitData;
import wba.youxinpai.checkauto.honor.data.local.strategy.IOjBoxStrategy;

public interface ApiWrapper extends IRetrofitData, IOjBoxStrategy {

    /**
     * 上传图片方法
     */

    <R> Observable excuteUploadImg(String url, String taskId, String operateUserId, TypeToken<R> typeToken);

}
