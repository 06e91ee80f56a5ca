/*
 * Shows a web page in a WebView and answers the page's file inputs with a native image chooser.
 * initData reads the url and title extras and sets up the WebView. Its chrome client stores the
 * page's file callback in mUploadMessage or uploadMessageAboveL and then calls openSelector.
 * onActivityResult later hands the picked or captured Uri to whichever callback is pending and
 * clears it. Pages can close the activity through the finishPage bridge, which posts to mHandler
 * so finish runs on the main thread. The lifecycle hooks pause, resume and finally tear down the
 * WebView and the handler.
 */
package wba.youxinpai.checkauto.honor.personal.h5;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import wba.youxinpai.checkauto.honor.base.ui.BaseActivity;
import wba.youxinpai.checkauto.honor.personal.R;

public class PicSelectWebviewAct extends BaseActivity {
    /**
     * Static, so it is shared by every instance of this activity. The first back press sets it,
     * and a timer resets it two seconds later.
     */
    private static Boolean isExit = false;
    private String url;
    private WebView webView;
    private ProgressDialog proDialog;

    private String mTitle;
    private Gson gson;
    /**
     * Target file for the camera capture. It is used as the result when the chooser returns
     * RESULT_OK with a null intent, as a camera app given EXTRA_OUTPUT may do.
     */
    private Uri imageUri;

    /**
     * Request code checked in onActivityResult to route the chooser result back to the page.
     */
    private final static int  FILECHOOSER_RESULTCODE = 3;
    private final static int IMAGE = 1;
    /**
     * Set by the openFileChooser overloads. It receives a single Uri.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Set by onShowFileChooser. It receives an array, so a single result is wrapped in a
     * one-element array.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private static final int MSG_RESULT_NULL = 2;

    @Override
    public int getResId() {
        return R.layout.personal_upload_img_h5;
    }

    @Override
    public void initPresenter() {

    }
    @Override
    public void initViews() {


    }
    private void openSelector() {

        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TestApp");
        // Creates the folder on first use so the camera has somewhere to write the file.
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        imageUri = Uri.fromFile(file);
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        final Intent pitchIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent,pitchIntent});
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

            // Results for any other request code pass through untouched.
            if (requestCode == FILECHOOSER_RESULTCODE) {
                // When no page callback is pending, nothing is waiting for the result, so it is
                // dropped.
                if (null == mUploadMessage && null == uploadMessageAboveL) return;
                // On cancel or failure, each pending callback gets null. A WebView file chooser
                // callback must be answered, or the page's input cannot open the chooser again.
                if (resultCode != RESULT_OK) {
                    if (null != uploadMessageAboveL) {
                        // 没有选择文件的时候也需要给onReceiveValue一个结果
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    }
                    if (null != mUploadMessage) {
                        // 没有选择文件的时候也需要给onReceiveValue一个结果
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                    return;
                }
                Uri result = null;
                if (resultCode != RESULT_OK) {
                    result = null;
                } else {
                    // retrieve from the private variable if the intent is null
                    result = intent == null ? imageUri : intent.getData();
                }
                // The array callback wins when both are set. Each callback is nulled after
                // delivery so a later result does not reach a stale callback.
                if (null != uploadMessageAboveL) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                    uploadMessageAboveL = null;
                } else if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
    }

    /**
     * Every back press is routed to exitBy2Click. Super is not called, so WebView history is not
     * navigated here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * A first press shows a toast, sets isExit, and schedules a timer that clears it after 2000
     * ms. A press while isExit is set finishes the activity and ends the whole process with
     * System.exit(0). Presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms just show the
     * toast again.
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (isExit == false) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void initData() {
        // The launching intent must carry extras. "url" is loaded as given, and "title" fills the
        // title bar until the page supplies its own.
        Bundle extras = getIntent().getExtras();
        url = extras.getString("url");
        mTitle = extras.getString("title");
        mTitleTv.setText(mTitle);
        proDialog = new ProgressDialog(this);
        gson = new Gson();
        webView = (WebView) findViewById(R.id.webView);
        webView.setBackgroundColor(getResources().getColor(R.color.white));
        webView.getSettings().setJavaScriptEnabled(true);//设置可进行JavaScript脚本操作
        // LOAD_NO_CACHE sends every load to the network instead of the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes JavaScriptInterface to page scripts as xin_android, so a page can call
        // xin_android.finishPage().
        webView.addJavascriptInterface(new JavaScriptInterface(), "xin_android");
        // The openFileChooser overloads are not overrides. Older Android WebViews invoke them by
        // name, while onShowFileChooser serves newer ones.
        webView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                openSelector();
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
                mUploadMessage = uploadMsg;
                openSelector();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
                mUploadMessage = uploadMsg;
                openSelector();
            }

            // Returning true tells the WebView that this code now owns the callback. It is
            // answered later in onActivityResult.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openSelector();
                return true;
            }
        });

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                setTitleBar(view);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Keeps link navigation inside this WebView rather than handing URLs to another app.
            // Returning true marks the URL as handled, since loadUrl was already issued.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mBackIv.setOnClickListener(v -> {
            finish();
        });
    }
    /**
     * Prefers the page's own title and falls back to the extra's title when the page has none.
     * String.valueOf turns a still-null value into the text "null".
     */
    public void setTitleBar(WebView webView) {
        String webTitle = webView.getTitle();
        if (TextUtils.isEmpty(webTitle)) {
            webTitle = mTitle;
        }
        mTitleTv.setText(String.valueOf(webTitle));
    }
    private void finishThisPage() {
        finish();
    }
    /**
     * Nulled in onDestroy. finishPage checks it, so a bridge call after destroy does nothing.
     */
    private Handler mHandler = new Handler();
    private final class JavaScriptInterface {

        @JavascriptInterface
        public void finishPage() {
            if (mHandler == null) {
                return;
            }
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    finishThisPage();

                }
            });
        }
    }

    /**
     * pauseTimers pauses JavaScript timers for every WebView in the process, not just this one.
     * onResume restores them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    /**
     * Pending handler callbacks are removed first, so a queued finishPage cannot run during
     * teardown. The WebView is then destroyed before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        destroyWebView();
        super.onDestroy();
    }

    /**
     * 销毁WebView
     */
    public void destroyWebView() {
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank"); // clearView() should be changed
            // to loadUrl("about:blank"),
            // since clearView() is deprecated now
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.freeMemory();
            webView.pauseTimers();
            webView.destroy();
            webView = null;
        }
    }
}
