/*
 * Command names whose values equal their constant names, so matching is plain string equality.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.command;

public class BMWInstructionSet {
    // 底部
    public static final String BOTTOM_L_CAPTURE_ENABLE_R_NEXT_ENABLE = "BOTTOM_L_CAPTURE_ENABLE_R_NEXT_ENABLE";
    /**
     * BOTTOM_ names are claimed by BottomCommandImpl and pick a bottom button layout; BANNER_
     * names are claimed by PicEditCommandImpl.
     */
    public static final String BOTTOM_L_NO_CAPTURE_DISABLE_R_NEXT_ENABLE = "BOTTOM_L_NO_CAPTURE_DISABLE_R_NEXT_ENABLE";
    public static final String BOTTOM_L_DEFECT_ENABLE_R_NEXT_ENABLE = "BOTTOM_L_DEFECT_ENABLE_R_NEXT_ENABLE";
    public static final String BOTTOM_L_DEFECT_DISABLE_R_NEXT_DISABLE = "BOTTOM_L_DEFECT_DISABLE_R_NEXT_DISABLE";
    // 图片
    public static final String BANNER_DEFECTION_TYPE = "BANNER_DEFECTION_TYPE";
    public static final String BANNER_FORM_TYPE = "BANNER_FORM_TYPE";
    public static final String BANNER_CLEAR_CURRENT_PIC = "BANNER_CLEAR_CURRENT_PIC";
}
