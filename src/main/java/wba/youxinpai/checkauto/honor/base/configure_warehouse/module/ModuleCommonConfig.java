/*
 * Names the configuration-table directory and the table file names, and writes a string to a named
 * file in a given directory. save creates the directory and then the file when either is missing,
 * and then replaces the file's whole content. It returns true only after the write and flush both
 * succeed.
 */
package wba.youxinpai.checkauto.honor.base.configure_warehouse.module;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import wba.youxinpai.checkauto.honor.base.common.Config;

public class ModuleCommonConfig {

    public static final String MODULE_CONFIGURE_TABLE_DIR = Config.ModuleConfigurePath;
    public static final String ALL_DEFECTS = "all_defects_table.txt";
    public static final String MODULE_CONFIGURE_SHANGQI = "module_configure_shangqi.txt";

    public static final String FIX_HOME ="FIX_HOME";

    public static final String MODULE_CONFIGURE_FUEL = "module_configure_fuel.txt";
    public static final String MODULE_CONFIGURE_ELECTRIC = "module_configure_electric.txt";

    /**
     * Returns false when the directory or the file cannot be created or the write fails; I/O
     * errors are printed rather than thrown.
     */
    public static boolean save(String content, String dirName, String name) {
        File dir = new File(dirName);
        if (!dir.exists()) {
            boolean mkdirs = dir.mkdirs();
            if (!mkdirs) {
                return false;
            }
        }
        File originalFile = new File(dir, name);
        if (!originalFile.exists()) {
            boolean newFile = false;
            try {
                newFile = originalFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            if (!newFile) {
                return false;
            }
        }
        FileWriter fos = null;
        try {
            // With the append flag set to false the file is truncated first, so a shorter new
            // table leaves none of the old bytes behind.
            fos = new FileWriter((originalFile).getAbsolutePath(), false);
            fos.write(content);
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The writer is closed on both the success and failure paths; an error on close is
            // only printed and does not change the result already chosen.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
