/*
 * Robolectric tests for the beautify editor, the mosaic step, audio extraction, the simple player
 * and the tutorial tabs. Each test makes a 160x120 source video with Media. Screens are started
 * through their own start methods, and the intent those methods sent is replayed on the real
 * activity class. Results are judged by counting files in the app's video folder and by comparing
 * grey frame bytes of the source and the output with changed, where frame comes from
 * FunctionScreensTest.
 */
package com.quavoto.projection.player;

import static com.quavoto.projection.player.FunctionScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.edmodo.cropper.cropwindow.edge.Edge;
import com.marvhong.videoeffect.stickers.StickerView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quavoto.projection.player.activity.*;
import com.quavoto.projection.player.activity.function.*;
import com.quavoto.projection.player.ad.AdConfig;
import com.quavoto.projection.player.entity.VideoModel;
import com.quavoto.projection.player.fragment.TabFrament;
import com.quexin.pickmedialib.MediaModel;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

/** Beautify, mosaic, extract audio, tutorial lists, play one video. */
@RunWith(RobolectricTestRunner.class)
public class BeautifyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * out is the app's video folder; tests assert its file count, so it must hold only what the
     * test exports.
     */
    private File dir, out;
    private String src;

    @Before
    public void setUp() {
        Ui.fresh();
        AdConfig.adDisable = true;
        dir = new File(app.getCacheDir(), "in");
        out = new File(App.getContext().getVideoPath());
        // A 3 s 160x120 source; the boolean marks whether it has sound, since the mute test passes
        // false.
        src = Media.video(dir, "src.mp4", 160, 120, 3, true);
    }

    @After
    public void tearDown() {
        AdConfig.adDisable = false;
    }

    private <T extends Activity> T started(Class<T> c) {
        // Builds the activity from the last intent started on the application, as a real launch
        // would.
        return Robolectric.buildActivity(c, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The player is ready 0.5 s after asking and is paused before: while it plays, the strip's handler
     *  re-posts itself at once, which a looper whose clock stands still never leaves. */
    private static void readyLater(String path, int ms) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 500));
    }

    private BeautifyActivity beautify(int secs) {
        readyLater(src, secs * 1000);
        BeautifyActivity.Companion.start(app, src, 0); // as VideoEditFrament does
        BeautifyActivity b = started(BeautifyActivity.class);
        NiceVideoPlayer player = b.findViewById(R.id.video_filter_player);
        player.pause();
        ViewGroup strip = b.findViewById(R.id.ll_beautify_frame);
        // The strip holds secs - 1 frames; for 3 s that is 2 children, and the second reads 00:02.
        assertTrue("a frame a second in the time strip", Ui.waitFor(() -> strip.getChildCount() == secs - 1 && player.getDuration() > 0, 10));
        assertEquals("00:02", ((TextView) strip.getChildAt(1).findViewById(R.id.tv_item)).getText().toString());
        return b;
    }

    private static void tapItem(View root, int list, int pos) {
        RecyclerView r = root.findViewById(list);
        // Waits until the item's view holder is bound before clicking it.
        assertTrue(Ui.waitFor(() -> r.findViewHolderForAdapterPosition(pos) != null, 5));
        r.findViewHolderForAdapterPosition(pos).itemView.performClick();
        Ui.waitFor(() -> false, 1);
    }

    /** Extract audio, started as VideoEditFrament does. */
    private AudioActivity audio(String video) {
        // "00:03" is the duration label handed to the screen with the media item.
        AudioActivity.Companion.show(app, new MediaModel(video, new File(video).getName(), "00:03", MediaModel.FLAG_VIDEO));
        return started(AudioActivity.class);
    }

    /** Taps export and lets the screen answer. */
    private static void export(Activity a) {
        a.findViewById(R.id.top_bar_right_image).performClick();
        Ui.waitFor(() -> false, 1);
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** How many pixels in [x0,x1)x[y0,y1) differ clearly between a (or its negative) and b. */
    private static int changed(byte[] a, byte[] b, boolean negative, int x0, int y0, int x1, int y1) {
        int n = 0;
        for (int y = y0; y < y1; y++)
            for (int x = x0; x < x1; x++) {
                // Frames are read as rows of 160 bytes, one byte per pixel, the width of the
                // source video.
                int p = a[y * 160 + x] & 255;
                // With negative set, pixel p is compared as 255 - p; for p = 30 against b = 200
                // the difference is 25, under 40, so the pixel is not counted.
                if (Math.abs((negative ? 255 - p : p) - (b[y * 160 + x] & 255)) > 40) n++;
            }
        return n;
    }

    @Test
    public void beautifyExportsFilterWithFrameAndStickerOverlaid() throws Exception {
        BeautifyActivity b = beautify(3);
        View root = b.getWindow().getDecorView();
        b.findViewById(R.id.qtv_filter).performClick();
        tapItem(root, R.id.recycler_filter, 1); // invert
        b.findViewById(R.id.qtv_frame).performClick();
        tapItem(root, R.id.recycler_frame, 0);
        assertTrue(b.findViewById(R.id.v_frame).getBackground() instanceof BitmapDrawable);
        b.findViewById(R.id.qtv_sticker).performClick();
        tapItem(root, R.id.recycler_sticker, 0);
        // The tapped sticker is added to the sticker view as its only sticker.
        assertEquals(1, ((StickerView) b.findViewById(R.id.sticker_view)).getStickers().size());
        export(b);
        Ui.findText(dialog(), "应用").performClick(); // the looper stands still till the layer is swapped
        swapLayer(); // frame and sticker: the mask laid over the filtered video
        assertTrue("exported", Ui.waitFor(b::isFinishing, 60));
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        File[] made = out.listFiles(); // the filtered video, then the one with the mask over it
        Arrays.sort(made, (x, y) -> Long.compare(x.lastModified(), y.lastModified()));
        assertEquals(2, made.length);
        // Fewer than 10 of the 19,200 pixels may differ from the negative of the source frame.
        assertTrue("inverted", changed(frame(src, 1), frame(made[0].getPath(), 1), true, 0, 0, 160, 120) < 10);
        overlaid(made[0].getPath(), made[1].getPath());
    }

    @Test
    public void beautifyStripSeeksAndAnUnchangedVideoIsNotExported() {
        src = Media.video(dir, "long.mp4", 160, 120, 8, false);
        BeautifyActivity b = beautify(8);
        View strip = b.findViewById(R.id.hsl_beautify);
        long t = SystemClock.uptimeMillis();
        // The finger moves from x 250 to 100, so the strip scrolls right by at most 150 px, with
        // events 300 ms apart at y 20.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 250}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 150},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}};
        for (int i = 0; i < moves.length; i++)
            strip.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 300, moves[i][0], moves[i][1], 20, 0));
        NiceVideoPlayer player = b.findViewById(R.id.video_filter_player); // 50 dp (here 50 px) a second
        // At 50 px a second, each pixel is 20 ms, so a scrollX of 100 must seek to within 30 ms of
        // 2000 ms.
        assertTrue("seeks where the strip stops", Ui.waitFor(() -> strip.getScrollX() > 50
                && Math.abs(player.getCurrentPosition() - strip.getScrollX() * 20) < 30, 5));

        export(b);
        // With no edits, export only shows this message, writes no file and leaves the screen
        // open.
        assertNotNull(Ui.findText(dialog(), "未修改视频，无需导出"));
        assertFalse(b.isFinishing());
        assertEquals(0, out.listFiles().length);
    }

    @Test
    public void beautifyOfAVideoTheDeviceCannotReadShowsNoFramesAndKeepsRunning() {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        // Catches crashes on any thread during the test; the old handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // The metadata retriever throws for this source, so no strip frame can be read.
            ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(src), new IllegalArgumentException("unreadable"));
            readyLater(src, 3000);
            BeautifyActivity.Companion.start(app, src, 0);
            BeautifyActivity b = started(BeautifyActivity.class);
            ((NiceVideoPlayer) b.findViewById(R.id.video_filter_player)).pause();
            Ui.waitFor(() -> false, 2);
            assertEquals(0, ((ViewGroup) b.findViewById(R.id.ll_beautify_frame)).getChildCount());
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(was);
        }
    }

    @Test
    public void mosaicBlursTheChosenRectangleAndBeautifyExportsIt() throws Exception {
        BeautifyActivity b = beautify(3);
        b.findViewById(R.id.qtv_mosaic).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(b).getNextStartedActivityForResult();
        BeautifyMosaicActivity mo = Robolectric.buildActivity(BeautifyMosaicActivity.class, asked.intent).setup().get();
        Ui.tapText(dialog(), "确定");
        View crop = mo.findViewById(R.id.crop_view);
        // The box must take the video's 4:3 shape, the same as 160x120.
        assertTrue("crop box fits the video", Ui.waitFor(() -> crop.getWidth() > 0 && crop.getWidth() * 3 == crop.getHeight() * 4, 5));
        // The edges at 1/4 and 5/8 of the box map to 160/4 = 40, 160 × 5/8 = 100, 120/4 = 30 and
        // 120 × 5/8 = 75 in video pixels.
        float w = crop.getWidth(), h = crop.getHeight(); // the box dragged to (40,30)-(100,75) of the video
        Edge.LEFT.setCoordinate(w / 4);
        Edge.TOP.setCoordinate(h / 4);
        Edge.RIGHT.setCoordinate(w * 5 / 8);
        Edge.BOTTOM.setCoordinate(h * 5 / 8);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the 3 s video ends and plays again
        assertTrue("looped", ((NiceVideoPlayer) mo.findViewById(R.id.video_player)).isPlaying());
        mo.findViewById(R.id.qib_sure).performClick();
        assertTrue("mosaic made", Ui.waitFor(mo::isFinishing, 30));
        Intent result = shadowOf(mo).getResultIntent();
        String mosaic = result.getStringExtra("PATH");
        byte[] s = frame(src, 1), m = frame(mosaic, 1);
        // The inner area, 4 px inside the box, is 52 × 37 = 1924 pixels, and more than 500 must
        // change.
        assertTrue("blurred inside", changed(s, m, false, 44, 34, 96, 71) > 500);
        // Changes found outside the box, widened by 2 px on each side, must stay under 10.
        assertTrue("kept outside", changed(s, m, false, 0, 0, 160, 120) - changed(s, m, false, 38, 28, 102, 77) < 10);

        readyLater(mosaic, 3000);
        // Passes the mosaic result back to the beautify screen as the system would.
        shadowOf(b).receiveResult(asked.intent, shadowOf(mo).getResultCode(), result);
        ((NiceVideoPlayer) b.findViewById(R.id.video_filter_player)).pause();
        export(b);
        assertTrue("exported", Ui.waitFor(b::isFinishing, 30));
        assertEquals(1, out.listFiles().length);
        // The export is byte for byte the mosaic file, so a mosaic-only edit is saved as a copy of
        // that file.
        assertArrayEquals(Files.readAllBytes(new File(mosaic).toPath()), Files.readAllBytes(out.listFiles()[0].toPath()));
    }

    @Test
    public void audioIsExtractedWithTheVideosLength() {
        AudioActivity a = audio(src);
        export(a);
        assertTrue("extracted", Ui.waitFor(a::isFinishing, 30));
        assertEquals(1, out.listFiles().length);
        String audio = out.listFiles()[0].getPath();
        assertEquals("codec_type=audio", Media.probe(audio, "stream=codec_type"));
        // The extracted audio must last 3 s, within 0.2 s, the length of the source video.
        assertEquals(3, Media.seconds(audio), 0.2);
        String vol = Media.run("ffmpeg", "-i", audio, "-af", "volumedetect", "-f", "null", "-");
        // The regex pulls the max_volume number out of volumedetect's log, and a value above -20
        // dB shows the tone survived.
        double max = Double.parseDouble(vol.replaceAll("(?s).*max_volume: (\\S+) dB.*", "$1"));
        assertTrue("the tone is there: " + max, max > -20);
    }

    @Test
    public void audioRefusesASilentOrMissingVideo() {
        String mute = Media.video(dir, "mute.mp4", 160, 120, 1, false);
        AudioActivity a = audio(mute);
        export(a);
        // A video without sound gives this toast; no file is written and the screen stays open.
        assertTrue(Ui.waitFor(() -> "提取失败，视频可能没有声音或格式不支持".equals(ShadowToast.getTextOfLatestToast()), 30));
        assertEquals(0, out.listFiles().length);
        assertFalse(a.isFinishing());

        // A missing file closes the screen at once with an error toast.
        assertTrue(audio(dir + "/gone.mp4").isFinishing());
        assertEquals("视频有误或不存在！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerShowsTitleAndBackLeavesFullScreenFirst() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get(); // a list screen starts it
        SimplePlayer.playVideo(list, "剪辑入门", src);
        SimplePlayer p = started(SimplePlayer.class);
        QMUITopBarLayout top = p.findViewById(tomato.projection.player.R.id.topbar);
        NiceVideoPlayer v = p.findViewById(R.id.video_player);
        assertEquals("剪辑入门", top.getTitleView().getText().toString());
        assertNotNull(Ui.findText(v, "剪辑入门"));
        // Tapping the full-screen control enters full screen; the first back press only leaves it,
        // and the second closes the screen.
        Ui.tapText(v, "全屏");
        assertTrue(v.isFullScreen());
        p.onBackPressed();
        assertFalse(v.isFullScreen());
        assertFalse(p.isFinishing());
        p.onBackPressed();
        assertTrue(p.isFinishing());

        SimplePlayer.playVideo(list, "剪辑入门", src);
        SimplePlayer q = started(SimplePlayer.class);
        // The top bar's back button closes the screen directly.
        q.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(q.isFinishing());
    }

    @Test
    public void tutorialsListFourKindsAndPlayTheTappedOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        Ui.waitFor(() -> false, 1);
        TabFrament tab = (TabFrament) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TabFrament).findFirst().get();
        ViewPager pager = tab.requireView().findViewById(R.id.pager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Tab i lists kinds.get(i), so getVideos1 belongs to the fourth tab.
        List<List<VideoModel>> kinds = Arrays.asList(VideoModel.getVideos(), VideoModel.getVideos2(),
                VideoModel.getVideos3(), VideoModel.getVideos1());
        for (int i = 0; i < 4; i++) {
            // Tapping entry i of the tab list moves the pager to page i.
            tapItem(tab.requireView(), R.id.tabList, i);
            assertEquals(i, pager.getCurrentItem());
            RecyclerView list = pages.getItem(i).requireView().findViewById(R.id.list1);
            assertEquals(kinds.get(i).size(), list.getAdapter().getItemCount());
            String first = kinds.get(i).get(0).title;
            assertTrue(Ui.waitFor(() -> Ui.findText(list, first) != null, 5));
        }
        // Tapping the second video of the fourth tab starts SimplePlayer with that video's url and
        // title as extras.
        tapItem(pages.getItem(3).requireView(), R.id.list1, 1);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(kinds.get(3).get(1).url, play.getStringExtra("rawId"));
        assertEquals(kinds.get(3).get(1).title, play.getStringExtra("title"));
    }
}
