package com.quavoto.projection.player;

import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;
import com.quavoto.projection.player.activity.SimplePlayer;
import com.quavoto.projection.player.activity.function.*;
import com.quavoto.projection.player.ad.AdConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

/** J5-J13: the nine function screens save a new video in the app's folder and play it; a refused input leaves nothing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FunctionScreensTest.DevicePlayer.class)
public class FunctionScreensTest {
    /** As on a device, a new player ignores seekTo() and start() before it has a source (FilterActivity.onResume). */
    @Implements(MediaPlayer.class)
    public static class DevicePlayer extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void start() {
            if (getState() != State.IDLE) super.start();
        }

        @Implementation
        @Override
        protected void seekTo(int ms) {
            if (getState() != State.IDLE) super.seekTo(ms);
        }
    }

    private static final String FAILED = "处理失败，可能格式不支持或已处理过！";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private File out;

    @Before
    public void setUp() {
        Ui.fresh();
        AdConfig.adDisable = true;
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        out = new File(App.getContext().getVideoPath());
    }

    /** Starts the screen from the intent its show(...) sends. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Consumer<Context> show) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        show.accept(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        Ui.waitFor(() -> false, 1);
        return a;
    }

    /** What the device does once the video view has opened its file: a prepared player of the video's size. */
    private static void prepared(Activity a, int viewId, String path) throws Exception {
        int[] wh = size(path);
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.prepare();
        ReflectionHelpers.setField(shadowOf(mp), "videoWidth", wh[0]);
        ReflectionHelpers.setField(shadowOf(mp), "videoHeight", wh[1]);
        shadowOf((VideoView) a.findViewById(viewId)).getOnPreparedListener().onPrepared(mp);
        Ui.waitFor(() -> false, 1);
    }

    /** Taps save, waits for the player to be started on the new file; the only file in the output folder. */
    private String saveAndPlay(Activity a) {
        a.findViewById(R.id.top_bar_right_text).performClick();
        assertTrue("player started", Ui.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 60));
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        String path = play.getStringExtra("rawId");
        assertEquals(Arrays.asList(new File(path)), Arrays.asList(out.listFiles()));
        assertTrue(a.isFinishing());
        return path;
    }

    private String video(int w, int h, int secs, boolean sound) {
        return Media.video(tmp.getRoot(), w + "x" + h + sound + ".mp4", w, h, secs, sound);
    }

    /** The grey pixels of the frame at secs. */
    private byte[] frame(String path, double secs) throws Exception {
        File f = tmp.newFile();
        Media.run("ffmpeg", "-v", "error", "-y", "-ss", "" + secs, "-i", path, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", f.getPath());
        return Files.readAllBytes(f.toPath());
    }

    /** How many pixels of the two frames differ clearly. */
    private static int changed(byte[] a, byte[] b) {
        assertEquals(a.length, b.length);
        int n = 0;
        for (int i = 0; i < a.length; i++) if (Math.abs((a[i] & 255) - (b[i] & 255)) > 40) n++;
        return n;
    }

    private static int[] size(String path) {
        return Arrays.stream(Media.probe(path, "stream=width,height").split("\n")).mapToInt(l -> Integer.parseInt(l.replaceAll("\\D", ""))).toArray();
    }

    @Test
    public void trimKeepsTheChosenRange() throws Exception {
        String v = video(160, 120, 3, true);
        CutActivity a = start(c -> CutActivity.show(c, v));
        prepared(a, R.id.video_view, v);
        ((RangeSeekBar) a.findViewById(R.id.sb_range_time)).setProgress(1000f, 3000f);
        assertEquals(2.0, Media.seconds(saveAndPlay(a)), 0.2);
    }

    @Test
    public void cropWithSquarePresetGivesSquareVideo() throws Exception {
        String v = video(160, 120, 2, false);
        CropActivity a = start(c -> CropActivity.show(c, v));
        prepared(a, R.id.video_view, v);
        RecyclerView ratios = a.findViewById(R.id.recycler_crop);
        Ui.tapText(ratios, "1:1");
        Ui.waitFor(() -> false, 1);
        int[] wh = size(saveAndPlay(a));
        assertEquals(wh[0], wh[1]);
        assertEquals(120, wh[1], 2);
    }

    @Test
    public void filterChangesThePicture() throws Exception {
        String v = video(160, 120, 2, true);
        FilterActivity a = start(c -> FilterActivity.show(c, v));
        RecyclerView filters = a.findViewById(R.id.recycler_filter);
        filters.findViewHolderForAdapterPosition(1).itemView.performClick();
        a.findViewById(R.id.top_bar_right_text).performClick();
        assertTrue(Ui.waitFor(a::isFinishing, 60));
        File[] made = out.listFiles();
        assertEquals(1, made.length);
        assertTrue(changed(frame(v, 1), frame(made[0].getPath(), 1)) > 160 * 120 / 2);
        assertTrue(Media.probe(made[0].getPath(), "stream=codec_type").contains("audio"));
    }

    @Test
    public void graffitiStrokeIsBurntIn() throws Exception {
        String v = video(160, 120, 2, false);
        GraffitiActivity a = start(c -> GraffitiActivity.show(c, v));
        prepared(a, R.id.video_view, v);
        View g = a.findViewById(R.id.graffiti_view);
        long t = SystemClock.uptimeMillis();
        int[][] pts = {{10, 10}, {g.getWidth() / 2, g.getHeight() / 2}, {g.getWidth() - 10, g.getHeight() - 10}};
        int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) g.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, acts[i], pts[i][0], pts[i][1], 0));
        assertTrue(changed(frame(v, 1), frame(saveAndPlay(a), 1)) > 100);
    }

    @Test
    public void addedTextIsBurntIn() throws Exception {
        String v = video(160, 120, 2, true);
        TextActivity a = start(c -> TextActivity.show(c, v));
        prepared(a, R.id.video_view, v);
        a.findViewById(R.id.qib_text).performClick();
        Ui.waitFor(() -> false, 1);
        ((EditText) a.findViewById(R.id.et_content)).setText("HELLO");
        Ui.waitFor(() -> false, 1);
        a.findViewById(R.id.qtv_text_sure).performClick();
        Ui.waitFor(() -> false, 1);
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.rl_sticker)).getChildCount());
        assertTrue(changed(frame(v, 1), frame(saveAndPlay(a), 1)) > 50);
    }

    @Test
    public void removeWatermarkBlursTheBox() throws Exception {
        String v = video(160, 120, 2, false);
        RelogoActivity a = start(c -> RelogoActivity.show(c, v));
        prepared(a, R.id.video_view, v);
        assertTrue(changed(frame(v, 1), frame(saveAndPlay(a), 1)) > 100);
    }

    @Test
    public void reverseStartsWithTheLastFrame() throws Exception {
        String v = video(160, 120, 3, true);
        InvertedActivity a = start(c -> InvertedActivity.show(c, v));
        String r = saveAndPlay(a);
        byte[] first = frame(r, 0);
        assertTrue(changed(frame(v, 2.96), first) < 200);
        assertTrue(changed(frame(v, 0), first) > 200);
        assertTrue(Media.probe(r, "stream=codec_type").contains("audio"));
    }

    @Test
    public void compressScalesToTheChosenPercent() throws Exception {
        String v = video(160, 120, 2, true);
        CompressActivity a = start(c -> CompressActivity.show(c, v));
        ((SeekBar) a.findViewById(R.id.sb_pixel)).setProgress(15);
        String c = saveAndPlay(a);
        assertEquals("[40, 30]", Arrays.toString(size(c)));
        assertTrue(new File(c).length() < new File(v).length());
    }

    @Test
    public void joinerJoinsTwoVideosAtTheTallerSize() throws Exception {
        ArrayList<String> vs = new ArrayList<>(Arrays.asList(video(160, 120, 2, true),
                video(96, 128, 3, false)));
        JoinerActivity a = start(c -> JoinerActivity.show(c, vs));
        prepared(a, R.id.video_view1, vs.get(0));
        prepared(a, R.id.video_view2, vs.get(1));
        String j = saveAndPlay(a);
        assertEquals(5.0, Media.seconds(j), 0.3);
        assertEquals("[96, 128]", Arrays.toString(size(j)));
    }

    @Test
    public void refusedInputShowsFailureAndLeavesNoFile() throws Exception {
        File bad = new File(tmp.getRoot(), "bad.mp4");
        Files.write(bad.toPath(), new byte[4096]);
        CompressActivity c = start(ctx -> CompressActivity.show(ctx, bad.getPath()));
        c.findViewById(R.id.top_bar_right_text).performClick();
        assertFailed(c);

        // the joiner's second clip fails: the first clip, already made, is removed too
        ShadowToast.reset();
        ArrayList<String> vs = new ArrayList<>(Arrays.asList(video(160, 120, 2, true), bad.getPath()));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(bad.getPath()), METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(bad.getPath()), METADATA_KEY_VIDEO_HEIGHT, "120");
        JoinerActivity j = start(ctx -> JoinerActivity.show(ctx, vs));
        prepared(j, R.id.video_view1, vs.get(0));
        j.findViewById(R.id.top_bar_right_text).performClick();
        assertFailed(j);
    }

    private void assertFailed(Activity a) {
        assertTrue(Ui.waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()), 60));
        assertEquals(0, out.listFiles().length);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
