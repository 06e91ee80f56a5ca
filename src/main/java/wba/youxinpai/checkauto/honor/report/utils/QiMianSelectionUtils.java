/*
 * Maps a numbered part (1 to 27) and a state code to a drawable resource and sets that resource on
 * an ImageView supplied by the caller. Two methods do this: one for the detailed part images and
 * one for the report's shape images, which use the _s resource names. Callers get the single
 * shared object through getInstance and then call either method. The object keeps no state besides
 * the static singleton reference, so the two methods are independent and can be called in any
 * order. Both methods apply the same state rule: 2 picks the _r resource, 1 picks the _y resource,
 * and any other value picks the resource with no colour suffix.
 */
package wba.youxinpai.checkauto.honor.report.utils;

import android.widget.ImageView;

import wba.youxinpai.checkauto.honor.report.R;

/**
 * 七面各部位图片颜色切换工具类
 */
public class QiMianSelectionUtils {
    /**
     * Holds the one object that getInstance hands out. It starts null and is filled on the first
     * getInstance call; nothing in this class reassigns it afterwards.
     */
    private static QiMianSelectionUtils insance = null;
    /**
     * Private so that other classes cannot construct the class and must go through getInstance.
     * The class has no instance fields, so every instance would behave identically anyway.
     */
    private QiMianSelectionUtils(){};

    /**
     * Creates the object lazily. The first call finds insance null, constructs the object and
     * stores it, and each later call skips the branch and returns the stored reference, so
     * repeated calls share one object.
     */
    public static QiMianSelectionUtils getInstance(){
        if (insance == null){
            insance = new QiMianSelectionUtils();
        }
        return insance;
    }

