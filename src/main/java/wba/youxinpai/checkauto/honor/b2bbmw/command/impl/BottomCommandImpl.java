/*
 * Turns the four bottom command names into button layouts on the next view held by BMWViewManager.
 * execute maps the name to a type, then the type to a helper that sets both buttons' labels,
 * enabled state and the listeners taken from the parameters. Every path returns null.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.command.impl;

import static wba.youxinpai.checkauto.honor.b2bbmw.command.BMWInstructionSet.BOTTOM_L_CAPTURE_ENABLE_R_NEXT_ENABLE;
import static wba.youxinpai.checkauto.honor.b2bbmw.command.BMWInstructionSet.BOTTOM_L_DEFECT_DISABLE_R_NEXT_DISABLE;
import static wba.youxinpai.checkauto.honor.b2bbmw.command.BMWInstructionSet.BOTTOM_L_DEFECT_ENABLE_R_NEXT_ENABLE;
import static wba.youxinpai.checkauto.honor.b2bbmw.command.BMWInstructionSet.BOTTOM_L_NO_CAPTURE_DISABLE_R_NEXT_ENABLE;

import android.view.View;

import java.util.List;

import wba.youxinpai.checkauto.honor.b2bbmw.BMWViewManager;
import wba.youxinpai.checkauto.honor.b2bbmw.command.CommandParameters;

public class BottomCommandImpl extends BaseCommandImpl {
    @Override
    public List<String> getInterceptCmd() {
        return createStringList(BOTTOM_L_CAPTURE_ENABLE_R_NEXT_ENABLE, BOTTOM_L_NO_CAPTURE_DISABLE_R_NEXT_ENABLE,
                BOTTOM_L_DEFECT_ENABLE_R_NEXT_ENABLE, BOTTOM_L_DEFECT_DISABLE_R_NEXT_DISABLE);
    }

    @Override
    public Object execute(CommandParameters parameters) {
        // Only a null parameter is checked; the name must also be non-null, since a switch on a
        // String reads it.
        if (parameters == null)
            return null;
        View.OnClickListener leftListener = parameters.getLeftListener();
        View.OnClickListener rightListener = parameters.getRightListener();
        // 入参是 ，具体控件的操作
        int type = -1;
        switch (parameters.getName()) {
            // left text、 right text
            case BOTTOM_L_CAPTURE_ENABLE_R_NEXT_ENABLE:
                type = 0;
                break;
            case BOTTOM_L_NO_CAPTURE_DISABLE_R_NEXT_ENABLE:
                type = 1;
                break;
            case BOTTOM_L_DEFECT_ENABLE_R_NEXT_ENABLE:
                type = 2;
                break;
            case BOTTOM_L_DEFECT_DISABLE_R_NEXT_DISABLE:
                type = 3;
                break;
        }

        // For example, BOTTOM_L_NO_CAPTURE_DISABLE_R_NEXT_ENABLE gives type 1, so the left button
        // shows "无需拍照" disabled and the right shows "下一项" enabled.
        switch (type) {
            case 0:
                showCaptureButtons(leftListener, rightListener);
                break;
            case 1:
                showNoCaptureButtons(leftListener, rightListener);
                break;
            case 2:
                showDefectButtons(leftListener, rightListener);
                break;
            case 3:
                showDefectDisabledButtons(leftListener, rightListener);
                break;
        }
        return null;
    }

    /**
     * Each helper sets both sides, so the listeners passed in replace any set by an earlier
     * command.
     */
    private void showCaptureButtons(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        BMWViewManager.get().getNextView().left("拍照", true, leftListener, true);
        BMWViewManager.get().getNextView().right("下一项", true, rightListener, true);
    }

    private void showNoCaptureButtons(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        BMWViewManager.get().getNextView().left("无需拍照", false, leftListener, true);
        BMWViewManager.get().getNextView().right("下一项", true, rightListener, true);
    }

    private void showDefectButtons(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        BMWViewManager.get().getNextView().left("有异常", true, leftListener, true);
        BMWViewManager.get().getNextView().right("下一项", true, rightListener, true);
    }

    /**
     * Both buttons disabled, yet their listeners are still attached.
     */
    private void showDefectDisabledButtons(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        BMWViewManager.get().getNextView().left("有异常", false, leftListener, true);
        BMWViewManager.get().getNextView().right("下一项", false, rightListener, true);
    }
}
