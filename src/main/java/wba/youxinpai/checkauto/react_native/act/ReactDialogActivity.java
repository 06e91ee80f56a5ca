/*
 * Shows the same "Chake" React Native component as a dialog page. On create it applies the
 * hand-mode orientation through Master's shared helper. On each resume it emits {PageType:
 * "Dialog"} to JavaScript.
 */
package wba.youxinpai.checkauto.react_native.act;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import wba.youxinpai.checkauto.honor.base.common.Master;
import wba.youxinpai.checkauto.honor.base.widget.floatview.FloatingViewPage;
import wba.youxinpai.checkauto.honor.reactnative.bridge.EventEmitter;

@FloatingViewPage
public class ReactDialogActivity extends ReactActivity {

    private static final String TAG = ReactDialogActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Master.setScreenOrientationToIntentMode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendPageType();
    }

    /**
     * Any exception while reading the React context or emitting is printed and swallowed, so it
     * never escapes onResume.
     */
    private void sendPageType() {
        try {
            ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
            EventEmitter mEmitter = new EventEmitter(reactContext);
            WritableMap map = Arguments.createMap();
            map.putString("PageType", "Dialog");
            mEmitter.sendEvent(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Same component name as MainReactActivity, so both activities run the same registered
     * JavaScript component.
     */
    @Override
    protected String getMainComponentName() {
        return "Chake";
    }

}
