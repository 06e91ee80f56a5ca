/*
 * Builds the list of main inspection photo slots for one flow. A fixed array of area type codes is
 * walked in order; each code becomes an AreaDefectsBean with a title, a sample image and a
 * shooting tip, and is then given a camera overlay and capture flags. getMasterDDrawing drives the
 * two steps per code, and the base-class hooks expose the code array and an empty delete list. The
 * class is reached through a lazily created shared instance, and the array order sets the order of
 * the returned slots.
 */
package wba.youxinpai.checkauto.honor.carcheck.util;

import android.content.Context;

import java.util.ArrayList;

import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.carcheck.resp.AreaDefectsBean;
import wba.youxinpai.checkauto.honor.common.R;

public class B2BMasterPicDelege extends MasterPicUtils {
    /**
     * Shared instance, created on the first getInstance call and reused by every later call.
     */
    private static B2BMasterPicDelege instance;
    /**
     * Area type codes that getMasterDDrawing turns into slots, in this order, so reordering the
     * array reorders the returned list. Each of the 14 codes has its own case in
     * initAreaMainPicData, so none falls through to the default branch.
     */
    private static final int[] MAIN_PIC_KEY_B2B = {1, 21, 8, 9, 17, 67, 15, 142, 45, 5, 143, 16, 71, 144};

    /**
     * Package-private, so code outside this package gets the object through getInstance rather
     * than constructing it.
     */
    B2BMasterPicDelege() {
    }

    /**
     * Creates the instance on first use and returns the same object afterwards.
     */
    public static B2BMasterPicDelege getInstance() {
        if (instance == null) {
            instance = new B2BMasterPicDelege();
        }
        return instance;
    }

    @Override
    public int[] getMainPicKey() {
        // Returns the static array itself rather than a copy, so writes by a caller change the
        // codes getMasterDDrawing uses later.
        return MAIN_PIC_KEY_B2B;
    }

    @Override
    public int[] getDeleteKey() {
        // A new empty array on each call, meaning this flow marks no keys for deletion.
        return new int[0];
    }

    @Override
    public ArrayList<AreaDefectsBean> getMasterDDrawing(Context context) {
        // Every call builds fresh beans, so edits to a returned list do not carry over to the next
        // call.
        ArrayList<AreaDefectsBean> mutliMainPic = new ArrayList<>();
        for (int i : MAIN_PIC_KEY_B2B) {
            // The order matters: initAreaMainPicData sets the file type that the overlay step
            // reads. For example, code 1 gets the 45-degree overlay and a sticker, while code 21
            // gets the 90-degree overlay and no sticker.
            mutliMainPic.add(initAreamosaicStickerForegroundData(initAreaMainPicData(i, context)));
        }
        return mutliMainPic;
    }

    /**
     * Changes the given bean in place and returns that same object, which lets the call be nested
     * around initAreaMainPicData.
     */
    AreaDefectsBean initAreamosaicStickerForegroundData(AreaDefectsBean areaData) {
        // Reads the file type set by initAreaMainPicData; a bean that was never given a type would
        // take the 90-degree branch.
        int type = areaData.getFileType();
        // Types 1 and 45 are shot at 45 degrees and carry a sticker
        if (type == 1 || type == 45) {
            areaData.setTeachImgId(R.drawable.base_condition_camera_foreground_45);
            areaData.setHasSticker(true);
        } else {
            // Every type other than 1 and 45 uses the 90-degree overlay, and hasSticker is left at
            // whatever the bean already held instead of being set false.
            areaData.setTeachImgId(R.drawable.base_condition_camera_foreground_90);
        }
        // These three settings apply to every slot, whatever its type, so each slot is masked,
        // keeps its unprocessed image and is filed under the same module key.
        areaData.setHasMosaic(true);
        areaData.setNeedSaveOrigPic(true);
        areaData.setModule_key("CSZT");
        return areaData;
    }

