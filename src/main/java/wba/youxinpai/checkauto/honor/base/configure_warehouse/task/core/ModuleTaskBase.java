/*
 * Gives task classes a default way to save and read back their configuration text in one file
 * named by getFilePath() and getFileName(). save writes the whole string on a worker thread and
 * replaces any earlier content; it reports failure to the callback on that worker thread and
 * success on the UI thread. loadLocalResource reads the file back, returns null when it is absent,
 * and turns any read error into a JSONException. getVersion passes getReq() to VersionController,
 * and getReq() returns null unless a subclass overrides it.
 */
package wba.youxinpai.checkauto.honor.base.configure_warehouse.task.core;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;

import wba.youxinpai.chake.library.utils.ExecutorUtils;
import wba.youxinpai.chake.library.utils.FileUtils;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleConfigurePar;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.module.ModuleLoader;
import wba.youxinpai.checkauto.honor.base.configure_warehouse.task.VersionController;

/**
 * 任务的基类，提供默认的读取和持久化方式
 */
public abstract class ModuleTaskBase implements IModuleTask {
    /**
     * 默认读取文件的方式
     */
    protected String readFile(String path) {
        return FileUtils.readFile2String(path, "UTF-8");
    }

    protected abstract String getFilePath();

    protected abstract String getFileName();

    /**
     * 默认持久化的方式
     */
    @Override
    public void save(final String data, final ModuleLoader.LoaderLoad<Boolean> load) {
        // Everything below runs off the caller's thread, so save returns before the file exists;
        // the callback may be null, and every failure path checks for that.
        ExecutorUtils.runInSubThred(() -> {
            File file = new File(getFilePath());
            // mkdirs builds the whole directory chain; if the directory is missing and cannot be
            // made, false is reported and nothing is written.
            if (!file.exists() && !file.mkdirs()) {
                if (load != null) load.onLoad(false);
                return;
            }
            file = new File(file, getFileName());
            if (!file.exists()) {
                try {
                    if (!file.createNewFile()) {
                        if (load != null) load.onLoad(false);
                        return;
                    }
                } catch (IOException e) {
                    if (load != null) load.onLoad(false);
                    e.printStackTrace();
                    return;
                }
            }

            FileWriter writer = null;
            try {
                // Append mode is false, so data replaces the previous contents instead of being
                // added after them.
                writer = new FileWriter(file.getAbsolutePath(), false);
                writer.write(data);
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
                if (load != null) load.onLoad(false);
                return;
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Success is posted only after the writer has been closed, so a listener that reads
            // the file at that point sees the full data.
            ExecutorUtils.runOnUI(() -> {
                if (load == null) return;
                load.onLoad(true);
            });
        });
    }

    /**
     * 读取本地配置
     */
    protected String loadLocalResource() throws JSONException {
        // Unlike save, this joins the two names by plain concatenation, so getFilePath() must end
        // with a separator for this to find the file that save wrote.
        File file = new File(getFilePath() + getFileName());
        if (!file.exists()) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        try {
            char[] tempChar = new char[1024];
            try (FileReader fr = new FileReader(file)) {
                int hasRead = 0;
                while ((hasRead = fr.read(tempChar)) != -1) {
                    String rs;
                    rs = new String(tempChar, 0, hasRead);
                    builder.append(rs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any I/O failure during the read reaches callers as a JSONException that carries the
            // original message, so they handle a single exception type.
            throw new JSONException(e.getMessage());
        }

        return builder.toString();
    }

    @Override
    public int getVersion() {
        return VersionController.getTaskVersion(getReq());
    }

    /**
     * Returns null by default; subclasses override it to supply the request that getVersion looks
     * up.
     */
    public ModuleConfigurePar.Req getReq() {
        return null;
    }
}
