/*
 * Supplies the 26 main-photo slots of a second case by reusing B2BMasterPicDelege's inherited
 * initAreaMainPicData for the text of each key. Its own foreground rules replace the parent's, and
 * beans are returned in the order of MAIN_PIC_KEY_B2CCaiJian. One lazily created instance is
 * reached through getInstance.
 */
package wba.youxinpai.checkauto.honor.carcheck.util;

import android.content.Context;

import java.util.ArrayList;

import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.common.R;

public class B2CCaiJianMasterPicDelege extends B2BMasterPicDelege {
    private static B2CCaiJianMasterPicDelege instance;

    public static B2CCaiJianMasterPicDelege getInstance() {
        if (instance == null)
            instance = new B2CCaiJianMasterPicDelege();
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private B2CCaiJianMasterPicDelege() {

    }

    /**
     * The order is the display order of the returned beans; the keys are not sorted.
     */
    private static final int[] MAIN_PIC_KEY_B2CCaiJian = new int[]{
            2, 1, 3, 18, 25, 26, 21, 7, 8, 31, 29, 30, 9, 20, 34, 17, 67, 19, 73, 15, 14, 45, 46, 48, 5, 16
    };

    @Override
    public int[] getMainPicKey() {
        return MAIN_PIC_KEY_B2CCaiJian;
    }

    @Override
    public ArrayList<AreaDefectsBean> getMasterDDrawing(Context context) {
        ArrayList<AreaDefectsBean> list = new ArrayList<>();
        for (int aMAIN_PIC_KEY_B2CCaiJian : MAIN_PIC_KEY_B2CCaiJian) {
            // The text and image come from the inherited initAreaMainPicData, and the override
            // below then sets the camera settings on that bean.
            AreaDefectsBean bean = initAreamosaicStickerForegroundData(initAreaMainPicData(aMAIN_PIC_KEY_B2CCaiJian, context));
            list.add(bean);
        }
        return list;
    }

    @Override
    public AreaDefectsBean initAreamosaicStickerForegroundData(AreaDefectsBean bean) {

        int fileKey = bean.getFileType();
        // Keys 1 and 45 use the 45 foreground and keys 2 and 14 the foreground_2 image, both with
        // a sticker. All other keys use the 90 image, and their sticker flag is not set here. No
        // mask is set in this override.
        if (fileKey == 1 || fileKey == 45) {
            bean.setTeachImgId(R.drawable.base_condition_camera_foreground_45);
            bean.setHasSticker(true);
        } else if (fileKey == 2 || fileKey == 14) {
            bean.setTeachImgId(R.drawable.base_condition_camera_foreground_2);
            bean.setHasSticker(true);
        } else {
            bean.setTeachImgId(R.drawable.base_condition_camera_foreground_90);
        }
        bean.setHasMosaic(true);
        bean.setNeedSaveOrigPic(true);
        // Every bean of this set gets module key "ZPCJ".
        bean.setModule_key("ZPCJ");
        return bean;
    }
}
