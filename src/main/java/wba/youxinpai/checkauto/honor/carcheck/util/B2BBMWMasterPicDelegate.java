/*
 * Builds the fixed list of main-photo slots for one inspection case as AreaDefectsBean objects.
 * getMasterDDrawing walks MAIN_PIC_KEY_B2B in order. For each key, initAreaMainPicData creates a
 * bean with the title, tip text and sample image. initAreamosaicStickerForegroundData then sets
 * the camera foreground, optional mask, mosaic, original-save flag and module key on that same
 * bean. A single lazily created instance is reached through getInstance, and getDeleteKey reports
 * no keys to delete.
 */
package wba.youxinpai.checkauto.honor.carcheck.util;

import android.content.Context;

import java.util.ArrayList;

import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.common.R;

public class B2BBMWMasterPicDelegate extends MasterPicUtils {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static B2BBMWMasterPicDelegate instance;

    /**
     * Package-private, so classes in this package may still construct it directly; other callers
     * go through getInstance.
     */
    B2BBMWMasterPicDelegate() {
    }

    public static B2BBMWMasterPicDelegate getInstance() {
        if (instance == null) {
            instance = new B2BBMWMasterPicDelegate();
        }
        return instance;
    }

    /**
     * The order here is the order of beans in getMasterDDrawing's list, 17 slots in all. Every key
     * needs a matching case in initAreaMainPicData, otherwise its bean carries only the file type
     * and the isFas flag.
     */
    private static final int[] MAIN_PIC_KEY_B2B = new int[]{
            185, 186, 187, 188, 189, 190, 191, 192, 193, 194, 195, 196, 197, 198, 291, 292, 293};

    /**
     * These keys receive the mask overlay in initAreamosaicStickerForegroundData. All 7 also
     * appear in MAIN_PIC_KEY_B2B.
     */
    private static final int[] MAIN_PIC_MASK_KEY_B2B = new int[]{
            185, 186, 189, 188, 192, 195, 196};

    @Override
    public int[] getMainPicKey() {
        // Returns the shared static array itself, so a caller that writes into it changes the slot
        // list for every later call.
        return MAIN_PIC_KEY_B2B;
    }

    @Override
    public ArrayList<AreaDefectsBean> getMasterDDrawing(Context context) {
        // A new list of newly built beans is made on each call, so callers may modify the result
        // without affecting later calls.
        ArrayList<AreaDefectsBean> list = new ArrayList<>();
        for (int aMAIN_PIC_KEY_B2B : MAIN_PIC_KEY_B2B) {
            // The order matters: initAreaMainPicData must run first because the foreground step
            // reads the file type it sets.
            AreaDefectsBean bean = initAreamosaicStickerForegroundData(initAreaMainPicData(aMAIN_PIC_KEY_B2B, context));
            list.add(bean);
        }
        return list;
    }

    @Override
    public int[] getDeleteKey() {
        // A fresh empty array, meaning this case has no keys to delete.
        return new int[]{};
    }

    /**
     * 配置拍照界面参数
     */
    AreaDefectsBean initAreamosaicStickerForegroundData(AreaDefectsBean bean) {
        // Keys 185 and 189 get the 45 foreground image; every other key, including ones with no
        // case below, gets the 90 image.
        int file_type_key = bean.getFileType();
        if (file_type_key == 185 || file_type_key == 189) {
            bean.setTeachImgId(R.drawable.base_condition_camera_foreground_45);
        } else {
            bean.setTeachImgId(R.drawable.base_condition_camera_foreground_90);
        }
        // The mask keys are distinct, so at most one matches. Keys outside the list keep whatever
        // mask id the new bean starts with.
        for (int aMAIN_PIC_MASK_KEY_B2B : MAIN_PIC_MASK_KEY_B2B) {
            if (file_type_key == aMAIN_PIC_MASK_KEY_B2B) {
                bean.setMaskImgId(R.drawable.base_bm_photo_mengceng);
            }
        }
        // These three settings are applied to every bean regardless of key, and all beans of this
        // set share module key "BMWZT".
        bean.setHasMosaic(true);
        bean.setNeedSaveOrigPic(true);
        bean.setModule_key("BMWZT");
        return bean;
    }

