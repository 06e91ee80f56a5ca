/*
 * Adds nothing to UploadModuleTaskB2C. The constructor passes the car information, module alias
 * and context straight through, so any change to the B2C task also changes this one.
 */
package wba.youxinpai.checkauto.honor.upload.uploaddata;

import android.content.Context;

import wba.youxinpai.checkauto.honor.base.db.resp.CarInformationBean;
import wba.youxinpai.checkauto.honor.upload.base.b2c.data.UploadModuleTaskB2C;

/**
 * c2b 车源一个模块的上传任务：与 b2c 模块的上传相同（图片逐张上传后再上传模块数据）
 */
public class UploadModuleTaskC2B extends UploadModuleTaskB2C {

    public UploadModuleTaskC2B(CarInformationBean carInfo, String moduleAlias, Context context) {
        super(carInfo, moduleAlias, context);
    }
}
