/*
 * Groups the CarPicBean shape, the key, name and url of one photo, for photo re-upload data.
 */
package wba.youxinpai.checkauto.honor.base.resp;

/**
 * 简    述：EditPhotoBean 采集的照片补传（ReqCaijiZPBHSC）
 */
public class EditPhotoBean {

    /** 一张照片：key、名称、地址 */
    public static class CarPicBean {
        private String key;
        private String name;
        private String url;
    }
}