    /**
     * 配置图片的文字信息
     */
    public AreaDefectsBean initAreaMainPicData(int file_type_key, Context context) {
        // Each call makes a new bean, and isFas is 1 for every key.
        AreaDefectsBean bean = new AreaDefectsBean();
        bean.setFileType(file_type_key);
        bean.setIsFas(1);
        // Each case sets the same text as both title and tip. A key with no case leaves title, tip
        // and image unset, and the bean is still returned.
        switch (file_type_key) {
            case 185:
                bean.setTitle("前侧35°");
                bean.setImgShow(R.drawable.base_condition_sectionpic_img_bmw_front35);
                bean.setTipText("前侧35°");
                break;
            case 186:
                bean.setTitle("正前");
                bean.setImgShow(R.drawable.base_condition_sectionpic_img_bmw_zhengqian);
                bean.setTipText("正前");
                break;
            case 187:
                bean.setTitle("正后");
                bean.setImgShow(R.drawable.base_condition_sectionpic_img_bmw_zhenghou);
                bean.setTipText("正后");
                break;
            case 188:
                bean.setTitle("车身左侧");
                bean.setImgShow(R.drawable.base_condition_sectionpic_img_bmw_zuo_ce);
                bean.setTipText("车身左侧");
                break;
            case 189:
                bean.setTitle("右后35°");
                bean.setImgShow(R.drawable.base_condition_sectionpic_img_bmw_youhou35);
                bean.setTipText("右后35°");
                break;
            case 190:
                bean.setTitle("车轮细节");
                bean.setImgShow(R.drawable.base_condition_sectionpic_img_bmw_xijie);
                bean.setTipText("车轮细节");
                break;
            case 191:
                bean.setTitle("内景");
                bean.setImgShow(R.drawable.base_condition_sectionpic_img_bmw_neijing);
                bean.setTipText("内景");
                break;
            case 192:
                bean.setTitle("驾驶座位");
                bean.setImgShow(R.drawable.base_condition_sectionpic_img_bmw_jszw);
                bean.setTipText("驾驶座位");
                break;
            case 193:
                bean.setTitle("方向盘");
                bean.setImgShow(R.drawable.base_condition_sectionpic_img_bmw_fxp);
                bean.setTipText("方向盘");
                break;
            case 194:
                bean.setTitle("档把");
                bean.setImgShow(R.drawable.base_condition_sectionpic_img_bmw_db);
                bean.setTipText("档把");
                break;
            case 195:
                bean.setTitle("仪表盘");
                bean.setImgShow(R.drawable.base_condition_sectionpic_img_bmw_ybp);
                bean.setTipText("仪表盘");
                break;
            case 196:
                bean.setTitle("后排座椅");
                bean.setImgShow(R.drawable.base_condition_sectionpic_img_bmw_hpzy);
                bean.setTipText("后排座椅");
                break;
            case 197:
                bean.setTitle("发动机舱");
                bean.setImgShow(R.drawable.base_condition_sectionpic_img_bmw_fdjc);
                bean.setTipText("发动机舱");
                break;
            case 198:
                bean.setTitle("后备箱");
                bean.setImgShow(R.drawable.base_condition_sectionpic_img_bmw_hbx);
                bean.setTipText("后备箱");
                break;
            case 291:
                bean.setTitle("车钥匙");
                bean.setImgShow(R.drawable.base_condition_sectionpic_img_78);
                bean.setTipText("车钥匙");
                break;
            case 292:
                bean.setTitle("铭牌");
                bean.setImgShow(R.drawable.base_condition_sectionpic_img_83);
                bean.setTipText("铭牌");
                break;
            case 293:
                bean.setTitle("车架号");
                bean.setImgShow(R.drawable.base_condition_sectionpic_img_144);
                bean.setTipText("车架号");
                break;
        }
        return bean;
    }

}
