package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Stand-in for the pickmedialib media helpers: media-store queries, scans and deletes.
 */
public class MediaUtils {

    public interface LoadMediaCallback {
        void callback(ArrayList<MediaModel> list);
    }

    /** Asks the media scanner to index the file, so it shows up in the media store. */
    public static void refreshSystemMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void deleteVideo(Context context, String path) {
        delete(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
    }

    public static void deletePicture(Context context, String path) {
        delete(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
    }

    /** Removes the media-store row of the file and the file itself. */
    private static void delete(Context context, Uri uri, String path) {
        if (path == null) return;
        try {
            context.getContentResolver().delete(uri, "_data=?", new String[]{path});
        } catch (RuntimeException ignored) {
            // no provider or no permission: the file is still removed
        }
        new File(path).delete();
    }

    /** Milliseconds as "mm:ss", e.g. 72500 gives "01:12". */
    public static String updateTime2(int time) {
        int seconds = Math.max(time, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The device's videos, newest first, read on a background thread; the callback runs on the UI thread. */
    public static void loadVideos(Activity activity, LoadMediaCallback callback) {
        new Thread(() -> {
            ArrayList<MediaModel> list = query(activity, true);
            activity.runOnUiThread(() -> callback.callback(list));
        }).start();
    }

    /** Media-store rows of videos or pictures, newest first; rows whose file is gone are left out. */
    static ArrayList<MediaModel> query(Context context, boolean video) {
        ArrayList<MediaModel> list = new ArrayList<>();
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = video ? new String[]{"_data", "_display_name", "duration"} : new String[]{"_data", "_display_name"};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, "date_added DESC")) {
            if (cursor == null) return list;
            int iPath = cursor.getColumnIndex("_data");
            int iName = cursor.getColumnIndex("_display_name");
            int iDuration = cursor.getColumnIndex("duration");
            while (iPath >= 0 && cursor.moveToNext()) {
                String path = cursor.getString(iPath);
                if (path == null || !new File(path).exists()) continue;
                String name = iName >= 0 ? cursor.getString(iName) : null;
                if (name == null) name = new File(path).getName();
                if (video) {
                    list.add(new MediaModel(path, name, updateTime2(iDuration >= 0 ? cursor.getInt(iDuration) : 0), MediaModel.FLAG_VIDEO));
                } else {
                    list.add(new MediaModel(path, name, "", MediaModel.FLAG_PICTURE));
                }
            }
        } catch (RuntimeException ignored) {
            // no permission or no media provider: nothing to list
        }
        return list;
    }
}
