/*
 * Host part (Robolectric), not app code: runs the app for a person. It starts the backend stand-in
 * (stubs.backend.BackendServer) on this machine, points the app's base URL at it, starts the app from
 * its manifest (Application and launcher activity) under Robolectric, and then follows a short script
 * of taps and typing. After the start and after each step it prints the visible texts of the screen on
 * top (with its dialogs and pop-ups) and writes a PNG of it. A WebView shows the page it loaded (its text
 * is printed, each picture as its address and the size of what the address loads; the phone's network
 * sends the outside sites of SITES to the stand-in), and a tap on a button of that page runs the page's
 * call into the app (onclick "name.method()" or "name.method('text')" on the object the app added to the
 * WebView as its JavaScript interface). A video is as
 * long as the clips the recorder stand-in wrote into it. It does the phone's part as well, and no
 * more: each runtime permission the app requests is allowed as a person taps Allow; there is a back
 * camera with a flash, whose still capture sends a frame to the screen's own JPEG reader
 * (ShadowCaptureSession, ShadowJpegSurfaceImage), and whose preview sends frames to the preview
 * callbacks of android.hardware.Camera (ShadowLegacyCamera); the app's own requests to the outside
 * sites of SITES go to the stand-in too; the display gives a TextureView its surface; the
 * storage has room; the windows of a destroyed activity are closed; the phone is held as the screen on
 * top asks (ShadowTurningActivity); a single-task or single-top screen already open gets a new intent.
 * The app's clock moves with the real time that passes while it runs.
 *
 *   mvn -q -o test -pl app -Dinclude.extra='**' -Dtest=RunApp -Drun.script=walks/signin.txt [-Drun.out=dir]
 *
 * run.script is a file, a file of src/test/resources (e.g. walks/signin.txt), or the steps themselves
 * separated by ";". One step a line:
 *   tap <id or text>        taps the view with that id name (e.g. login_login_btn) or that text (or, if
 *                           none, one whose text holds it, or else a page's button that holds it),
 *                           scrolled into sight first (a list scrolled to it); a tap that no view under
 *                           the finger takes is an error
 *   type <id> <text>        puts the text into the field with that id name
 *   back                    the Back key, to the window on top that takes keys (a dialog or pop-up
 *                           before the screen under it)
 *   open <route>            opens an ARouter path (e.g. /login/data_count), as the app's code does
 *   wait <ms>               lets the app run so that the next step comes ms after the one before it
 *                           (after each step the app runs for 1.5 s anyway: 3 s at the least)
 *   rn <module> <method> [json values]
 *                           does the part of the React page's JS (its runtime is absent): calls the method
 *                           of the page's native module by the module's name (getName()), with the values
 *                           as its arguments in order, and prints what it resolves, rejects or calls back
 *                           (e.g. rn LocalModule editCKSMResult {"carConditionRemark":"...",...})
 *   show                    prints the screen again
 *   meter <reading>|off|on  the paint meter (PaintMeter) sends a reading, or is switched off or on
 * What the native side sends to the React page's JS is printed as "to JS:".
 * Lines starting with # are comments. The PNGs go to run.out (default target/run).
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Range;
import android.util.Size;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonStreamParser;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import stubs.backend.BackendServer;
import wba.youxinpai.checkauto.honor.WuBaContext;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the camera's JPEG reader as in the other tests: Robolectric's ImageReader fake (native graphics' reader takes only RGBA frames)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = {ShadowImageReader.class, RunApp.ShadowRecordedVideo.class, RunApp.ShadowTurningActivity.class})
public class RunApp {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private File out;
    private int shot;
    private int toastsSeen;
    private Bitmap frame;
    private PaintMeter meter;
    private int jsSeen;
    /** The backend stand-in's address, where the phone's network sends the outside sites of SITES. */
    private static String standIn;
    private static final List<String> SITES = Arrays.asList("img.carcompare.example", "detector.example", "detector-test.example");
    /** How long (ms) the app runs after each step. */
    private static final long STEP = 1500;

    @Test
    public void run() throws Exception {
        out = new File(System.getProperty("run.out", "target/run"));
        out.mkdirs();
        File[] old = out.listFiles((dir, name) -> name.endsWith(".png"));
        for (File f : old == null ? new File[0] : old) {
            f.delete();
        }
        BackendServer backend = BackendServer.start(Integer.getInteger("run.port", 0));
        try {
            System.out.println("backend stand-in at " + backend.baseUrl());
            network(backend.baseUrl());
            WuBaContext.setBaseUrl(backend.baseUrl());
            meter = new PaintMeter(RuntimeEnvironment.getApplication());
            // the device's media framework: a video is as long as the recorder stand-in wrote into it
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(videoLength(source), 0));
            addCamera();
            // the phone's storage: 8 GB free of 32 (in blocks of 4 KB)
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8 << 20, 2 << 20, 2 << 20);
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
            launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
            launch(launcher);
            settle(STEP);
            print("start");
            for (String step : steps()) {
                System.out.println("\n> " + step);
                try {
                    perform(step);
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
                settle(STEP);
                print(step);
            }
        } finally {
            backend.stop();
        }
    }

    private List<String> steps() throws IOException {
        String script = System.getProperty("run.script", "");
        File file = new File(script);
        java.io.InputStream resource = RunApp.class.getClassLoader().getResourceAsStream(script);
        String text = file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                : resource != null ? new String(resource.readAllBytes(), StandardCharsets.UTF_8)
                : script.replace(";", "\n");
        List<String> steps = new ArrayList<>();
        for (String line : text.split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                steps.add(line);
            }
        }
        return steps;
    }

    private void perform(String step) {
        String[] parts = step.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "tap":
                try {
                    tap(find(arg));
                } catch (IllegalArgumentException e) {
                    if (!tapPage(arg)) {
                        throw e;
                    }
                }
                break;
            case "type": {
                String[] idText = arg.split("\\s+", 2);
                View view = find(idText[0]);
                if (!(view instanceof EditText)) {
                    throw new IllegalArgumentException("not a text field: " + idText[0]);
                }
                view.requestFocus();
                ((EditText) view).setText(idText.length > 1 ? idText[1] : "");
                break;
            }
            case "back": {
                View focused = focused();
                focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            }
            case "open":
                ARouter.getInstance().build(arg).navigation(top());
                break;
            case "wait":
                // the next step comes ms after the one before it: the app runs STEP ms after each of them anyway
                settle(Long.parseLong(arg) - 2 * STEP);
                break;
            case "show":
                break;
            case "meter":
                if (arg.equals("off") || arg.equals("on")) {
                    meter.power(arg.equals("on"));
                } else {
                    meter.send(arg);
                }
                break;
            case "rn":
                callModule(arg);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    // ------------------------------------------------------------------ activities

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void launch(Intent intent) throws ClassNotFoundException, PackageManager.NameNotFoundException {
        if (REQUEST_PERMISSIONS.equals(intent.getAction())) {
            allow(intent);
            return;
        }
        if (intent.getComponent() == null) {
            System.out.println("(leaves the app: " + intent + ")");
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        int open = stack.size() - 1;
        while (open >= 0 && stack.get(open).get().getClass() != type) {
            open--;
        }
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if (open >= 0 && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || singleTop && open == stack.size() - 1)) {
            // a single-task screen already open (or a single-top one on top) gets the intent: the screens above it close
            ActivityController<? extends Activity> found = stack.get(open);
            stack.get(stack.size() - 1).pause();
            if (open == stack.size() - 1) {
                found.newIntent(intent).resume();
                return;
            }
            stack.get(stack.size() - 1).stop();
            while (stack.size() > open + 1) {
                ActivityController<? extends Activity> above = stack.remove(stack.size() - 1);
                above.destroy();
                closeWindows(above.get());
            }
            found.restart().start().newIntent(intent).resume().visible();
            return;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(controller);
        // the phone is held as the screen's manifest asks before the screen is made
        controller.get().setRequestedOrientation(info.screenOrientation);
        controller.setup();
    }

    /** Lets the app run for ms of real time, opening the activities it starts and closing the finished. */
    private void settle(long ms) {
        long last = System.currentTimeMillis();
        long end = last + ms;
        do {
            // the app's clock moves with the real time that passed
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            frame();
            try {
                Intent next;
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    launch(next);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            boolean shown = true;
            while (stack.size() > 1 && top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                ShadowActivity finished = shadowOf(done.get());
                (shown ? done.pause().stop() : done).destroy();
                closeWindows(done.get());
                // the phone turns to the screen under it before that one has the result and shows again
                top().setRequestedOrientation(top().getRequestedOrientation());
                shadowOf(top()).receiveResult(done.getIntent(), finished.getResultCode(), finished.getResultIntent());
                // one that finishes on the result hands its own on to the screen under it, unseen
                shown = !top().isFinishing();
                if (shown) {
                    closeFinished();
                    stack.get(stack.size() - 1).restart().start().resume().visible();
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            // a screen finished under the top one is closed too; the phone is held as the top one asks
            closeFinished();
            top().setRequestedOrientation(top().getRequestedOrientation());
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The screens that finished are closed without being shown again (one that finished on a result too), as on a device. */
    private void closeFinished() {
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
            if (stack.get(i).get().isFinishing()) {
                closeWindows(stack.remove(i).destroy().get());
            }
        }
    }

    private static final List<Integer> LANDSCAPES = Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
    private static final List<Integer> PORTRAITS = Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
    /** The screen orientations of one side, by the rotation of the display that shows it (Surface.ROTATION_0 to 270). */
    private static final List<Integer> SIDES = Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

    /**
     * The phone turns as a screen asks (setRequestedOrientation, or its manifest as it opens): landscape
     * or portrait, either way up. The display and the app's resources turn at once, so a screen that asks
     * before its content is laid out is laid out held that way; a screen shown is made anew, as a device
     * does on a change of orientation it does not handle itself (the app declares no configChanges). A
     * stopped screen is not (a device passes it no change): the phone turns back to it before it shows
     * again, as it was held (the screen under the portrait VIN scanner), and its window takes that size.
     */
    @Implements(Activity.class)
    public static class ShadowTurningActivity extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected void setRequestedOrientation(int orientation) {
            super.setRequestedOrientation(orientation);
            String held = LANDSCAPES.contains(orientation) ? "land" : PORTRAITS.contains(orientation) ? "port" : null;
            if (held != null && !RuntimeEnvironment.getQualifiers().contains("-" + held + "-")) {
                RuntimeEnvironment.setQualifiers("+" + held);
                View decor = activity.getWindow().peekDecorView();
                if (decor != null && decor.isAttachedToWindow()) {
                    if (ReflectionHelpers.<Boolean>getField(activity, "mStopped")) {
                        Shadow.<ShadowViewRootImpl>extract(decor.getViewRootImpl()).callDispatchResized();
                    } else {
                        activity.recreate();
                    }
                }
            }
            // a screen that asks for one side turns the display to it (a half turn keeps the screen as it is)
            Display display = ShadowDisplay.getDefaultDisplay();
            if (SIDES.contains(orientation) && display.getRotation() != SIDES.indexOf(orientation)) {
                shadowOf(display).setRotation(SIDES.indexOf(orientation));
            }
        }
    }

    /** Draws the top screen once, as the display would: scrolling animations (the drawer) move on a frame. */
    private void frame() {
        View decor = top().getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
                frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            }
            decor.draw(new Canvas(frame));
            giveSurfaces(decor);
        }
    }

    // ------------------------------------------------------------------ the device

    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** The system's permission dialog, answered as a person tapping Allow for each permission asked. */
    private void allow(Intent request) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        System.out.println("(allows " + String.join(", ", names) + ")");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /**
     * The phone's back camera, with a flash, offering JPEG stills and previews of 4:3 and 16:9. A still
     * capture sends a frame to the screen's JPEG reader (stubs.host.ShadowCaptureSession). The same camera
     * answers android.hardware.Camera too (stubs.host.ShadowLegacyCamera: it focuses and sends preview
     * frames). CameraActTest's phone has it too.
     */
    public static void addCamera() {
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(camera);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-12, 12));
        // the HAL's formats: BLOB (0x21) is JPEG, IMPLEMENTATION_DEFINED (0x22) a SurfaceTexture
        StreamConfigurationMapBuilder streams = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : new Size[]{new Size(1440, 1080), new Size(1920, 1080)}) {
            streams.addOutputSize(0x21, size).addOutputSize(0x22, size);
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams.build());
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", camera);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** The display gives a shown TextureView its surface once it has a size, as the hardware renderer does. */
    private static void giveSurfaces(View view) {
        for (TextureView texture : shown(view, TextureView.class)) {
            if (texture.getSurfaceTexture() == null && texture.getWidth() > 0 && texture.getHeight() > 0) {
                SurfaceTexture surface = new SurfaceTexture(false);
                texture.setSurfaceTexture(surface);
                if (texture.getSurfaceTextureListener() != null) {
                    texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
                }
            }
        }
    }

    // ------------------------------------------------------------------ windows and views

    /**
     * The windows on screen, bottom first: the top activity's and those opened over it, with the
     * dialogs it opened before its own window was added (from onResume).
     */
    private List<View> windows() {
        View base = top().getWindow().getDecorView();
        List<View> roots = new ArrayList<>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"));
        int from = roots.indexOf(base);
        List<View> shown = new ArrayList<>();
        shown.add(base);
        for (int i = 0; i < roots.size(); i++) {
            if (roots.get(i).isShown() && roots.get(i) != base && (i > from || activityOf(roots.get(i).getContext()) == top())) {
                shown.add(roots.get(i));
            }
        }
        return shown;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The windows a destroyed activity left open (its dialogs) are closed, as the system does ("leaked window"). */
    private static void closeWindows(Activity destroyed) {
        ReflectionHelpers.callInstanceMethod(WindowManagerGlobal.getInstance(), "closeAll",
                ReflectionHelpers.ClassParameter.from(IBinder.class, ReflectionHelpers.callInstanceMethod(destroyed, "getActivityToken")),
                ReflectionHelpers.ClassParameter.from(String.class, destroyed.getClass().getName()),
                ReflectionHelpers.ClassParameter.from(String.class, "Activity"));
    }

    /** Whether the window has none of the flags (a window without a window's layout has none). */
    private static boolean lacks(View window, int flags) {
        ViewGroup.LayoutParams params = window.getLayoutParams();
        return !(params instanceof WindowManager.LayoutParams) || (((WindowManager.LayoutParams) params).flags & flags) == 0;
    }

    /** A window that keeps touches from those under it: focusable, and not letting outside touches through. */
    private static boolean takesEveryTouch(View window) {
        return lacks(window, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** The window that keys go to: the top one that takes focus (a pop-up that doesn't passes them on). */
    private View focused() {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i > 0; i--) {
            if (lacks(windows.get(i), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) {
                return windows.get(i);
            }
        }
        return windows.get(0);
    }

    /** A view that a finger reaches: in the windows down to the top one that takes every touch (a dialog). */
    private View find(String target) {
        List<View> windows = windows();
        int modal = windows.size() - 1;
        while (modal > 0 && !takesEveryTouch(windows.get(modal))) {
            modal--;
        }
        List<View> reached = windows.subList(modal, windows.size());
        View found = find(reached, target);
        // an entry further on in a list (or back) is scrolled to, as a person would
        List<ViewGroup> lists = new ArrayList<>();
        for (View window : reached) {
            lists.addAll(shown(window, RecyclerView.class));
            lists.addAll(shown(window, AbsListView.class));
        }
        for (ViewGroup list : lists) {
            while (found == null && list.canScrollVertically(-1) && scroll(list, -list.getHeight())) {
                // back to its start
            }
            found = found != null ? found : find(reached, target);
            while (found == null && list.canScrollVertically(1) && scroll(list, list.getHeight() / 2)) {
                found = find(reached, target);
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("nothing on screen is " + target);
        }
        return found;
    }

    /**
     * Scrolls a list by so many pixels down (or up), binding the entries it brings into sight; false where
     * it did not move (a grid's estimated length may say it can scroll on at its end).
     */
    private static boolean scroll(ViewGroup list, int dy) {
        if (list instanceof AbsListView) {
            ((AbsListView) list).scrollListBy(dy);
            return true;
        }
        int before = ((RecyclerView) list).computeVerticalScrollOffset();
        list.scrollBy(0, dy);
        return ((RecyclerView) list).computeVerticalScrollOffset() != before;
    }

    /** The view with that id name or text in the windows (the top one first), or null. */
    private static View find(List<View> windows, String target) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(target, "id", RuntimeEnvironment.getApplication().getPackageName());
        for (boolean whole : new boolean[]{true, false}) {
            for (int i = windows.size() - 1; i >= 0; i--) {
                View view = id != 0 ? windows.get(i).findViewById(id) : null;
                if (view == null || !view.isShown()) {
                    view = findText(windows.get(i), target, whole);
                }
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /** The shown text view whose text is the text (whole), or else holds it. */
    private static View findText(View view, String text, boolean whole) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = String.valueOf(((TextView) view).getText()).trim();
            if (whole ? text.equals(shown) : shown.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger down and up on the middle of the view, sent to its window as the screen would. */
    private void tap(View view) {
        View root = view.getRootView();
        // a view below the fold is scrolled into sight first, as a person would: wholly into its lists (an
        // entry half under a dialog's buttons), and then onto the screen
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof AbsListView || parent instanceof RecyclerView) {
                ViewGroup list = (ViewGroup) parent;
                Rect in = new Rect(0, 0, view.getWidth(), view.getHeight());
                list.offsetDescendantRectToMyCoords(view, in);
                scroll(list, in.top < 0 ? in.top : Math.min(in.top, Math.max(0, in.bottom - list.getHeight())));
            }
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        View taker = root.dispatchTouchEvent(press) ? taker(root) : null;
        press.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MotionEvent release = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(release);
        release.recycle();
        // the finger reached the view (or one inside it), or a parent that takes taps for it, not merely one that scrolls
        if (taker == null || !within(taker, view) && !(within(view, taker) && takesTaps(taker))) {
            throw new IllegalStateException("no view that takes a tap is under the finger at " + view
                    + (taker == null ? "" : " (the touch went to " + taker + ")"));
        }
    }

    /** The innermost view that took the finger down: the chain of touch targets from the window's root. */
    private static View taker(View view) {
        Object target;
        while (view instanceof ViewGroup && (target = ReflectionHelpers.getField(view, "mFirstTouchTarget")) != null) {
            view = ReflectionHelpers.getField(target, "child");
        }
        return view;
    }

    /** A parent that takes taps for the views in it: a clickable or touch-listening row, or a list. */
    private static boolean takesTaps(View view) {
        Object listeners = ReflectionHelpers.getField(view, "mListenerInfo");
        return view.isClickable() || view instanceof AdapterView
                || listeners != null && ReflectionHelpers.getField(listeners, "mOnTouchListener") != null;
    }

    /** Whether the view is the group or inside it. */
    private static boolean within(View view, View group) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == group) {
                return true;
            }
        }
        return false;
    }

    /** The length (ms) of a video the recorder stand-in composed: the lengths of its clips, written in the file. */
    private static int videoLength(DataSource source) {
        int total = 0;
        for (String word : recorded(source).split(" ")) {
            total += word.matches("\\d+") ? Integer.parseInt(word) : 0;
        }
        return total;
    }

    /** What the recorder stand-in wrote into a video it composed ("stand-in video WxH", the clips' lengths), or "". */
    private static String recorded(DataSource source) {
        String path = Uri.parse(ReflectionHelpers.<String>getField(source, "dataSource")).getPath();
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    /**
     * The device's media framework opening a video the recorder stand-in composed: its first frame
     * (getFrameAtTime at 0) is a grey picture of the video's size. MainReactActivityTest's phone has it too.
     */
    @Implements(MediaMetadataRetriever.class)
    public static class ShadowRecordedVideo extends ShadowMediaMetadataRetriever {
        @Override
        public void setDataSource(DataSource source) {
            Matcher size = Pattern.compile("^stand-in video (\\d+)x(\\d+)").matcher(recorded(source));
            if (size.find()) {
                Bitmap first = Bitmap.createBitmap(Integer.parseInt(size.group(1)), Integer.parseInt(size.group(2)), Bitmap.Config.ARGB_8888);
                first.eraseColor(Color.GRAY);
                addFrame(source, 0, first);
            }
            super.setDataSource(source);
        }
    }

    // ------------------------------------------------------------------ web pages

    /** The page a WebView loaded from a web address (as the device's WebView would show it), or null. */
    private static String page(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        if (url == null || !url.startsWith("http")) {
            return null;
        }
        try (InputStream in = site(new URL(url)).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The phone's network to the backend stand-in at standInUrl: the app's own requests through okhttputils'
     * shared client (the VIN scanner's recognition on the detector host) go where site() sends them, as
     * the pages of a WebView do.
     */
    public static void network(String standInUrl) {
        standIn = standInUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(site(chain.request().url().url())).build()))
                .build();
        ReflectionHelpers.setStaticField(OkHttpUtils.class, "sInstance", ReflectionHelpers.callConstructor(OkHttpUtils.class,
                ReflectionHelpers.ClassParameter.from(OkHttpClient.class, client)));
    }

    /** Where the phone's network sends a request: an outside site of SITES to the stand-in. */
    private static URL site(URL url) throws IOException {
        return SITES.contains(url.getHost()) ? new URL(new URL(standIn), url.getFile()) : url;
    }

    /** A page's pictures as its WebView loads them: each <img> as its address and the size of what it loads. */
    private static String pictures(String html, String url) {
        Matcher m = Pattern.compile("(?i)<img[^>]*src=\"([^\"]*)\"[^>]*>").matcher(html);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String loaded;
            try (InputStream in = site(new URL(new URL(url), m.group(1).replace("&amp;", "&"))).openStream()) {
                loaded = in.readAllBytes().length + " bytes";
            } catch (IOException e) {
                loaded = "not loaded";
            }
            m.appendReplacement(out, Matcher.quoteReplacement("[picture " + m.group(1) + ": " + loaded + "]\n"));
        }
        return m.appendTail(out).toString();
    }

    /** The shown views of a type under a view (not looking inside one of them). */
    private static <T extends View> List<T> shown(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (!view.isShown()) {
            return found;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(shown(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Taps the button of a shown page whose text holds the text: its onclick "name.method()" or "name.method('text')" is run. */
    private boolean tapPage(String text) {
        List<WebView> webs = new ArrayList<>();
        for (View window : windows()) {
            webs.addAll(shown(window, WebView.class));
        }
        Pattern button = Pattern.compile("onclick=\"(\\w+)\\.(\\w+)\\(('([^']*)')?\\)\"[^>]*>([^<]*)<");
        for (WebView web : webs) {
            String html = page(web);
            Matcher m = button.matcher(html == null ? "" : html);
            while (m.find()) {
                Object target = shadowOf(web).getJavascriptInterface(m.group(1));
                if (m.group(5).contains(text) && target != null) {
                    Object[] args = m.group(3) == null ? new Object[0] : new Object[]{m.group(4)};
                    try {
                        Method call = target.getClass().getDeclaredMethod(m.group(2),
                                Arrays.stream(args).map(Object::getClass).toArray(Class<?>[]::new));
                        call.setAccessible(true);
                        call.invoke(target, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ output

    private void print(String step) throws IOException {
        Activity activity = top();
        System.out.println("== " + activity.getClass().getSimpleName() + " (after: " + step + ")");
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            if (i > 0) {
                System.out.println("  -- over it: " + windows.get(i).getClass().getSimpleName());
            }
            printTexts(windows.get(i));
        }
        // a toast shown since the last screen, though its text be the last one's
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && ShadowToast.shownToastCount() > toastsSeen) {
            System.out.println("  toast: " + toast);
        }
        toastsSeen = ShadowToast.shownToastCount();
        printJsEvents();
        File png = new File(out, String.format("%02d-%s.png", shot++, activity.getClass().getSimpleName()));
        View base = windows.get(0);
        if (base.getWidth() > 0 && base.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            base.draw(canvas);
            for (View over : windows.subList(1, windows.size())) {
                int[] at = new int[2];
                over.getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                over.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream os = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("  screen: " + png.getPath());
        }
    }

    private void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            String html = page((WebView) view);
            String text = html == null ? "" : pictures(html, shadowOf((WebView) view).getLastLoadedUrl())
                    .replaceAll("(?is)<head>.*?</head>", "")
                    .replaceAll("(?i)<(br|/p|/h\\d|/button|/tr|/div|/li)[^>]*>", "\n")
                    .replaceAll("<[^>]+>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                    .replace("&amp;", "&");
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty()) {
                    System.out.println("  " + line.trim() + "   (page)");
                }
            }
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String name = view.getId() > 0 ? idName(view.getId()) : null;
            String text = String.valueOf(tv.getText()).trim();
            if (view instanceof EditText) {
                System.out.println("  [" + name + "] " + (text.isEmpty() ? "(" + tv.getHint() + ")" : text));
            } else if (!text.isEmpty()) {
                System.out.println("  " + text.replace("\n", " / ") + (name != null ? "   #" + name : ""));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    // ------------------------------------------------------------------ the React page's JS side

    /**
     * Calls a native module's method as the page's JS does: the module by its name among those the page's
     * React instance made from the app's packages, the @ReactMethod by its name, the JSON values as its
     * arguments in order (a JS object for a ReadableMap, null for those left out), a Promise or Callback
     * that prints what it gets; on a thread of its own, as React Native's native-modules thread.
     */
    private void callModule(String arg) {
        String[] parts = arg.split("\\s+", 3);
        ReactContext context = ((ReactApplication) top().getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
        if (context == null) {
            throw new IllegalStateException("no React page has started");
        }
        NativeModule module = context.getNativeModules().stream().filter(m -> m.getName().equals(parts[0]))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no native module " + parts[0]));
        Method method = Arrays.stream(module.getClass().getMethods())
                .filter(m -> m.getName().equals(parts[1]) && m.isAnnotationPresent(ReactMethod.class))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no @ReactMethod " + arg));
        String call = parts[0] + "." + parts[1];
        Gson gson = new Gson();
        JsonStreamParser values = parts.length > 2 ? new JsonStreamParser(parts[2]) : null;
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Promise.class) {
                args[i] = new Promise() {
                    @Override
                    public void resolve(Object value) {
                        System.out.println("  rn: " + call + " resolved " + toJs(value));
                    }

                    @Override
                    public void reject(String code, String message) {
                        System.out.println("  rn: " + call + " rejected " + code + " " + message);
                    }
                };
            } else if (types[i] == Callback.class) {
                args[i] = (Callback) got -> System.out.println("  rn: " + call + " called back " + toJs(got));
            } else {
                JsonElement value = values != null && values.hasNext() ? values.next() : JsonNull.INSTANCE;
                args[i] = types[i] != ReadableMap.class ? gson.fromJson(value, types[i])
                        : value.isJsonObject() ? Arguments.makeNativeMap(gson.fromJson(value, Map.class)) : null;
            }
        }
        Thread thread = new Thread(() -> {
            try {
                method.invoke(module, args);
            } catch (InvocationTargetException e) {
                System.out.println("  rn: " + call + " threw " + e.getCause());
            } catch (IllegalAccessException | IllegalArgumentException e) {
                System.out.println("  rn: " + call + " not called: " + e);
            }
        }, "mqt_native_modules");
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String toJs(Object value) {
        if (value instanceof Object[]) {
            return Arrays.stream((Object[]) value).map(RunApp::toJs).collect(Collectors.joining(", "));
        }
        return new Gson().toJson(value instanceof ReadableMap ? ((ReadableMap) value).toHashMap() : value);
    }

    /** What the native side sent to the page's JS since the last screen (the stand-in logs it). */
    private void printJsEvents() {
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("ReactNative");
        for (; jsSeen < sent.size(); jsSeen++) {
            System.out.println("  to JS: " + sent.get(jsSeen).msg);
        }
    }

    private static String idName(int id) {
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
