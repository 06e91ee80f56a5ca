/*
 * A process-wide singleton that registers media-store observers for internal and external images
 * on the main thread. On each change it queries the newest image. It reports that image only if it
 * was added after startListen, is at most 10 seconds old, differs from the last reported path and
 * is named like a screenshot. Each report uses the listener, event and tag as they are at that
 * moment.
 */
package com.selvovel.screenshotmonitor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.Locale;

/**
 * Watches the phone's pictures for new screenshots. While listening, each picture added to the media
 * store whose path or name says "screenshot" (or 截屏/截图) is reported once to the listener, with the
 * event type and tag that the screen on show set last (setTag).
 */
public class ScreenShotListenManager {

    /**
     * Matched against the lower-cased full path, so a folder named Screenshots also counts; the
     * Chinese keywords are unaffected by lower-casing.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "截屏", "截图"};
    /** Pictures older than this when seen are not new screenshots. */
    private static final long MAX_AGE_MS = 10 * 1000;

    /**
     * Created by the first getInstance and kept for the life of the process; later calls ignore
     * their context.
     */
    private static ScreenShotListenManager sInstance;

    public interface OnScreenShotListener {
        void onShot(String event, HashMap<String, String> tag, String imagePath);
    }

    private final Context mContext;
    /**
     * Observers deliver onChange on the main thread, so handleMediaChange and its query run there
     * too.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnScreenShotListener mListener;
    private ContentObserver mInternalObserver;
    private ContentObserver mExternalObserver;
    private String mEvent = "";
    private HashMap<String, String> mTag = new HashMap<>();
    /**
     * Several change notifications for the same image, from either observer, produce only one
     * report.
     */
    private String mLastPath;
    private long mStartTime;

    private ScreenShotListenManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ScreenShotListenManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScreenShotListenManager(context);
        }
        return sInstance;
    }

    public ScreenShotListenManager setListener(OnScreenShotListener listener) {
        mListener = listener;
        return this;
    }

    /** The event type and tag reported with the next screenshots. */
    public void setTag(String event, HashMap<String, String> tag) {
        mEvent = event;
        // A null tag becomes an empty map, so listeners never receive null. A non-null map is kept
        // by reference, not copied.
        mTag = tag == null ? new HashMap<String, String>() : tag;
    }

    public void startListen() {
        // If already listening, a second call keeps the first start time and the existing
        // observers.
        if (mExternalObserver != null) {
            return;
        }
        // Images added before this moment are ignored, even when they fall inside the age window.
        mStartTime = System.currentTimeMillis();
        mInternalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        mExternalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ContentResolver resolver = mContext.getContentResolver();
        // Passing true also delivers changes on descendant URIs, such as those of single images.
        resolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mInternalObserver);
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mExternalObserver);
    }

    private void handleMediaChange(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // DATE_ADDED is in seconds, and multiplying by 1000 puts it on the currentTimeMillis
            // scale. Because of the whole-second precision, an image added in the same second as
            // startListen can look earlier: a start time of 1000500 ms against an added time of
            // 1000 s gives 1000000, which is skipped.
            long added = cursor.getLong(1) * 1000;
            // For example, an image added 12 seconds ago fails the age test (12000 > 10000) and is
            // not reported.
            if (path == null || path.equals(mLastPath) || added < mStartTime
                    || System.currentTimeMillis() - added > MAX_AGE_MS || !isScreenShot(path)) {
                return;
            }
            mLastPath = path;
            if (mListener != null) {
                mListener.onShot(mEvent, mTag, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private static boolean isScreenShot(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private class MediaObserver extends ContentObserver {
        private final Uri mUri;

        MediaObserver(Uri uri) {
            super(mHandler);
            mUri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            // Both observers use this method. The URI given at construction, not the URI of the
            // change, decides which table is queried.
            super.onChange(selfChange);
            handleMediaChange(mUri);
        }
    }
}
