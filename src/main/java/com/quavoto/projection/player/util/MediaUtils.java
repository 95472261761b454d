/*
 * Each loader builds MediaModel entries with a path, a name, a duration label and a kind flag,
 * either from a MediaStore query or from a folder listing. deliver then passes the list to the
 * callback. Deleting and scanning are handed to the picker library.
 */
package com.quavoto.projection.player.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.quexin.pickmedialib.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Media-store queries, the app's own video folder, scans, deletes and time labels. The loaders
 * read on the calling thread and hand a non-null list to the callback on the UI thread.
 */
public class MediaUtils {

    public interface LoadMediaCallback {
        void callback(ArrayList<MediaModel> list);
    }

    /** The device's videos, newest first. */
    public static void loadVideos(Context context, LoadMediaCallback callback) {
        deliver(query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaModel.FLAG_VIDEO), callback);
    }

    /** The .mp4 files of dir, newest first by modification time. */
    public static void loadVideos(Activity activity, String dir, LoadMediaCallback callback) {
        ArrayList<MediaModel> list = new ArrayList<>();
        // The extension test ignores case, so CLIP.MP4 is included. A null or unreadable folder
        // gives null here and so an empty list.
        File[] files = dir == null ? null : new File(dir).listFiles(f -> f.isFile() && f.getName().toLowerCase(Locale.US).endsWith(".mp4"));
        if (files != null) {
            // Comparing b before a gives descending order, newest first.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File f : files) {
                // Each file's duration is read from its metadata on the calling thread, using one
                // retriever per file.
                list.add(new MediaModel(f.getAbsolutePath(), f.getName(), updateTime2(getDuration(f.getAbsolutePath())), MediaModel.FLAG_VIDEO));
            }
        }
        deliver(list, callback);
    }

    /** The device's audio files, newest first. */
    public static void loadAudios(Activity activity, LoadMediaCallback callback) {
        deliver(query(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaModel.FLAG_AUDIO), callback);
    }

    private static void deliver(ArrayList<MediaModel> list, LoadMediaCallback callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the UI thread the callback runs before the loader returns; from another thread it
            // runs later.
            callback.callback(list);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> callback.callback(list));
        }
    }

    /** Rows of the media store whose file still exists; duration shown as "mm:ss". */
    private static ArrayList<MediaModel> query(Context context, Uri uri, int flag) {
        ArrayList<MediaModel> list = new ArrayList<>();
        // _data holds the file path; date_added is used only for sorting.
        String[] projection = {"_data", "_display_name", "duration", "date_added"};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, "date_added DESC")) {
            // try-with-resources accepts a null cursor, and a null cursor gives an empty list.
            if (cursor == null) return list;
            int iPath = cursor.getColumnIndex("_data");
            int iName = cursor.getColumnIndex("_display_name");
            int iDuration = cursor.getColumnIndex("duration");
            // Without a path column the loop never runs.
            while (iPath >= 0 && cursor.moveToNext()) {
                String path = cursor.getString(iPath);
                if (path == null || !new File(path).exists()) continue;
                String name = iName >= 0 ? cursor.getString(iName) : null;
                if (name == null) name = new File(path).getName();
                // A missing duration column gives 0, shown as 00:00.
                list.add(new MediaModel(path, name, updateTime2(iDuration >= 0 ? cursor.getLong(iDuration) : 0), flag));
            }
        } catch (RuntimeException e) {
            // no permission or no media provider: nothing to list
        }
        return list;
    }

    /** Duration in ms from the file's metadata, 0 when unknown. */
    private static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A value that does not parse throws NumberFormatException, a RuntimeException, and
            // gives 0.
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // Errors from release are swallowed, so they cannot replace the returned duration.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Asks the media scanner to index the file, so it shows up in the media store. */
    public static void refreshSystemMedia(Context context, String path) {
        // The library class has the same simple name as this one, so the call is fully qualified.
        com.quexin.pickmedialib.MediaUtils.refreshSystemMedia(context, path);
    }

    /** Removes the file's media-store row and the file itself. */
    public static void deleteVideo(Context context, String path) {
        com.quexin.pickmedialib.MediaUtils.deleteVideo(context, path);
    }

    public static void deletePicture(Context context, String path) {
        com.quexin.pickmedialib.MediaUtils.deletePicture(context, path);
    }

    /** Milliseconds as "mm:ss", e.g. 72500 gives "01:12". */
    public static String updateTime2(long time) {
        // Negative input gives 00:00. Minutes do not roll into hours, e.g. 3725000 gives 62:05.
        long seconds = Math.max(time, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * prefix and the length of the range in whole seconds, as the cut keeps it (both ends are
     * truncated to seconds), e.g. ("裁剪时长：", 30500, 12400) gives "裁剪时长：00:18".
     */
    public static CharSequence formatTimeUnit2(String prefix, long end, long start) {
        // E.g. (prefix, 1999, 1000) gives 1 - 1 = 0, so 00:00 although the range is 999 ms.
        return prefix + updateTime2((end / 1000 - start / 1000) * 1000);
    }
}
