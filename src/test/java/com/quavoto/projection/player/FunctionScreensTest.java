/*
 * Robolectric tests that open each video-editing screen through the intent its show(...) sends,
 * make edits, press save, and then use ffmpeg to check the file the screen writes into the app's
 * video folder. A typical test runs start(), then prepared() to hand the screen a player with the
 * input's real size, then the edits, then save(), and finally played() to catch the SimplePlayer
 * intent and the single output file. The overlay screens also call swapLayer() between save and
 * played, then compare the result with overlaid(). Every test shares out, which must hold exactly
 * the new file after success and nothing after a failure. DevicePlayer replaces the player shadow
 * for the whole class.
 */
package com.quavoto.projection.player;

import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;
import com.marvhong.videoeffect.view.GraffitiView;
import com.quavoto.projection.player.activity.SimplePlayer;
import com.quavoto.projection.player.activity.function.*;
import com.quavoto.projection.player.ad.AdConfig;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.function.Consumer;

/** The nine function screens save a new video in the app's folder and play it; a refused input leaves nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FunctionScreensTest.DevicePlayer.class)
public class FunctionScreensTest {
    /** As on a device, a new player ignores seekTo() and start() before it has a source (FilterActivity.onResume). */
    @Implements(MediaPlayer.class)
    public static class DevicePlayer extends ShadowMediaPlayer {
        /**
         * The shadow's start is skipped while no data source has been set, so a player that is
         * started before it has a source simply stays IDLE.
         */
        @Implementation @Override protected void start() { if (getState() != State.IDLE) super.start(); }

        /**
         * seekTo follows the same rule as start: it is dropped while the player is still IDLE.
         */
        @Implementation @Override protected void seekTo(int ms) { if (getState() != State.IDLE) super.seekTo(ms); }
    }

    /**
     * Holds the generated input videos and the invalid input, and is emptied after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app's video folder, where every screen saves; played() and assertFailed() check its
     * whole listing, so any leftover file fails a test.
     */
    private File out;

    @Before
    public void setUp() {
        Ui.fresh();
        // Ads are switched off before any screen is built.
        AdConfig.adDisable = true;
        // Write access is granted before any screen starts, since the screens save into out.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        out = new File(App.getContext().getVideoPath());
    }

    /** Starts the screen from the intent its show(...) sends. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Consumer<Context> show) throws Exception {
        // show(...) only sends the intent; the test then builds the screen itself from the
        // intent's component class name, so the screen gets exactly the extras that show(...) put
        // in.
        show.accept(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() runs the screen's lifecycle up to resume; idle() then gives posted work time to
        // run.
        T a = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        idle();
        return a;
    }

    /** As the device once the video view has opened its file: a prepared player of the video's size. */
    private static void prepared(Activity a, int viewId, String path) throws Exception {
        // wh is [width, height] read from the file, e.g. [160, 120], and is written into the
        // shadow player's videoWidth and videoHeight fields so that the screen's prepared callback
        // sees the video's true size.
        int[] wh = size(path);
        MediaPlayer mp = new MediaPlayer();
        // setDataSource plus prepare moves the player out of IDLE, so DevicePlayer lets later
        // start and seekTo calls through.
        mp.setDataSource(path);
        mp.prepare();
        ReflectionHelpers.setField(shadowOf(mp), "videoWidth", wh[0]);
        ReflectionHelpers.setField(shadowOf(mp), "videoHeight", wh[1]);
        // The VideoView's own prepared listener is called directly with this player, instead of
        // waiting for the view to open the file.
        shadowOf((VideoView) a.findViewById(viewId)).getOnPreparedListener().onPrepared(mp);
        idle();
    }

    private static void save(Activity a) {
        a.findViewById(R.id.top_bar_right_text).performClick();
    }

    private String saveAndPlay(Activity a) {
        save(a);
        return played(a);
    }

    /** Waits for the player to be started on the new file, the only file in the output folder. */
    private String played(Activity a) {
        // Polls, with a limit of 60, until the screen has started another activity after saving.
        assertTrue("player started", Ui.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 60));
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        String path = play.getStringExtra("rawId");
        // Comparing single-element lists requires out to hold exactly the path sent under "rawId";
        // any second output or temporary file fails here.
        assertEquals(Arrays.asList(new File(path)), Arrays.asList(out.listFiles()));
        assertTrue(a.isFinishing());
        return path;
    }

    private static void idle() {
        // The condition never holds, so this always waits out its full limit of 1 and acts as a
        // short fixed pause.
        Ui.waitFor(() -> false, 1);
    }

    private String video(int w, int h, int secs, boolean sound) {
        // The input name becomes, for example, "160x120 true.mp4".
        return Media.video(tmp.getRoot(), w + "x" + h + " " + sound + ".mp4", w, h, secs, sound); // a blank, as users' names have
    }

    /** The grey pixels of the frame at secs. */
    static byte[] frame(String path, double secs) throws Exception {
        // ffmpeg seeks to secs and writes one frame as raw 8-bit grey, so the byte count is width
        // times height: 19200 for 160x120.
        File f = File.createTempFile("frame", ".gray", App.getContext().getCacheDir());
        Media.run("ffmpeg", "-v", "error", "-y", "-ss", "" + secs, "-i", path, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", f.getPath());
        return Files.readAllBytes(f.toPath());
    }

    /** How many pixels of the two frames differ clearly. */
    private static int changed(byte[] a, byte[] b) {
        assertEquals(a.length, b.length);
        int n = 0;
        // & 255 reads each byte as an unsigned level from 0 to 255; only differences above 40
        // count, so small encoding noise is ignored.
        for (int i = 0; i < a.length; i++) if (Math.abs((a[i] & 255) - (b[i] & 255)) > 40) n++;
        return n;
    }

    /** Waits (the main looper, which starts ffmpeg, standing still) for the layer the app writes for ffmpeg's overlay;
     *  checks it is at the 160x120 video's size and swaps in a white box, as legacy graphics paints none into it. */
    static void swapLayer() throws Exception {
        // Polls the cache temp folder at most 3000 times, 20 ms apart, which is about 60 s.
        File dir = new File(App.getContext().getCacheTempPath()), box = new File(dir, "box");
        for (int i = 0; i < 3000; i++, Thread.sleep(20)) {
            File[] png = dir.listFiles((d, n) -> n.endsWith(".png"));
            // A PNG that is still being written lacks its IEND chunk and is skipped. ISO-8859-1
            // maps each byte to one char, so a plain substring search works on the raw bytes.
            if (png.length == 0 || !new String(Files.readAllBytes(png[0].toPath()), "ISO-8859-1").contains("IEND")) continue;
            assertEquals("[160, 120]", Arrays.toString(size(png[0].getPath())));
            // Builds a transparent 160x120 canvas with a 40x30 white box at (20,10), so that the
            // overlay is sure to change visible pixels.
            Media.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=black@0:s=160x120,format=rgba", "-f", "lavfi", "-i",
                    "color=white:s=40x30", "-filter_complex", "overlay=20:10", "-frames:v", "1", "-f", "image2", box.getPath());
            // The atomic replace means the app's ffmpeg run never reads a half-written box image.
            Files.move(box.toPath(), png[0].toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            return;
        }
        fail("no layer");
    }

    /** made is ffmpeg's overlay of the layer on base, as long and as big as base. */
    static void overlaid(String base, String made) throws Exception {
        // Takes the first entry of the temp folder as the layer, which relies on swapLayer's PNG
        // being the only file left there.
        String layer = new File(App.getContext().getCacheTempPath()).listFiles()[0].getPath();
        String ref = File.createTempFile("ref", ".mp4", App.getContext().getCacheDir()).getPath();
        // Builds the reference with ffmpeg's default overlay of the same layer; then, at 1 s, not
        // one pixel may differ clearly, the size must match, and the duration must be within 0.2
        // s.
        Media.run("ffmpeg", "-v", "error", "-y", "-i", base, "-i", layer, "-filter_complex", "overlay", ref);
        assertEquals(0, changed(frame(ref, 1), frame(made, 1)));
        assertArrayEquals(size(base), size(made));
        assertEquals(Media.seconds(base), Media.seconds(made), 0.2);
    }

    private static int[] size(String path) {
        // Each line of the probe output is cut down to its digits, so a width line followed by a
        // height line gives [160, 120].
        return Arrays.stream(Media.probe(path, "stream=width,height").split("\n")).mapToInt(l -> Integer.parseInt(l.replaceAll("\\D", ""))).toArray();
    }

    @Test
    public void trimKeepsTheChosenRange() throws Exception {
        String v = video(160, 120, 3, true);
        CutActivity a = start(c -> CutActivity.show(c, v));
        prepared(a, R.id.video_view, v);
        ((RangeSeekBar) a.findViewById(R.id.sb_range_time)).setProgress(1000f, 3000f);
        // The 3 s input is cut to the range from 1000 to 3000 ms, so the output should last 2 s,
        // within 0.2 s.
        assertEquals(2.0, Media.seconds(saveAndPlay(a)), 0.2);
    }

    @Test
    public void cropWithSquarePresetGivesSquareVideo() throws Exception {
        String v = video(160, 120, 2, false);
        CropActivity a = start(c -> CropActivity.show(c, v));
        prepared(a, R.id.video_view, v);
        // On a 160x120 input, the 1:1 preset must give a square whose side is the full height of
        // 120, within 2.
        Ui.tapText(a.findViewById(R.id.recycler_crop), "1:1");
        idle();
        int[] wh = size(saveAndPlay(a));
        assertEquals(wh[0], wh[1]);
        assertEquals(120, wh[1], 2);
    }

    @Test
    public void filterChangesThePicture() throws Exception {
        String v = video(160, 120, 2, true);
        FilterActivity a = start(c -> FilterActivity.show(c, v));
        ((RecyclerView) a.findViewById(R.id.recycler_filter)).findViewHolderForAdapterPosition(1).itemView.performClick();
        save(a);
        // Waits only for the screen to finish, then checks the folder directly.
        assertTrue(Ui.waitFor(a::isFinishing, 60));
        File[] made = out.listFiles();
        assertEquals(1, made.length);
        // More than half of the 19200 pixels must change clearly, and the audio stream must
        // survive.
        assertTrue(changed(frame(v, 1), frame(made[0].getPath(), 1)) > 160 * 120 / 2);
        assertTrue(Media.probe(made[0].getPath(), "stream=codec_type").contains("audio"));
    }

    @Test
    public void graffitiStrokeIsOverlaid() throws Exception {
        String v = video(160, 120, 2, false);
        GraffitiActivity a = start(c -> GraffitiActivity.show(c, v));
        prepared(a, R.id.video_view, v);
        GraffitiView g = a.findViewById(R.id.graffiti_view);
        long t = SystemClock.uptimeMillis();
        // One stroke from (10,10) to 10 px inside the opposite corner; isPaint() confirms the view
        // took it as a stroke.
        g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        g.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, g.getWidth() - 10, g.getHeight() - 10, 0));
        assertTrue(g.isPaint());
        save(a);
        swapLayer();
        overlaid(v, played(a));
    }

    @Test
    public void addedTextIsOverlaid() throws Exception {
        String v = video(160, 120, 2, true);
        TextActivity a = start(c -> TextActivity.show(c, v));
        prepared(a, R.id.video_view, v);
        // Opens the text editor, types HELLO, confirms it, and expects exactly one sticker view to
        // be added.
        a.findViewById(R.id.qib_text).performClick();
        ((EditText) a.findViewById(R.id.et_content)).setText("HELLO");
        idle();
        a.findViewById(R.id.qtv_text_sure).performClick();
        idle();
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.rl_sticker)).getChildCount());
        save(a);
        swapLayer();
        overlaid(v, played(a));
    }

    @Test
    public void removeWatermarkBlursTheBox() throws Exception {
        String v = video(160, 120, 2, false);
        RelogoActivity a = start(c -> RelogoActivity.show(c, v));
        prepared(a, R.id.video_view, v);
        // The blurred box must clearly change more than 100 of the frame's 19200 pixels.
        assertTrue(changed(frame(v, 1), frame(saveAndPlay(a), 1)) > 100);
    }

    @Test
    public void reverseStartsWithTheLastFrame() throws Exception {
        String v = video(160, 120, 3, true);
        InvertedActivity a = start(c -> InvertedActivity.show(c, v));
        String r = saveAndPlay(a);
        byte[] first = frame(r, 0);
        // 2.96 s is close to the end of the 3 s input; the reversed video's first frame must be
        // near that frame (fewer than 200 changed pixels) and far from the input's first frame.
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
        // Clips of 2 s at 160x120 with sound and 3 s at 96x128 without: the join must last 5 s
        // within 0.3 and be sized like the 128-high clip.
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
        // A file of 4096 zero bytes, which ffmpeg cannot read as a video.
        Files.write(bad.toPath(), new byte[4096]);
        CompressActivity c = start(ctx -> CompressActivity.show(ctx, bad.getPath()));
        save(c);
        assertFailed(c);

        // the joiner's second clip fails: the first clip, already made, is removed too
        ShadowToast.reset();
        ArrayList<String> vs = new ArrayList<>(Arrays.asList(video(160, 120, 2, true), bad.getPath()));
        DataSource ds = DataSource.toDataSource(bad.getPath());
        // Metadata of 160x120 is given to the bad file, so the joiner's size read on it succeeds
        // and the failure comes only from processing.
        ShadowMediaMetadataRetriever.addMetadata(ds, METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(ds, METADATA_KEY_VIDEO_HEIGHT, "120");
        JoinerActivity j = start(ctx -> JoinerActivity.show(ctx, vs));
        prepared(j, R.id.video_view1, vs.get(0));
        save(j);
        assertFailed(j);
    }

    private void assertFailed(Activity a) {
        // Waits for the failure toast; then no file may remain, no player may have started, and
        // the screen must still be open.
        assertTrue(Ui.waitFor(() -> "处理失败，可能格式不支持或已处理过！".equals(ShadowToast.getTextOfLatestToast()), 60));
        assertEquals(0, out.listFiles().length);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
