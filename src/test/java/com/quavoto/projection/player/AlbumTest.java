/*
 * Robolectric tests for the photo album maker and the photo-to-video screen, run on real image and
 * audio files made by the Media helper. Each screen is started from the intent its own show or
 * start method sends from a plain host activity. The picker's result is faked with the extras the
 * screens read, and the saved video is checked with ffprobe and ffmpeg. Ads are turned off and
 * UpdateDataEvent posts are counted for the whole test.
 */
package com.quavoto.projection.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hw.photomovie.PhotoMoviePlayer;
import com.quavoto.projection.player.activity.MakeAlbumActivity;
import com.quavoto.projection.player.activity.function.ToVideoActivity;
import com.quavoto.projection.player.ad.AdConfig;
import com.quavoto.projection.player.entity.UpdateDataEvent;
import com.quexin.pickmedialib.MediaModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/** Album maker, photo video. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Folder in the app cache that holds the generated photos and the tone file.
     */
    private final File in = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in");
    /**
     * Number of UpdateDataEvent posts seen while this test is registered.
     */
    private int updates;
    /**
     * Controller of the last screen that open started, kept so a test can drive its lifecycle to
     * destroy.
     */
    private ActivityController<? extends Activity> screen;

    /**
     * Ads are disabled so no ad screen comes between steps; the registration is undone in
     * tearDown.
     */
    @Before public void setUp() { Ui.fresh(); AdConfig.adDisable = true; EventBus.getDefault().register(this); }
    @After public void tearDown() { AdConfig.adDisable = false; EventBus.getDefault().unregister(this); }
    @Subscribe public void onUpdate(UpdateDataEvent e) { updates++; }

    private ArrayList<MediaModel> photos(String... colors) {
        ArrayList<MediaModel> list = new ArrayList<>();
        // Each photo file is named after its color, and that name is also used as the display
        // name, with the picture flag.
        for (String c : colors) list.add(new MediaModel(Media.photo(in, c + ".jpg", c), c + ".jpg", "", MediaModel.FLAG_PICTURE));
        return list;
    }

    /** A media-store audio row, as the device lists a song it holds. */
    private static void addAudio(String path, String name) {
        ContentValues row = new ContentValues();
        row.put("_data", path);
        row.put("_display_name", name);
        row.put("duration", 2000);
        // Registers the test provider under the "media" authority that MediaStore URIs use, so the
        // insert below lands in MediaStoreRows.
        Robolectric.setupContentProvider(MediaStoreRows.class, "media");
        App.getContext().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** Starts the screen from the intent that show/start made, as the app does. */
    private <T extends Activity> T open(Class<T> cls, java.util.function.Consumer<Activity> show) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        show.accept(host);
        // The intent is taken from the host and used to build the real screen, so the screen
        // receives exactly the extras that show or start put in.
        ActivityController<T> c = Robolectric.buildActivity(cls, shadowOf(host).getNextStartedActivity()).setup();
        screen = c;
        T a = c.get();
        Ui.waitFor(() -> false, 1);
        return a;
    }

    /** Answers the picker the activity opened with the given photos. */
    private static void pick(Activity a, int code, ArrayList<MediaModel> chosen) {
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The request code travels in the "pickmedia_request_code" extra, so the code passed in
        // must match what the activity checks.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("pickmedia_request_code", code)
                .putParcelableArrayListExtra("pickmedia_result", chosen));
        Ui.waitFor(() -> false, 1);
    }

    /** Waits for the screen to close after saving; returns the newest video of the output folder. */
    private static String saved(Activity a) {
        assertTrue("saved and closed", Ui.waitFor(a::isFinishing, 180));
        // Only .mp4 files are listed, and the newest by lastModified is taken as this save.
        File[] out = new File(App.getContext().getVideoPath()).listFiles((d, n) -> n.endsWith(".mp4"));
        return Arrays.stream(out).max(Comparator.comparingLong(File::lastModified)).get().getPath();
    }

    private static boolean shows(ImageView v, int res) {
        // Drawables loaded from the same resource share one ConstantState, so this compares icons
        // without comparing bitmaps.
        return v.getDrawable().getConstantState() == v.getContext().getDrawable(res).getConstantState();
    }

    @Test
    public void albumWithFilterTransitionMusicAndEditedPhotosSavesVideo() {
        ArrayList<MediaModel> three = photos("red", "green", "blue");
        String tone = new File(in, "tone.m4a").getPath();
        // ffmpeg's lavfi source produces a 2 s sine tone at 440 Hz to serve as the song.
        Media.run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=2", tone);
        addAudio(tone, "tone.m4a");
        MakeAlbumActivity a = open(MakeAlbumActivity.class, h -> MakeAlbumActivity.show(h, three));

        // This filter is checked at the end through the frame's maximum saturation.
        Ui.tapText(a.findViewById(R.id.recycler_filter), "黑白");
        a.findViewById(R.id.qib_turn).performClick();
        RecyclerView turn = a.findViewById(R.id.recycler_turn);
        Ui.waitFor(() -> false, 1);
        // Scrolling to position 6 binds the later transition items so that tapText can find one by
        // its label.
        turn.scrollToPosition(6);
        Ui.waitFor(() -> false, 1);
        Ui.tapText(turn, "闪动"); // THAW: 2 s a photo
        a.findViewById(R.id.qib_music).performClick();
        Ui.waitFor(() -> false, 1);
        Ui.tapText(a.findViewById(R.id.recycler_music), "tone.m4a");

        RecyclerView pics = a.findViewById(R.id.pic_list);
        // Tapping a photo asks for confirmation, and confirming removes it, so three photos become
        // two.
        pics.findViewHolderForAdapterPosition(0).itemView.performClick();
        Ui.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pics.getAdapter().getItemCount());
        a.findViewById(R.id.qib_add).performClick();
        // The request code is the id of the add button, taken from the other R class.
        pick(a, tomato.projection.player.R.id.qib_add, photos("yellow"));

        a.findViewById(R.id.sure).performClick();
        String video = saved(a);
        View gl = a.findViewById(R.id.gl_texture);
        // & ~1 rounds each size down to an even number, so a 1081-pixel view gives 1080.
        assertEquals("codec_type=video\nwidth=" + (gl.getWidth() & ~1) + "\nheight=" + (gl.getHeight() & ~1)
                + "\ncodec_type=audio", Media.probe(video, "stream=codec_type,width,height"));
        // Two kept photos plus one added make 3, and 3 photos × 2 s each = 6 s, within 0.15 s.
        assertEquals(3 * 2.0, Media.seconds(video), 0.15);
        // read_intervals %+#1 reads only the first frame, and a SATMAX below 8 out of 255 means an
        // almost grey picture.
        String sat = Media.run("ffprobe", "-v", "error", "-f", "lavfi", "-i", "movie=" + video + ",signalstats",
                "-read_intervals", "%+#1", "-show_entries", "frame_tags=lavfi.signalstats.SATMAX", "-of", "csv=p=0");
        assertTrue("black and white: " + sat, Integer.parseInt(sat.trim()) < 8);
    }

    @Test
    public void photoVideoAddsAfterPlaysPausesExportsAndTellsTheList() {
        ArrayList<MediaModel> two = photos("red", "green");
        ToVideoActivity a = open(ToVideoActivity.class, h -> ToVideoActivity.Companion.start(h, two));
        TextView time = a.findViewById(R.id.tv_time);
        // Two photos give 00:06, so the screen allows 3 s a photo; a third photo gives 00:09.
        assertTrue(Ui.waitFor(() -> time.getText().toString().endsWith("/00:06"), 5));

        RecyclerView list = a.findViewById(R.id.recycler_piture);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first child of the footer acts as the add button, and this screen checks for request
        // code 0.
        adapter.getFooterLayout().getChildAt(0).performClick();
        ArrayList<MediaModel> added = photos("blue");
        pick(a, 0, added);
        // The new photo is appended after the existing ones, which keep their order.
        assertEquals(Arrays.asList(two.get(0), two.get(1), added.get(0)), adapter.getData());
        assertTrue(Ui.waitFor(() -> time.getText().toString().endsWith("/00:09"), 5));

        ImageView play = a.findViewById(R.id.qib_play);
        // While the preview plays, the button shows the pause icon, and each tap flips it.
        assertTrue(shows(play, R.mipmap.ic_pause));
        play.performClick();
        assertTrue(shows(play, R.mipmap.ic_play));
        Ui.waitFor(() -> false, 1);
        play.performClick();
        assertTrue(shows(play, R.mipmap.ic_pause));

        a.findViewById(R.id.top_bar_right_image).performClick();
        String video = saved(a);
        // Exporting posts exactly one UpdateDataEvent for the list to refresh.
        assertEquals(1, updates);
        assertEquals("width=1080\nheight=1920", Media.probe(video, "stream=width,height"));
        // 3 photos × 3 s each = 9 s, within 0.15 s.
        assertEquals(9.0, Media.seconds(video), 0.15);
    }

    @Test
    public void lastPhotoStaysSoundlessMusicFailsAndNoPhotosClose() {
        // Started with an empty list, the screen finishes at once.
        assertTrue(open(ToVideoActivity.class, h -> ToVideoActivity.Companion.start(h, new ArrayList<>())).isFinishing());
        screen.pause().stop().destroy(); // closed before its player was made
        ArrayList<MediaModel> one = photos("red");
        // The audio row points at a jpg, so the chosen music cannot be decoded as audio.
        addAudio(one.get(0).getPath(), "mute");
        MakeAlbumActivity a = open(MakeAlbumActivity.class, h -> MakeAlbumActivity.show(h, one));
        RecyclerView pics = a.findViewById(R.id.pic_list);
        pics.findViewHolderForAdapterPosition(0).itemView.performClick();
        Ui.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Removing the only photo is refused with a toast, and the list keeps its single item.
        assertEquals("已经是最后一张", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pics.getAdapter().getItemCount());

        a.findViewById(R.id.qib_music).performClick();
        Ui.waitFor(() -> false, 1);
        Ui.tapText(a.findViewById(R.id.recycler_music), "mute");
        a.findViewById(R.id.sure).performClick();
        // When music fails, a failure dialog appears and the screen stays open.
        assertTrue(Ui.waitFor(() -> Ui.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "视频创建失败") != null, 60));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void leavingTheAlbumOrPhotoVideoStopsItsPreview() {
        ArrayList<MediaModel> one = photos("red");
        leaveStopsPreview(open(MakeAlbumActivity.class, h -> MakeAlbumActivity.show(h, one)));
        leaveStopsPreview(open(ToVideoActivity.class, h -> ToVideoActivity.Companion.start(h, one)));
    }

    private void leaveStopsPreview(Activity a) {
        // Reads the private player field by reflection so the test can check playback directly.
        PhotoMoviePlayer player = ReflectionHelpers.getField(a, "mPhotoMoviePlayer");
        assertTrue("preview plays", Ui.waitFor(player::isPlaying, 5));
        screen.pause().stop().destroy();
        Ui.waitFor(() -> false, 1);
        // Once the screen is destroyed, the preview player must no longer be playing.
        assertFalse("preview stopped", player.isPlaying());
    }
}
