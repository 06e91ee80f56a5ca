/*
 * Builds a flash-mode picker popup with four buttons. Each button posts a CameraConfigure.Flash
 * event carrying its own code through EventBusUtils, then dismisses the popup. The caller gets no
 * callback; whatever handles flash changes must subscribe to that event type. The popup is
 * returned unshown, so the caller chooses where to display it.
 */
package wba.youxinpai.checkauto.honor.camera.widget.cameraview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import wba.youxinpai.checkauto.honor.base.util.EventBusUtils;
import wba.youxinpai.checkauto.honor.camera.R;
import wba.youxinpai.checkauto.honor.camera.widget.cameraview.event.CameraConfigure;


/**
 * Effect :popupWidow工厂类
 */

public class PopupWindowFactory {


  //设置popupWindow相机闪光灯设置
  public static PopupWindow createFlashPopupWindow(Context context) {
    LayoutInflater layoutInflaterFlash = LayoutInflater.from(context);
    final View popFlashLayout = layoutInflaterFlash.inflate(R.layout.camera_flashselect, null);
    int flashWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    int flashHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    // The last argument makes the popup non-focusable.
    final PopupWindow popFlashWindow = new PopupWindow(popFlashLayout, flashWidth, flashHeight, false);
    //为pop设置触摸
    popFlashWindow.setTouchable(true);

    // Touches outside the popup's bounds are passed to the popup window.
    popFlashWindow.setOutsideTouchable(true);
    //为“自动”按钮设置监听
    View autoBtnFlash = popFlashLayout.findViewById(R.id.iv_flash_auto);
    autoBtnFlash.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each click builds a fresh event object, so subscribers never share a mutable instance.
        // The auto button sends code 3.
        CameraConfigure.Flash flashEvent = new CameraConfigure.Flash();
        flashEvent.setFlash(3);
        EventBusUtils.post(flashEvent);
        popFlashWindow.dismiss();

      }
    });
    View openBtnFlash = popFlashLayout.findViewById(R.id.iv_flash_on);
    openBtnFlash.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CameraConfigure.Flash flashEvent = new CameraConfigure.Flash();
        // The iv_flash_on button sends code 1.
        flashEvent.setFlash(1);
        EventBusUtils.post(flashEvent);
        popFlashWindow.dismiss();
      }
    });

    View closeBtnFlashLeft = popFlashLayout.findViewById(R.id.iv_flash_off);
    closeBtnFlashLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CameraConfigure.Flash flashEvent = new CameraConfigure.Flash();
        // The iv_flash_off button sends code 0.
        flashEvent.setFlash(0);
        EventBusUtils.post(flashEvent);
        popFlashWindow.dismiss();

      }
    });
    View closeBtnFlash = popFlashLayout.findViewById(R.id.iv_flash_flare);
    closeBtnFlash.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CameraConfigure.Flash flashEvent = new CameraConfigure.Flash();
        // The iv_flash_flare button sends code 2.
        flashEvent.setFlash(2);
        EventBusUtils.post(flashEvent);
        popFlashWindow.dismiss();

      }
    });

    View decorView = popFlashWindow.getContentView();
    // Hide-navigation, fullscreen and sticky-immersive flags are set on the popup's content view
    // so the system bars stay hidden while it is shown. The sticky flag makes bars revealed by a
    // swipe hide again by themselves.
    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_FULLSCREEN |
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    return popFlashWindow;
  }
}
