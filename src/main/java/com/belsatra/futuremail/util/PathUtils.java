/*
 * Builds file paths for pictures the app saves and checks that a path's folder exists before
 * writing.
 */
package com.belsatra.futuremail.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps pictures it makes.
 */
public class PathUtils {
    /**
     * A new file name in the app's picture folder, by the current time.
     */
    public static String generateGallerySavePath() {
        File dir = Static.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // External storage can give null; the internal files folder is used then, and neither
        // folder is created here.
        if (dir == null) dir = new File(Static.app.getFilesDir(), Environment.DIRECTORY_PICTURES);
        // Names come from the millisecond clock, so two calls within one millisecond return the
        // same path.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".png").getAbsolutePath();
    }

    /**
     * True when the file's folder exists or could be made.
     */
    public static boolean ensureParentExists(String filePath) {
        File parent = new File(filePath).getParentFile();
        return parent != null && (parent.isDirectory() || parent.mkdirs());
    }
}