    /**
     * Builds a new bean for one area type, setting title, sample image and tip text from the
     * switch below. An unknown code falls to the default branch, leaving only the file type and
     * the flag of 1 set, and that path never touches context.
     */
    public AreaDefectsBean initAreaMainPicData(int areaType, Context context) {

        AreaDefectsBean areaData = new AreaDefectsBean();
        areaData.setFileType(areaType);
        // Defaults to 1; only the optional cases 142, 143 and 71 reset it to 0.
        areaData.setIsFas(1);
        // Cases are not in numeric order, and codes such as 2, 3 and 34 appear here but not in
        // MAIN_PIC_KEY_B2B, so they are produced only when this public method is called directly.
        switch (areaType) {
            case 1:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_6));
                // The sample image depends on the business type at call time: a value of 3 picks
                // the b2b variant, so a later change of type affects the next list that is built.
                areaData.setImgShow(Master.getBussinessType() == 3 ? R.drawable.base_condition_sectionpic_img_b2b_6 : R.drawable.base_condition_sectionpic_img_6);
                areaData.setTipText("展示车身设计与车况。端平手机微蹲拍摄，避开障碍物与人物，使车辆位于画面中央、处于水平位置。将车辆尽量充实在辅助框中，左侧轮胎下沿与辅助线对齐。");
                break;
            case 2:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_119));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_119);
                areaData.setTipText("展示整体设计及车况。在车辆正前方微蹲拍摄，使车辆位于画面中央且处于水平位置。");
                break;
            case 3:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_120));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_120);
                areaData.setTipText("展示左前大灯设计和类型。如果有LED灯带，需要清晰拍摄出来。");
                break;
            case 34:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_130));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_130);
                areaData.setTipText("展示空调及多媒体调节区配置。无按键、触摸控制的要打开中控屏，拍摄空调/多媒体界面。光线暗需开闪光灯拍摄，注意拍摄间距并留出左右空间。");
                break;
            case 7:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_125));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_125);
                areaData.setTipText("展示司机位车门控制按键及所有配置。此位置无控制键时仍拍摄此处。");
                break;
            case 21:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_124));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_124);
                areaData.setTipText("展示前排车门内饰及整洁度。注意光线明暗。");
                break;
            case 8:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_51));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_51);
                areaData.setTipText("展示前排空间感，以及座椅的材质、整洁度和调节功能。打开左前车门微蹲拍摄，无法打开车门时也可从左前车窗处拍摄。");
                break;
            case 45:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_33));
                // Same business-type switch as type 1, choosing between the b2b and the default
                // sample for this angle.
                areaData.setImgShow(Master.getBussinessType() == 3 ? R.drawable.base_condition_sectionpic_img_b2b_33 : R.drawable.base_condition_sectionpic_img_33);
                areaData.setTipText("从右后方展示全车轮廓。在车辆右后方微蹲，将全车轮廓完整地拍摄在镜头中，使车辆位于画面中央且处于水平位置。");
                break;
            case 46:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_135));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_135);
                areaData.setTipText("展示副驾驶角度的前排全景。打开右前车门微蹲拍摄，无法打开车门时也可从右前车窗处拍摄。");
                break;
            case 5:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_53));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_53);
                areaData.setTipText("展示发动机舱内部状况及整洁程度。在车辆正前方将镜头适当举高，拍摄发动机舱全貌。");
                break;
            case 15:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_57));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_57);
                areaData.setTipText("展示后备厢结构、整洁度、容积。注意光线明暗，建议移除后备厢杂物后拍摄。");
                break;
            case 16:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_78));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_78);
                areaData.setTipText("将钥匙放在该车机舱盖或座椅上进行拍摄，如钥匙颜色与机舱盖和座椅颜色相同，可以放在其他位置拍摄。注意拍摄角度，车身不得出现拍摄人员倒影。");
                break;
            case 9:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_54));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_54);
                areaData.setTipText("在通电状态下，拍摄带有总里程的本车完整仪表盘。");
                break;
            case 25:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_122));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_122);
                areaData.setTipText("展示左前轮胎尺寸参数。轮胎尺寸参数拍摄清晰完整，不可倒置，画面中不要出现地面。");
                break;
            case 14:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_134));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_134);
                areaData.setTipText("展示后尾部设计和车况。在车辆正后方微蹲拍摄，使车辆位于画面中央且处于水平位置。");
                break;
            case 67:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_56));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_56);
                areaData.setTipText("展示完整的中控T型台设计，避开前排座椅的遮挡，从后排中央端平手机拍摄。双门车可从主驾驶门位置斜拍。");
                break;
            case 29:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_127));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_127);
                areaData.setTipText("展示主驾驶座椅的材质、磨损度和配置。需拍全座椅表面及座椅调节键。");
                break;
            case 30:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_128));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_128);
                areaData.setTipText("展示车辆大灯开关及相关调节按键。部分车辆的大灯开关在方向盘左下拨杆位置，注意寻找大灯开关图标。");
                break;
            case 17:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_131));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_131);
                areaData.setTipText("打开左后门拍摄，无法打开车门时从左后车窗处拍摄，左后车窗处被完全遮挡时从右侧拍摄。双门两座车拍遮阳板，双门四座车从前排拍，如无左后门则从右侧拍。");
                break;
            case 48:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_136));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_136);
                areaData.setTipText("展示方向盘右下位置的配置。打开右前门低头拍摄，需要拍摄到雨刮器拨杆，钥匙孔/一键启动按键（如有）需要拍摄清楚。");
                break;
            case 26:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_123));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_123);
                areaData.setTipText("展示是否有无钥匙进入。注意拍摄角度，车身上不得出现拍摄人员倒影，建议保持一定距离，拉近镜头拍摄。");
                break;
            case 31:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_126));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_126);
                areaData.setTipText("拍摄完整的顶棚全景，展示车辆是否有天窗，以及是否为全景天窗。端平手机，从左前门位置向车辆右后方拍摄。");
                break;
            case 18:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_121));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_121);
                areaData.setTipText("展示轮胎和轮毂及其新旧程度。蹲下拍摄，镜头正对轮毂立面。");
                break;
            case 19:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_132));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_132);
                areaData.setTipText("展示方向盘样式，是否为多功能方向盘，是否有换挡拨片。如果有换挡拨片需要拍摄出来。");
                break;
            case 20:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_129));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_129);
                areaData.setTipText("展示变速箱类型及档把磨损程度、一键启动、刹车类型。如车辆是怀挡或其他档把类型，注意寻找档把位置拍摄特写。");
                break;
            case 73:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_133));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_133);
                areaData.setTipText("展示车内后视镜及车顶部控制键。从车辆后部中央正对该位置拍摄，控制键图标需拍摄清楚，避免后视镜中出现人物。");
                break;
            case 142:
                // The optional slots append a fixed suffix to the localized title and clear the
                // flag set above, which marks the photo as not required.
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_142) + "(选拍)");
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_142);
                areaData.setTipText("从车辆正后方展示车辆后底盘。在车辆正后方蹲下，将前底盘轮廓完整地拍摄在镜头中，使前底盘位于画面中央且处于水平位置。");
                areaData.setIsFas(0);
                break;
            case 143:
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_143) + "(选拍)");
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_143);
                areaData.setTipText("从车辆正前方展示车辆前底盘。在车辆正前方蹲下，将前底盘轮廓完整地拍摄在镜头中，使前底盘位于画面中央且处于水平位置。");
                areaData.setIsFas(0);
                break;
            case 71:
                // Uses title and image resource 83 for code 71, so resource numbers do not follow
                // the area code here either.
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_83) + "(选拍)");
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_83);
                areaData.setTipText("请拍摄清晰的车辆铭牌");
                areaData.setIsFas(0);
                break;
            case 144:
                // Unlike the other later codes, 144 gets no optional suffix and keeps the flag at
                // 1.
                areaData.setTitle(context.getResources().getString(R.string.base_condition_master_pic_title_144));
                areaData.setImgShow(R.drawable.base_condition_sectionpic_img_144);
                // Given an empty tip rather than leaving the field unset.
                areaData.setTipText("");
                break;
            // Unknown codes return a bean with no title, image or tip.
            default:
                break;
        }
        return areaData;
    }
}
