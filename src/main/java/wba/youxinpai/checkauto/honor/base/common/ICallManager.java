/*
 * Declares the accessors through which modules reach each other's services without depending on
 * one another directly. Each service has a setter through which an implementation is registered
 * and a getter for callers. CallManager implements it, resolving unset upload services by
 * reflection and caching them.
 */
package wba.youxinpai.checkauto.honor.base.common;

import wba.youxinpai.checkauto.honor.base.common.callback.IMessageDispatcher;
import wba.youxinpai.checkauto.honor.base.common.callback.IScreenShotInterface;
import wba.youxinpai.checkauto.honor.base.common.callback.IUploadProcesser;
import wba.youxinpai.checkauto.honor.base.common.callback.JpushInterface;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataManagerB2B;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataManagerB2C;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataManagerGps;
import wba.youxinpai.checkauto.honor.upload.data.IUploadDataManagerRecheck;

/**
 * @description 跨模块调用方法接口
 * 模块间互相调用通过这个接口
 * 在宿主中替换成模块的实现
 * 在module模块之间调用注意不能直接依赖调用
 */
public interface ICallManager {

    /**
     * 获得消息推送管理对象
      */
    IMessageDispatcher getiMessageDispatcher();
    void setJpushInterface(JpushInterface jPushInterface);
    /**
     * In CallManager, a value set here is overwritten by the next successful getiMessageDispatcher
     * call.
     */
    void setiMessageDispatcher(IMessageDispatcher iMessageDispatcher);



    /**
     * 配置截图管理类
     */
    IScreenShotInterface getiScreenShotInterface();
    /**
     * Setting this before the first get stops CallManager from building its own screenshot
     * listener.
     */
    void setiScreenShotInterface(IScreenShotInterface iScreenShotInterface);




    /**
     * 设置一次上传B2B的管理
     */

    void setUploadDataManagerB2B(IUploadDataManagerB2B uploadDataManagerB2B);
    /**
     * If no B2B manager is set and the reflective lookup fails, CallManager returns a placeholder
     * whose upload call only shows a toast.
     */
    IUploadDataManagerB2B getUploadDataManagerB2B();

    /**
     * 设置一次上传B2C的管理
     */

    void setUploadDataManagerB2C(IUploadDataManagerB2C uploadDataManagerB2C);
    IUploadDataManagerB2C getUploadDataManagerB2C();
    /**
     * 设置上传GPS的管理
     */

    void setUploadDataManagerGPS(IUploadDataManagerGps uploadDataManagerB2B);
    IUploadDataManagerGps getUploadDataManagerGPS();

    /**
     * 设置复检的管理
     */

    void setUploadDataManagerRECHECK(IUploadDataManagerRecheck uploadDataManagerRECHECK);
    IUploadDataManagerRecheck getUploadDataManagerRECHECK();

    /**
     * 设置上传方法管理类
     */
    void setUploadProcesser(IUploadProcesser processer);
    /**
     * Passing null to the setter makes CallManager's next get repeat its reflective lookup.
     */
    IUploadProcesser getUploadProcesser();
}
