package utils;

import android.os.Build;

import java.io.File;

/** The working directory's storage. */
public class StorageUtils {
    /** The folder under the working directory that installed jars are kept in. */
    public static final String APPS_DIR = "apps";

    /** Below API 30 the working directory lies on shared storage, which needs the permission. */
    public static boolean needsStoragePermission() {
        return Build.VERSION.SDK_INT < 30;
    }

    /** Makes what the installer writes into. */
    public static void initWorkDir(File dir) {
        new File(dir, APPS_DIR).mkdirs();
    }
}
