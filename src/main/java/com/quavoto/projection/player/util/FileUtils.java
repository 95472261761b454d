/*
 * Static helpers for output files. getRandomFileName names new outputs, createFile prepares their
 * folders, the delete helpers return false instead of failing loudly, and copyFile reports IO
 * failures as false.
 */
package com.quavoto.projection.player.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers for the app's output and temp folders.
 */
public class FileUtils {

    /**
     * The last stamp handed out; it is read and written only inside the synchronized
     * getRandomFileName.
     */
    private static long lastStamp;

    /**
     * A name without extension, unique within the process: the time stamp to the millisecond,
     * moved on by one millisecond when two calls fall in the same one, e.g. 20240501_120000_123.
     */
    public static synchronized String getRandomFileName() {
        // Also keeps names increasing if the clock goes back: with lastStamp 5000 and the clock at
        // 4000, the stamp is 5001.
        long stamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        lastStamp = stamp;
        // Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date(stamp));
    }

    /**
     * The File for path with its parent folders created. The file itself is left to the writer
     * (an encoder may refuse to overwrite an existing file).
     */
    public static File createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    public static boolean deleteFile(String path) {
        if (path == null) return false;
        File file = new File(path);
        // Only regular files are removed; a folder or a missing path returns false.
        return file.isFile() && file.delete();
    }

    public static boolean delFile(String path) {
        return deleteFile(path);
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static boolean deleteFolder(String path) {
        return path != null && deleteRecursive(new File(path));
    }

    private static boolean deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            // The children's results are ignored. A child left behind makes the folder's own
            // delete fail, so the return reports only the top item.
            for (File child : children) deleteRecursive(child);
        }
        return file.delete();
    }

    /**
     * Copies src to dst, creating dst's folders. Returns false when the copy failed.
     */
    public static boolean copyFile(String src, String dst) {
        File out = createFile(dst);
        // try-with-resources closes both streams on success and on failure; an existing dst is
        // truncated and overwritten.
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
