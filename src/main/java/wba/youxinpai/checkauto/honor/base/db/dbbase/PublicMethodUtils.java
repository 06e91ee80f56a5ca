/*
 * Copies the bundled database from a raw resource to Config.DBPath + Config.DB_NAME on a worker
 * thread, and checks whether external storage is mounted. The copy runs only when the target file
 * is missing, so an existing database is never overwritten. A partly written file is deleted on
 * error so a later call can retry the copy. The class is a lazily created singleton.
 */
package wba.youxinpai.checkauto.honor.base.db.dbbase;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.Utils;
import wba.youxinpai.checkauto.honor.base.R;
import wba.youxinpai.checkauto.honor.base.common.Config;

public class PublicMethodUtils {
    private static PublicMethodUtils instance;

    public static PublicMethodUtils getInstance() {
        if (instance == null) {
            instance = new PublicMethodUtils();
        }
        return instance;
    }

    private PublicMethodUtils() {
    }

    /**
     * 拷贝数据库
     *
     * @param dbFileName 数据库名字
     * @param path       路径
     * @param fileId     raw 资源 id
     */
    private void copyDBFile(String dbFileName, String path, int fileId) {
        File created = null;
        try {
            if (TextUtils.isEmpty(dbFileName) || TextUtils.isEmpty(path)) {
                return;
            }
            File targetPath = new File(path);
            if (!targetPath.exists()) {
                targetPath.mkdirs();
            }
            // The directory and file name are joined by concatenation, so path must end with a
            // separator to match the directory created above.
            File files = new File(path + dbFileName);
            if (!files.exists()) {
                InputStream is = Utils.getContext().getResources().openRawResource(fileId);
                FileOutputStream fos = new FileOutputStream(path + dbFileName);
                // created marks the file as incomplete until the output stream closes; resetting
                // it afterward keeps a later failure in is.close from deleting a finished copy.
                created = files;
                byte[] buffer = new byte[8192];
                int count = 0;
                // read returns -1 at end of stream, which ends the loop; each chunk holds at most
                // 8192 bytes.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                created = null;
                is.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (created != null) {
                created.delete();
            }
        }
    }

    public void copyDBFile(Callback callback) {
        ExecutorUtils.runInSubThred(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread. callback.success() is called on that thread, and also
                // after a failed copy, since copy errors are not reported to the caller.
                copyDBFile(Config.DB_NAME, Config.DBPath, R.raw.checkauto4);
                if (callback != null) {
                    callback.success();
                }
            }
        });
    }


    /**
     * 判断sd卡是否存在
     */
    public boolean sdcardJudge() {
        // Returns true only for MEDIA_MOUNTED, so storage mounted read-only gives false.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Has no failure method, so success only means the copy attempt has finished.
     */
    public interface Callback {
        void success();
    }
}