    /**
     * 按部位和状态设置七面图片
     * @param mImageView 目标图片控件
     * @param position 部位编号（1-27，其他不处理）
     * @param isSelect 状态：2 红色，1 黄色，其他为默认颜色
     */
    public void setImage(ImageView mImageView,int position,int isSelect) {
        // Dispatches on position alone, and there is no default branch. A position such as 0, 28
        // or -1 matches nothing, makes no setImageResource call and leaves the image the view
        // already showed. A caller that reuses a view for an unknown position must reset it
        // itself. A null mImageView fails with a NullPointerException only when position is 1 to
        // 27, because only then is a method called on it. As with any View, the call belongs on
        // the thread that owns the view hierarchy.
        switch (position) {
            case 1:
                // The state is tested as 2, then 1, then everything else. The values are
                // exclusive, so the order of the first two tests does not change the result. For
                // position 1, isSelect 2 sets report_fadongjigai_r, 1 sets report_fadongjigai_y,
                // and 0, 3 or -5 all fall through to report_fadongjigai.
                if (isSelect == 2) {
                    mImageView.setImageResource(R.drawable.report_fadongjigai_r);
                } else if (isSelect == 1) {
                    mImageView.setImageResource(R.drawable.report_fadongjigai_y);
                } else {
                    mImageView.setImageResource(R.drawable.report_fadongjigai);//默认颜色
                }
                // Each case ends with break. Without it, control would fall through into the next
                // case and overwrite the image just set, so position 1 would end up showing a
                // position 2 resource.
                break;
            case 2:
                // Positions 2 to 5 use stems ending in _xin, while the matching cases in
                // setReportImage use stems without it. For example, position 2 with state 1 gives
                // report_zuoqianyiziban_xin_y here but report_zuoqianyiziban_s_y in the report
                // method.
                if (isSelect == 2) {
                    mImageView.setImageResource(R.drawable.report_zuoqianyiziban_xin_r);
                } else if (isSelect == 1) {
                    mImageView.setImageResource(R.drawable.report_zuoqianyiziban_xin_y);
                } else {
                    mImageView.setImageResource(R.drawable.report_zuoqianyiziban_xin);
                }
                break;
            case 3:
                if (isSelect == 2) {
                    mImageView.setImageResource(R.drawable.report_zuohouyiziban_xin_r);
                } else if (isSelect == 1) {
                    mImageView.setImageResource(R.drawable.report_zuohouyiziban_xin_y);
                } else {
                    mImageView.setImageResource(R.drawable.report_zuohouyiziban_xin);
                }
                break;
            // Worked case: setImage(view, 4, 0) fails both state tests and sets
            // report_youqianyiziban_xin, the resource with no colour suffix.
            case 4:
                if (isSelect == 2) {
                    mImageView.setImageResource(R.drawable.report_youqianyiziban_xin_r);
                } else if (isSelect == 1) {
                    mImageView.setImageResource(R.drawable.report_youqianyiziban_xin_y);
                } else {
                    mImageView.setImageResource(R.drawable.report_youqianyiziban_xin);
                }
                break;
            case 5:
                if (isSelect == 2) {
                    mImageView.setImageResource(R.drawable.report_youhouyiziban_xin_r);
                } else if (isSelect == 1) {
                    mImageView.setImageResource(R.drawable.report_youhouyiziban_xin_y);
                } else {
                    mImageView.setImageResource(R.drawable.report_youhouyiziban_xin);
                }
                break;
            // Worked case: setImage(view, 6, 2) reaches this case, passes the isSelect == 2 test
            // and sets report_zuoqianchemen_r. The other two calls in this case are skipped.
            case 6:
                if (isSelect == 2) {
                    mImageView.setImageResource(R.drawable.report_zuoqianchemen_r);
                } else if (isSelect == 1) {
                    mImageView.setImageResource(R.drawable.report_zuoqianchemen_y);
                } else {
                    mImageView.setImageResource(R.drawable.report_zuoqianchemen);
                }
                break;
            // Worked case: setImage(view, 7, 1) fails the test for 2, passes the test for 1 and
            // sets report_zuohouchemen_y.
            case 7:
                if (isSelect == 2) {
                    mImageView.setImageResource(R.drawable.report_zuohouchemen_r);
                } else if (isSelect == 1) {
                    mImageView.setImageResource(R.drawable.report_zuohouchemen_y);
                } else {
                    mImageView.setImageResource(R.drawable.report_zuohouchemen);
                }
                break;
            case 8:
                if (isSelect == 2) {
                    mImageView.setImageResource(R.drawable.report_youqianchemen_r);
                } else if (isSelect == 1) {
                    mImageView.setImageResource(R.drawable.report_youqianchemen_y);
                } else {
                    mImageView.setImageResource(R.drawable.report_youqianchemen);
                }
                break;
            case 9:
                if (isSelect == 2) {
                    mImageView.setImageResource(R.drawable.report_youhouchemen_r);
                } else if (isSelect == 1) {
                    mImageView.setImageResource(R.drawable.report_youhouchemen_y);
                } else {
                    mImageView.setImageResource(R.drawable.report_youhouchemen);
                }
                break;
            // Positions 10 and 26 both use stems containing houbeixiang: 10 uses
            // report_houbeixiang and 26 uses report_houbeixiang_gujia. Changing the resources of
            // one position does not affect the other.
            case 10:
                if (isSelect == 2) {
                    mImageView.setImageResource(R.drawable.report_houbeixiang_r);
                } else if (isSelect == 1) {
                    mImageView.setImageResource(R.drawable.report_houbeixiang_y);
                } else {
                    mImageView.setImageResource(R.drawable.report_houbeixiang);
                }
                break;
            case 11:
                if (isSelect == 2) {
                    mImageView.setImageResource(R.drawable.report_chetouzhengshi_r);
                } else if (isSelect == 1) {
                    mImageView.setImageResource(R.drawable.report_chetouzhengshi_y);
                } else {
                    mImageView.setImageResource(R.drawable.report_chetouzhengshi);
                }
                break;
            case 12:
                if (isSelect == 2) {
                    mImageView.setImageResource(R.drawable.report_cheweizhengshi_r);
                } else if (isSelect == 1) {
                    mImageView.setImageResource(R.drawable.report_cheweizhengshi_y);
                } else {
                    mImageView.setImageResource(R.drawable.report_cheweizhengshi);
                }
                break;
            // Worked case: setImage(view, 13, 0) sets report_cheding. A state of 7 gives the same
            // result, because only 1 and 2 are special.
            case 13:
                if (isSelect == 2) {
                    mImageView.setImageResource(R.drawable.report_cheding_r);
                } else if (isSelect == 1) {
                    mImageView.setImageResource(R.drawable.report_cheding_y);
                } else {
                    mImageView.setImageResource(R.drawable.report_cheding);
                }
                break;
            // Positions 14 to 17 use the qunbian stems. They follow the same three-way state rule
            // with no extra condition.
            case 14:
                if (isSelect == 2) {
                    mImageView.setImageResource(R.drawable.report_zuoqianchemenqunbian_r);
                } else if (isSelect == 1) {
                    mImageView.setImageResource(R.drawable.report_zuoqianchemenqunbian_y);
                } else {
                    mImageView.setImageResource(R.drawable.report_zuoqianchemenqunbian);
                }
                break;
            case 15:
                if (isSelect == 2) {
                    mImageView.setImageResource(R.drawable.report_zuohouchemenqunbian_r);
                } else if (isSelect == 1) {
                    mImageView.setImageResource(R.drawable.report_zuohouchemenqunbian_y);
                } else {
                    mImageView.setImageResource(R.drawable.report_zuohouchemenqunbian);
                }
                break;
            case 16:
                if (isSelect == 2) {
                    mImageView.setImageResource(R.drawable.report_youqianchemenqunbian_r);
                } else if (isSelect == 1) {
                    mImageView.setImageResource(R.drawable.report_youqianchemenqunbian_y);
                } else {
                    mImageView.setImageResource(R.drawable.report_youqianchemenqunbian);
                }
                break;
            case 17:
                if (isSelect == 2) {
                    mImageView.setImageResource(R.drawable.report_youhouchemenqunbian_r);
                } else if (isSelect == 1) {
                    mImageView.setImageResource(R.drawable.report_youhouchemenqunbian_y);
                } else {
                    mImageView.setImageResource(R.drawable.report_youhouchemenqunbian);
                }
                break;
            // Positions 18 to 23 run zuoazhu, zuobzhu and zuoczhu, then youczhu, youbzhu and
            // youazhu. The right-hand letters therefore come in reverse order relative to the
            // left, and a caller choosing positions must follow this numbering rather than a
            // letter order.
            case 18:
                if(isSelect==2){
                    mImageView.setImageResource(R.drawable.report_zuoazhu_r);
                }else if(isSelect==1){
                    mImageView.setImageResource(R.drawable.report_zuoazhu_y);
                }else{
                    mImageView.setImageResource(R.drawable.report_zuoazhu);
                }
                break;
            case 19:
                if(isSelect==2){
                    mImageView.setImageResource(R.drawable.report_zuobzhu_r);
                }else if(isSelect==1){
                    mImageView.setImageResource(R.drawable.report_zuobzhu_y);
                }else{
                    mImageView.setImageResource(R.drawable.report_zuobzhu);
                }
                break;
            case 20:
                if(isSelect==2){
                    mImageView.setImageResource(R.drawable.report_zuoczhu_r);
                }else if(isSelect==1){
                    mImageView.setImageResource(R.drawable.report_zuoczhu_y);
                }else{
                    mImageView.setImageResource(R.drawable.report_zuoczhu);
                }
                break;
            case 21:
                if(isSelect==2){
                    mImageView.setImageResource(R.drawable.report_youczhu_r);
                }else if(isSelect==1){
                    mImageView.setImageResource(R.drawable.report_youczhu_y);
                }else{
                    mImageView.setImageResource(R.drawable.report_youczhu);
                }
                break;
            case 22:
                if(isSelect==2){
                    mImageView.setImageResource(R.drawable.report_youbzhu_r);
                }else if(isSelect==1){
                    mImageView.setImageResource(R.drawable.report_youbzhu_y);
                }else{
                    mImageView.setImageResource(R.drawable.report_youbzhu);
                }
                break;
            case 23:
                if(isSelect==2){
                    mImageView.setImageResource(R.drawable.report_youazhu_r);
                }else if(isSelect==1){
                    mImageView.setImageResource(R.drawable.report_youazhu_y);
                }else{
                    mImageView.setImageResource(R.drawable.report_youazhu);
                }
                break;
            // Positions 24 and 25 use report_fadongjizuocebanjia and report_fadongjiyoucebanjia
            // here. setReportImage maps the same positions to report_zuoceyizibanjia_s and
            // report_youceyizibanjia_s, so the resource names for these parts must be changed
            // separately in each method.
            case 24:
                if(isSelect==2){
                    mImageView.setImageResource(R.drawable.report_fadongjizuocebanjia_r);
                }else if(isSelect==1){
                    mImageView.setImageResource(R.drawable.report_fadongjizuocebanjia_y);
                }else{
                    mImageView.setImageResource(R.drawable.report_fadongjizuocebanjia);
                }
                break;
            case 25:
                if(isSelect==2){
                    mImageView.setImageResource(R.drawable.report_fadongjiyoucebanjia_r);
                }else if(isSelect==1){
                    mImageView.setImageResource(R.drawable.report_fadongjiyoucebanjia_y);
                }else{
                    mImageView.setImageResource(R.drawable.report_fadongjiyoucebanjia);
                }
                break;
            case 26:
                if(isSelect==2){
                    mImageView.setImageResource(R.drawable.report_houbeixiang_gujia_r);
                }else if(isSelect==1){
                    mImageView.setImageResource(R.drawable.report_houbeixiang_gujia_y);
                }else{
                    mImageView.setImageResource(R.drawable.report_houbeixiang_gujia);
                }
                break;
            // Position 27 is the highest number handled. Positions 28 and above leave the switch
            // without touching the view.
            case 27:
                if(isSelect==2){
                    mImageView.setImageResource(R.drawable.report_jigaineice_r);
                }else if(isSelect==1){
                    mImageView.setImageResource(R.drawable.report_jigaineice_y);
                }else{
                    mImageView.setImageResource(R.drawable.report_jigaineice);
                }
                // After the last break the method returns nothing, so a caller cannot tell whether
                // the position was recognised. A caller that needs to know must check 1 to 27
                // itself before calling.
                break;
        }
    }

