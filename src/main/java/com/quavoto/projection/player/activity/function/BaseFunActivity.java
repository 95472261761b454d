/*
 * Shared base for media-editing screens. It reads input paths from Intent extras, checks them, and
 * finishes the screen when they are unusable. It also wires a top bar whose save button asks for
 * storage permission before calling the subclass's doSave. The editor listener it returns handles
 * the outcome: on success it registers the output and opens it in SimplePlayer; on failure it
 * deletes the partial output.
 */
package com.quavoto.projection.player.activity.function;

import VideoHandle.OnEditorListener;

import android.Manifest;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.permissions.MyPermissionsUtils;
import com.quavoto.projection.player.R;
import com.quavoto.projection.player.activity.SimplePlayer;
import com.quavoto.projection.player.ad.AdActivity;
import com.quavoto.projection.player.util.FileUtils;
import com.quavoto.projection.player.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;

public abstract class BaseFunActivity extends AdActivity {

    /**
     * Extra keys that launching code must use for the load methods below to find their inputs.
     */
    protected static final String IMAGE_PATHS = "imagePaths";
    protected static final String VIDEO_PATHS = "videoPaths";
    protected static final String VIDEO_PATH = "videoPath";
    protected static final String TITLE = "title";
    protected String videoPath;
    protected ArrayList<String> imagePaths;
    protected ArrayList<String> videoPaths;


    protected void initTopBar(QMUITopBarLayout topBarLayout, String title) {
        topBarLayout.setTitle(title);
        topBarLayout.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBarLayout.addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener(v ->
                save()
        );
    }

    /**
     * Returns false and finishes when the path is empty or no file exists there, so callers should
     * stop their setup on false.
     */
    protected boolean loadVideoPath() {
        videoPath = getIntent().getStringExtra(VIDEO_PATH);
        if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {
            return true;
        } else {
            Toast.makeText(mContext, "视频有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
        }
        return false;
    }

    /**
     * Checks only that the list is non-empty; it does not check whether each file exists.
     */
    protected boolean loadVideoPaths() {
        videoPaths = getIntent().getStringArrayListExtra(VIDEO_PATHS);
        if (videoPaths != null && !videoPaths.isEmpty()) {
            return true;
        } else {
            Toast.makeText(mContext, "视频有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
        }
        return false;
    }

    protected boolean loadImagePaths() {
        imagePaths = getIntent().getStringArrayListExtra(IMAGE_PATHS);
        if (imagePaths != null && !imagePaths.isEmpty()) {
            return true;
        } else {
            Toast.makeText(mContext, "图片有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
        }
        return false;
    }

    protected void loadAd(FrameLayout bannerViewLeft, FrameLayout bannerViewRight) {
        showSecondPageAd_TwoBanner(bannerViewLeft, bannerViewRight);
    }

    /**
     * The completion listener rewinds and restarts, so the preview loops until the view is torn
     * down.
     */
    protected void playVideo(VideoView videoView, String videoPath) {
        videoView.setVideoPath(videoPath);
        videoView.setOnCompletionListener(mp -> {
            videoView.seekTo(0);
            videoView.start();
        });
        videoView.start();
    }


    protected abstract void doSave();

    /**
     * savePath is the output file the editor writes; both callbacks post to the UI thread with
     * runOnUiThread before they touch views.
     */
    protected OnEditorListener onEditorListener(final String savePath) {
        return new OnEditorListener() {
            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");
                runOnUiThread(() -> {
                    hideLoading();
                    MediaUtils.refreshSystemMedia(mContext, savePath);
                    // The title is the text after the last slash, for example "/sdcard/out/a.mp4"
                    // gives "a.mp4"; with no slash, lastIndexOf returns -1 and the whole path is
                    // used.
                    SimplePlayer.playVideo(mContext, savePath.substring(savePath.lastIndexOf("/") + 1), savePath);
                    showToast("保存成功~");
                    finish();
                });
            }

            @Override
            public void onFailure() {
                System.out.println("onFailure: ");
                runOnUiThread(() -> {
                    hideLoading();
                    // Removes any partial output from the media store as a video or picture, then
                    // from disk, and leaves the screen open so the user can retry.
                    MediaUtils.deleteVideo(mContext, savePath);
                    MediaUtils.deletePicture(mContext, savePath);
                    FileUtils.deleteFile(savePath);
                    showToast("处理失败，可能格式不支持或已处理过！");
                });
            }

            @Override
            public void onProgress(float v) {
                System.out.println("progress: " + v);
            }
        };
    }

    /**
     * doSave runs only after the storage permission request succeeds.
     */
    protected void save() {
        MyPermissionsUtils.requestPermissions(this, getString(R.string.permission_storage), () -> doSave(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

}
