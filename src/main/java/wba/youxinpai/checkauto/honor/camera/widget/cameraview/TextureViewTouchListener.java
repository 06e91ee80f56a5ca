/*
 * Turns raw touches on a view into three EventBus events: pinch scale factors, at most one
 * vertical swipe direction per gesture, and a finger-up position. Events with more than one
 * pointer go only to the ScaleGestureDetector and mark the gesture as multi-touch. That mark
 * blocks scroll detection and the finger-up event until the next single-finger ACTION_DOWN.
 * isInScolling allows one scroll check per gesture and is cleared on ACTION_UP, and the public
 * isNotTouch turns all handling off.
 */
package wba.youxinpai.checkauto.honor.camera.widget.cameraview;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.GestureDetectorCompat;

import wba.youxinpai.checkauto.honor.base.util.EventBusUtils;
import wba.youxinpai.checkauto.honor.camera.widget.cameraview.event.TextureViewTouchEvent;

public class TextureViewTouchListener implements View.OnTouchListener {


  private boolean canZoom = true;
  /**
   * SCALEDTOUCHSLOP is assigned at the end of the constructor, after the detectors are built. The
   * listeners read it only when events arrive, so it is set by then.
   */
  private final int SCALEDTOUCHSLOP;
  private ScaleGestureDetector scaleGestureDetector;
  public boolean isNotTouch;
  private GestureDetectorCompat gestureDetectorCompat;
  private boolean isMultiTouch;
  private boolean isInScolling;

  public TextureViewTouchListener(Context context, Handler mCameraHandler) {
    scaleGestureDetector = new ScaleGestureDetector(context,
        new ScaleGestureDetector.SimpleOnScaleGestureListener() {
          @Override
          public boolean onScale(ScaleGestureDetector detector) {
            // Returning false leaves the event unconsumed, so the detector keeps measuring from
            // the earlier span instead of restarting.
            if (canZoom) {
              postScaleEvent(detector.getScaleFactor());
              return true;
            }
            return false;
          }

        });

    gestureDetectorCompat = new GestureDetectorCompat(context,
        new GestureDetector.SimpleOnGestureListener() {
          @Override
          public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The flag is set before any direction check, so only the first onScroll of a gesture
            // can post. A first move within the slop uses up that chance until ACTION_UP.
            if (!isInScolling) {
              isInScolling = true;
              int baseOffset = SCALEDTOUCHSLOP;
              // distanceY is the previous Y minus the current Y. Upward finger travel beyond the
              // slop posts 1, and downward travel posts 3.
              if (distanceY > SCALEDTOUCHSLOP) {
                postScrollEvent(1);
                return true;
              }
              if (distanceY < -SCALEDTOUCHSLOP) {
                postScrollEvent(3);
                return true;
              }
              // Horizontal swipes are consumed but post nothing.
              if (distanceX > SCALEDTOUCHSLOP && (Math.abs(distanceY) < baseOffset)) {
                return true;
              }
              if (distanceX < -SCALEDTOUCHSLOP && (Math.abs(distanceY) < baseOffset)) {
                return true;
              }
            }
            return false;
          }
        });
    ViewConfiguration configuration = ViewConfiguration.get(context);
    SCALEDTOUCHSLOP = configuration.getScaledTouchSlop();
  }

  public void setCanZoom(boolean canZoom) {
    this.canZoom = canZoom;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Returning false lets the view handle the touch itself.
    if (isNotTouch) return false;
    if (event.getPointerCount() != 1) {
      scaleGestureDetector.onTouchEvent(event);
      isMultiTouch = true;
      return true;
    }

    // The mask drops the pointer-index bits, so pointer down and up actions compare cleanly.
    final int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;

    if (actionMasked == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1) {
      isMultiTouch = false;
    }
    // Events the gesture detector consumes, such as a posted scroll, end handling here.
    if (!isMultiTouch && gestureDetectorCompat.onTouchEvent(event)) {
      return true;
    }
    if (actionMasked == MotionEvent.ACTION_UP) {
      // A finger lift that ends a scrolling gesture only clears the flag. A single-finger lift
      // with no scroll posts both view-local and screen coordinates.
      if (isInScolling) {
        isInScolling = false;
        return true;
      } else if (!isMultiTouch) {
        postTouchUpEvent(event.getX(),event.getY(),event.getRawX(), event.getRawY());
      }
    }
    return true;
  }

  private void postTouchUpEvent(float x,float y,float rawX, float rawY) {
    TextureViewTouchEvent.TextureTouchUp textureTouchUp = new TextureViewTouchEvent.TextureTouchUp();
    textureTouchUp.setX(x);
    textureTouchUp.setY(y);
    textureTouchUp.setRawX(rawX);
    textureTouchUp.setRawY(rawY);
    EventBusUtils.post(textureTouchUp);
  }

  private void postScaleEvent(float scaleFactor) {
    TextureViewTouchEvent.TextureScale textureScale = new TextureViewTouchEvent.TextureScale();
    textureScale.setScale(scaleFactor);
    EventBusUtils.post(textureScale);
  }

  private void postScrollEvent(int direction) {
    TextureViewTouchEvent.TextureScroll textureScroll = new TextureViewTouchEvent.TextureScroll();
    textureScroll.setToWard(direction);
    EventBusUtils.post(textureScroll);
  }
}
