/*
 * Gives one id per install: the first call writes a random UUID to a file in internal storage, and
 * the first call of each process reads it back and keeps it in a static field. id is synchronized,
 * so two threads cannot both create the file. isNew tells whether that file exists yet, so it
 * turns false after the first id call.
 */
package com.example.threelibrary.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * A random id made at the first start and kept in a file for the life of the install.
 */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";
    /**
     * Holds the file's content for the life of the process; null until id has read it.
     */
    private static String sID;

    public static synchronized String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    FileOutputStream out = new FileOutputStream(installation);
                    out.write(UUID.randomUUID().toString().getBytes());
                    out.close();
                }
                RandomAccessFile f = new RandomAccessFile(installation, "r");
                // Reads the whole file, so the id is exactly the bytes stored there, whoever wrote
                // them.
                byte[] bytes = new byte[(int) f.length()];
                f.readFully(bytes);
                f.close();
                sID = new String(bytes);
            } catch (IOException e) {
                // I/O errors surface as an unchecked exception and leave sID null, so a later call
                // tries again.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    public static boolean isNew(Context context) {
        return !new File(context.getFilesDir(), INSTALLATION).exists();
    }
}