    /**
     * 按部位和状态设置报告中七面的外形图片
     * @param mQiMian 目标图片控件
     * @param position 部位编号（1-27，其他不处理）
     * @param isSelect 状态：2 红色，1 黄色，其他为默认颜色
     */
    public void setReportImage(ImageView mQiMian, int position, int isSelect) {
        // Uses the same position numbers and state rule as setImage, but every resource name
        // carries _s before the colour suffix. There is no default case here either, so unknown
        // positions keep the current image, and a null mQiMian throws only for positions 1 to 27.
        switch (position) {
            case 1:
                // Worked case: setReportImage(view, 1, 2) sets report_fadongjigai_s_r, and
                // setReportImage(view, 1, 0) sets report_fadongjigai_s.
                if (isSelect == 2) {
                    mQiMian.setImageResource(R.drawable.report_fadongjigai_s_r);
                } else if (isSelect == 1) {
                    mQiMian.setImageResource(R.drawable.report_fadongjigai_s_y);
                } else {
                    mQiMian.setImageResource(R.drawable.report_fadongjigai_s);
                }
                break;
            case 2:
                if (isSelect == 2) {
                    mQiMian.setImageResource(R.drawable.report_zuoqianyiziban_s_r);
                } else if (isSelect == 1) {
                    mQiMian.setImageResource(R.drawable.report_zuoqianyiziban_s_y);
                } else {
                    mQiMian.setImageResource(R.drawable.report_zuoqianyiziban_s);
                }
                break;
            case 3:
                if (isSelect == 2) {
                    mQiMian.setImageResource(R.drawable.report_zuohouyiziban_s_r);
                } else if (isSelect == 1) {
                    mQiMian.setImageResource(R.drawable.report_zuohouyiziban_s_y);
                } else {
                    mQiMian.setImageResource(R.drawable.report_zuohouyiziban_s);
                }
                break;
            case 4:
                if (isSelect == 2) {
                    mQiMian.setImageResource(R.drawable.report_youqianyiziban_s_r);
                } else if (isSelect == 1) {
                    mQiMian.setImageResource(R.drawable.report_youqianyiziban_s_y);
                } else {
                    mQiMian.setImageResource(R.drawable.report_youqianyiziban_s);
                }
                break;
            // Worked case: setReportImage(view, 5, 1) sets report_youhouyiziban_s_y, whereas
            // setImage with the same arguments sets report_youhouyiziban_xin_y.
            case 5:
                if (isSelect == 2) {
                    mQiMian.setImageResource(R.drawable.report_youhouyiziban_s_r);
                } else if (isSelect == 1) {
                    mQiMian.setImageResource(R.drawable.report_youhouyiziban_s_y);
                } else {
                    mQiMian.setImageResource(R.drawable.report_youhouyiziban_s);
                }
                break;
            case 6:
                if (isSelect == 2) {
                    mQiMian.setImageResource(R.drawable.report_zuoqianchemen_s_r);
                } else if (isSelect == 1) {
                    mQiMian.setImageResource(R.drawable.report_zuoqianchemen_s_y);
                } else {
                    mQiMian.setImageResource(R.drawable.report_zuoqianchemen_s);
                }
                break;
            case 7:
                if (isSelect == 2) {
                    mQiMian.setImageResource(R.drawable.report_zuohouchemen_s_r);
                } else if (isSelect == 1) {
                    mQiMian.setImageResource(R.drawable.report_zuohouchemen_s_y);
                } else {
                    mQiMian.setImageResource(R.drawable.report_zuohouchemen_s);
                }
                break;
            case 8:
                if (isSelect == 2) {
                    mQiMian.setImageResource(R.drawable.report_youqianchemen_s_r);
                } else if (isSelect == 1) {
                    mQiMian.setImageResource(R.drawable.report_youqianchemen_s_y);
                } else {
                    mQiMian.setImageResource(R.drawable.report_youqianchemen_s);
                }
                break;
            case 9:
                if (isSelect == 2) {
                    mQiMian.setImageResource(R.drawable.report_youhouchemen_s_r);
                } else if (isSelect == 1) {
                    mQiMian.setImageResource(R.drawable.report_youhouchemen_s_y);
                } else {
                    mQiMian.setImageResource(R.drawable.report_youhouchemen_s);
                }
                break;
            // Worked case: setReportImage(view, 10, 1) sets report_houbeixiang_s_y, while state 0
            // or any other value sets report_houbeixiang_s.
            case 10:
                if (isSelect == 2) {
                    mQiMian.setImageResource(R.drawable.report_houbeixiang_s_r);
                } else if (isSelect == 1) {
                    mQiMian.setImageResource(R.drawable.report_houbeixiang_s_y);
                } else {
                    mQiMian.setImageResource(R.drawable.report_houbeixiang_s);
                }
                break;
            case 11:
                if (isSelect == 2) {
                    mQiMian.setImageResource(R.drawable.report_chetouzhengshi_s_r);
                } else if (isSelect == 1) {
                    mQiMian.setImageResource(R.drawable.report_chetouzhengshi_s_y);
                } else {
                    mQiMian.setImageResource(R.drawable.report_chetouzhengshi_s);
                }
                break;
            case 12:
                if (isSelect == 2) {
                    mQiMian.setImageResource(R.drawable.report_cheweizhengshi_s_r);
                } else if (isSelect == 1) {
                    mQiMian.setImageResource(R.drawable.report_cheweizhengshi_s_y);
                } else {
                    mQiMian.setImageResource(R.drawable.report_cheweizhengshi_s);
                }
                break;
            // Worked case: setReportImage(view, 13, 2) sets report_cheding_s_r.
            case 13:
                if (isSelect == 2) {
                    mQiMian.setImageResource(R.drawable.report_cheding_s_r);
                } else if (isSelect == 1) {
                    mQiMian.setImageResource(R.drawable.report_cheding_s_y);
                } else {
                    mQiMian.setImageResource(R.drawable.report_cheding_s);
                }
                break;
            case 14:
                if (isSelect == 2) {
                    mQiMian.setImageResource(R.drawable.report_zuoqianchemenqunbian_s_r);
                } else if (isSelect == 1) {
                    mQiMian.setImageResource(R.drawable.report_zuoqianchemenqunbian_s_y);
                } else {
                    mQiMian.setImageResource(R.drawable.report_zuoqianchemenqunbian_s);
                }
                break;
            case 15:
                if (isSelect == 2) {
                    mQiMian.setImageResource(R.drawable.report_zuohouchemenqunbian_s_r);
                } else if (isSelect == 1) {
                    mQiMian.setImageResource(R.drawable.report_zuohouchemenqunbian_s_y);
                } else {
                    mQiMian.setImageResource(R.drawable.report_zuohouchemenqunbian_s);
                }
                break;
            case 16:
                if (isSelect == 2) {
                    mQiMian.setImageResource(R.drawable.report_youqianchemenqunbian_s_r);
                } else if (isSelect == 1) {
                    mQiMian.setImageResource(R.drawable.report_youqianchemenqunbian_s_y);
                } else {
                    mQiMian.setImageResource(R.drawable.report_youqianchemenqunbian_s);
                }
                break;
            case 17:
                if (isSelect == 2) {
                    mQiMian.setImageResource(R.drawable.report_youhouchemenqunbian_s_r);
                } else if (isSelect == 1) {
                    mQiMian.setImageResource(R.drawable.report_youhouchemenqunbian_s_y);
                } else {
                    mQiMian.setImageResource(R.drawable.report_youhouchemenqunbian_s);
                }
                break;
            // Positions 18 to 23 follow the same left-then-right ordering as in setImage, with _s
            // added to each stem, so a position means the same stem in both methods.
            case 18:
                if(isSelect==2){
                    mQiMian.setImageResource(R.drawable.report_zuoazhu_s_r);
                }else if(isSelect==1){
                    mQiMian.setImageResource(R.drawable.report_zuoazhu_s_y);
                }else{
                    mQiMian.setImageResource(R.drawable.report_zuoazhu_s);
                }
                break;
            case 19:
                if(isSelect==2){
                    mQiMian.setImageResource(R.drawable.report_zuobzhu_s_r);
                }else if(isSelect==1){
                    mQiMian.setImageResource(R.drawable.report_zuobzhu_s_y);
                }else{
                    mQiMian.setImageResource(R.drawable.report_zuobzhu_s);
                }
                break;
            case 20:
                if(isSelect==2){
                    mQiMian.setImageResource(R.drawable.report_zuoczhu_s_r);
                }else if(isSelect==1){
                    mQiMian.setImageResource(R.drawable.report_zuoczhu_s_y);
                }else{
                    mQiMian.setImageResource(R.drawable.report_zuoczhu_s);
                }
                break;
            case 21:
                if(isSelect==2){
                    mQiMian.setImageResource(R.drawable.report_youczhu_s_r);
                }else if(isSelect==1){
                    mQiMian.setImageResource(R.drawable.report_youczhu_s_y);
                }else{
                    mQiMian.setImageResource(R.drawable.report_youczhu_s);
                }
                break;
            case 22:
                if(isSelect==2){
                    mQiMian.setImageResource(R.drawable.report_youbzhu_s_r);
                }else if(isSelect==1){
                    mQiMian.setImageResource(R.drawable.report_youbzhu_s_y);
                }else{
                    mQiMian.setImageResource(R.drawable.report_youbzhu_s);
                }
                break;
            case 23:
                if(isSelect==2){
                    mQiMian.setImageResource(R.drawable.report_youazhu_s_r);
                }else if(isSelect==1){
                    mQiMian.setImageResource(R.drawable.report_youazhu_s_y);
                }else{
                    mQiMian.setImageResource(R.drawable.report_youazhu_s);
                }
                break;
            // Here positions 24 and 25 use the zuoceyizibanjia and youceyizibanjia stems, not the
            // fadongji stems that setImage uses for the same numbers. Each name must exist in the
            // _s, _s_r and _s_y forms, because all three are referenced.
            case 24:
                if(isSelect==2){
                    mQiMian.setImageResource(R.drawable.report_zuoceyizibanjia_s_r);
                }else if(isSelect==1){
                    mQiMian.setImageResource(R.drawable.report_zuoceyizibanjia_s_y);
                }else{
                    mQiMian.setImageResource(R.drawable.report_zuoceyizibanjia_s);
                }
                break;
            case 25:
                if(isSelect==2){
                    mQiMian.setImageResource(R.drawable.report_youceyizibanjia_s_r);
                }else if(isSelect==1){
                    mQiMian.setImageResource(R.drawable.report_youceyizibanjia_s_y);
                }else{
                    mQiMian.setImageResource(R.drawable.report_youceyizibanjia_s);
                }
                break;
            // Position 26 uses report_gj_houbeixiang_s, with gj placed before the stem, unlike
            // report_houbeixiang_gujia in setImage. Any new colour variant for this part must
            // follow this name.
            case 26:
                if(isSelect==2){
                    mQiMian.setImageResource(R.drawable.report_gj_houbeixiang_s_r);
                }else if(isSelect==1){
                    mQiMian.setImageResource(R.drawable.report_gj_houbeixiang_s_y);
                }else{
                    mQiMian.setImageResource(R.drawable.report_gj_houbeixiang_s);
                }
                break;
            // Worked case: with state 2 this last position sets report_jigaineice_s_r, and with
            // state 1 it sets report_jigaineice_s_y.
            case 27:
                if(isSelect==2){
                    mQiMian.setImageResource(R.drawable.report_jigaineice_s_r);
                }else if(isSelect==1){
                    mQiMian.setImageResource(R.drawable.report_jigaineice_s_y);
                }else{
                    mQiMian.setImageResource(R.drawable.report_jigaineice_s);
                }
                // Neither method derives a resource name from the position number. Adding position
                // 28 therefore needs a new case in this switch and in the one in setImage, each
                // naming its own three resources.
                break;
        }
    }
}
