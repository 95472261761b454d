/*
 * Robolectric tests of the main screen's tabs and the media picker they open, backed by a
 * MediaStoreRows provider filled with five generated videos. page() builds a fresh MainActivity,
 * selects a tab and waits for its fragment to resume. A tap that needs videos makes main start the
 * picker for a result; openPicker() builds that picker from the request, pick() taps rows in
 * order, and confirm() sends the picker's answer back to main by hand. started() then checks which
 * screen main opened and with which extras. Row numbers in the tests index the store list, newest
 * first.
 */
package com.quavoto.projection.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.quavoto.projection.player.activity.AudioActivity;
import com.quavoto.projection.player.activity.LocalActivity;
import com.quavoto.projection.player.activity.SimplePlayer;
import com.quavoto.projection.player.activity.function.BeautifyActivity;
import com.quavoto.projection.player.activity.function.CompressActivity;
import com.quavoto.projection.player.activity.function.CropActivity;
import com.quavoto.projection.player.activity.function.CutActivity;
import com.quavoto.projection.player.activity.function.JoinerActivity;
import com.quavoto.projection.player.ad.AdConfig;
import com.quavoto.projection.player.entity.UpdateDataEvent;
import com.quavoto.projection.player.fragment.HomeFragment;
import com.quavoto.projection.player.fragment.HomeItemFragment;
import com.quavoto.projection.player.fragment.PlayFrament;
import com.quavoto.projection.player.fragment.Tab2Frament;
import com.quavoto.projection.player.fragment.VideoEditFrament;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaActivity;
import com.youth.banner.Banner;


import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home tools and the picker's rules, local videos, edit home, my videos, player tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeToolsTest {
    /**
     * Rows are inserted v0 to v4 but each path is put at the front, so the list is [v4, v3, v2,
     * v1, v0] and store.get(1) is v3's path.
     */
    private final List<String> store = new ArrayList<>(); // the media store's videos, newest first
    private ActivityController<MainActivity> mainScreen;
    private MainActivity main;
    private Intent request;
    private PickerMediaActivity picker;

    @Before
    public void setUp() {
        AdConfig.adDisable = true;
        Ui.fresh();
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Media-store queries made through the content resolver go to MediaStoreRows.
        Robolectric.setupContentProvider(MediaStoreRows.class, "media");
        File dir = new File(App.getContext().getCacheDir(), "store");
        for (int i = 0; i < 5; i++) {
            ContentValues v = new ContentValues();
            // Each row is a 64x48, one-second video without sound, with its duration stored as
            // 1000.
            v.put("_data", Media.video(dir, "v" + i + ".mp4", 64, 48, 1, false));
            v.put("_display_name", "v" + i + ".mp4");
            v.put("duration", 1000);
            App.getContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
            store.add(0, v.getAsString("_data"));
        }
    }

    private <T extends Fragment> T page(int index, Class<T> type) {
        // Each call builds a new main and keeps its controller so that a test can recreate it.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(index).select();
        return resumed(main.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T resumed(FragmentManager fm, Class<T> type) {
        // Waits, with a limit of 5, until the fragment exists and is resumed, then returns it, or
        // null if it never appears.
        Ui.waitFor(() -> find(fm, type) != null && find(fm, type).isResumed(), 5);
        return find(fm, type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Returns the first fragment of the type, or null.
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static void tap(View v) {
        v.performClick();
        idle();
    }

    private static void idle() {
        // Runs only the tasks already posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRow(RecyclerView list, int row) {
        tap(list.findViewHolderForAdapterPosition(row).itemView);
    }

    private static List<String> paths(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // The cast assumes the adapter holds MediaModel items.
        for (Object m : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) out.add(((MediaModel) m).getPath());
        return out;
    }

    /** The next screen host opened (openPicker takes the picker's). */
    private static Intent started(android.app.Activity host, Class<?> type) {
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Starts the real picker as main asked and waits for the store's videos. */
    private RecyclerView openPicker() {
        request = shadowOf(main).getNextStartedActivityForResult().intent;
        // The picker launch also sits in the plain started queue; popping it here makes the next
        // started() call see the editor screen instead.
        shadowOf(main).getNextStartedActivity();
        picker = Robolectric.buildActivity(PickerMediaActivity.class, request).setup().get();
        RecyclerView list = picker.findViewById(R.id.pickmedia_list);
        // Waits until all five store rows have been laid out.
        Ui.waitFor(() -> list.getChildCount() == store.size(), 5);
        return list;
    }

    /** Confirms in the picker; when it closes, its answer goes back to main. */
    private void confirm() {
        tap(picker.findViewById(R.id.pickmedia_confirm));
        ShadowActivity p = shadowOf(picker);
        // A result is sent only when the picker actually finishes; a refused confirm leaves the
        // picker open and sends main nothing.
        if (picker.isFinishing()) shadowOf(main).receiveResult(request, p.getResultCode(), p.getResultIntent());
        idle();
    }

    private void pick(int... rows) {
        RecyclerView list = openPicker();
        for (int row : rows) tapRow(list, row);
        confirm();
    }

    private String title() {
        return ((TextView) picker.findViewById(R.id.pickmedia_title)).getText().toString();
    }

    @Test
    public void homeToolPicksOneVideoForItsEditor() {
        // The home pager must hold four pages.
        HomeFragment fragment = page(0, HomeFragment.class);
        View home = fragment.requireView();
        assertEquals(4, ((ViewPager) home.findViewById(R.id.qvp_home)).getAdapter().getCount());
        tap(home.findViewById(R.id.qtv_item1)); // crop
        RecyclerView list = openPicker();
        // The title shows picked/allowed, so (0/1) means at most one video.
        assertEquals("选择视频 (0/1)", title());
        tapRow(list, 0);
        tapRow(list, 1); // one at most: the new pick replaces the old one
        confirm();
        // The crop screen receives row 1's video under "videoPath".
        assertEquals(store.get(1), started(main, CropActivity.class).getStringExtra("videoPath"));

        main = mainScreen.recreate().get(); // as after the app's process was ended in the background
        fragment = resumed(main.getSupportFragmentManager(), HomeFragment.class);
        // After recreate, the fragment and its child page must be found again; qib_type leads to
        // the cut screen.
        tap(find(fragment.getChildFragmentManager(), HomeItemFragment.class).requireView().findViewById(R.id.qib_type));
        pick(2);
        assertEquals(store.get(2), started(main, CutActivity.class).getStringExtra("videoPath"));

        tap(fragment.requireView().findViewById(R.id.qib_fun2));
        // qib_fun2 opens the local video list directly, with no picker.
        started(main, LocalActivity.class);
    }

    @Test
    public void joinerPickerWantsExactlyTwoAndKeepsTheirOrder() {
        tap(page(0, HomeFragment.class).requireView().findViewById(R.id.qtv_item8));
        RecyclerView list = openPicker();
        tapRow(list, 3);
        confirm();
        // A single pick is refused: the picker stays open and shows its too-few toast.
        assertFalse(picker.isFinishing());
        assertEquals("请至少选择2个视频", ShadowToast.getTextOfLatestToast());
        tapRow(list, 0);
        tapRow(list, 0); // a second tap unpicks
        tapRow(list, 1);
        // Row 4 would be a third pick, so it is refused with a toast and the count stays at 2/2.
        tapRow(list, 4);
        assertEquals("最多只能选择2个视频", ShadowToast.getTextOfLatestToast());
        assertEquals("选择视频 (2/2)", title());
        confirm();
        // The joiner gets the videos in the order they were tapped, row 3 then row 1, not in row
        // order.
        assertEquals(Arrays.asList(store.get(3), store.get(1)),
                started(main, JoinerActivity.class).getStringArrayListExtra("videoPaths"));
    }

    @Test
    public void localVideosAskForStorageThenListAndPlay() {
        App app = App.getContext(); // no all-files access, no storage permission
        // Setting the all-files op to its default mode keeps that route closed, so the screen has
        // to go through the permission request.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        LocalActivity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        RecyclerView grid = local.findViewById(R.id.recycler_local);
        View empty = local.findViewById(R.id.empty_picker_media);
        Ui.tapText(empty, "点击申请权限"); // the empty view asks
        Ui.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Until the permission result arrives, the grid has no adapter.
        assertNull(grid.getAdapter());
        ShadowActivity.PermissionsRequest asked = shadowOf(local).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // The result for exactly the permissions that were asked is delivered by hand once they
        // are granted.
        local.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Ui.waitFor(() -> grid.getChildCount() > 0, 5);
        assertEquals(store, paths(grid));
        assertNotNull(Ui.findText(grid, "v3.mp4"));
        // Row 1 is v3, so the player gets its path under "rawId" and "v3.mp4" as its title.
        tapRow(grid, 1);
        Intent play = started(local, SimplePlayer.class);
        assertEquals(store.get(1), play.getStringExtra("rawId"));
        assertEquals("v3.mp4", play.getStringExtra("title"));
    }

    @Test
    public void editBannersPickForBeautifyAudioAndCompress() {
        Banner banner = page(1, VideoEditFrament.class).requireView().findViewById(R.id.banner);
        // The banner has three real pages; each leads to a different screen that reads the path
        // under its own key.
        assertEquals(3, banner.getRealCount());
        Class<?>[] screens = {BeautifyActivity.class, AudioActivity.class, CompressActivity.class};
        String[] keys = {"PATH", "Video", "videoPath"};
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        for (int i = 0; i < 3; i++) {
            banner.setCurrentItem(i + 1, false); // the loop puts a copy of the last page first
            idle();
            // Page i sits at adapter position i+1 because of the copy at position 0, and banner
            // page i picks store row i.
            tapRow(pages, i + 1);
            pick(i);
            assertEquals(store.get(i), started(main, screens[i]).getStringExtra(keys[i]));
        }
    }

    @Test
    public void myVideosNewestFirstPlayRefreshAndMake() {
        File dir = new File(App.getContext().getVideoPath());
        String old = Media.video(dir, "old.mp4", 64, 48, 1, false);
        String newer = Media.video(dir, "new.mp4", 64, 48, 1, false);
        // Fixed modification times make new.mp4 newer than old.mp4; the JPEG must be left out, so
        // only two rows are expected.
        new File(old).setLastModified(1_000_000_000L);
        new File(newer).setLastModified(2_000_000_000L);
        Media.photo(dir, "cover.jpg", "red"); // not a video
        RecyclerView grid = page(3, Tab2Frament.class).requireView().findViewById(R.id.recycler_home);
        Ui.waitFor(() -> grid.getChildCount() == 2, 5);
        assertEquals(Arrays.asList(newer, old), paths(grid));

        String latest = Media.video(dir, "latest.mp4", 64, 48, 1, false);
        // latest.mp4 keeps its current modification time, which is later than both set times, so
        // after the refresh event it must be listed first.
        EventBus.getDefault().post(new UpdateDataEvent());
        Ui.waitFor(() -> grid.getChildCount() == 3, 5);
        assertEquals(Arrays.asList(latest, newer, old), paths(grid));
        tapRow(grid, 1);
        assertEquals(newer, started(main, SimplePlayer.class).getStringExtra("rawId"));

        tap(main.findViewById(R.id.make));
        // The make button opens the joiner's picker; rows 4 and 2 reach the joiner in the order
        // tapped.
        pick(4, 2);
        assertEquals(Arrays.asList(store.get(4), store.get(2)),
                started(main, JoinerActivity.class).getStringArrayListExtra("videoPaths"));
    }

    @Test
    public void playerTabShowsFourAPageAndPlays() {
        App app = App.getContext(); // no all-files access, but the storage permission that the tab asks for
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View tab = page(4, PlayFrament.class).requireView();
        RecyclerView grid = tab.findViewById(R.id.rv1);
        Ui.waitFor(() -> grid.getChildCount() == 4, 5);
        // The tab shows four videos per page: the first page is store items 0 to 3, and next shows
        // the fifth alone and hides itself; up returns to the first page and hides itself.
        assertEquals(store.subList(0, 4), paths(grid));
        tap(tab.findViewById(R.id.qib_next));
        assertEquals(store.subList(4, 5), paths(grid));
        assertEquals(View.GONE, tab.findViewById(R.id.qib_next).getVisibility());
        tap(tab.findViewById(R.id.qib_up));
        assertEquals(store.subList(0, 4), paths(grid));
        assertEquals(View.GONE, tab.findViewById(R.id.qib_up).getVisibility());
        // Waits for the first page's four rows to be laid out again before tapping.
        Ui.waitFor(() -> grid.getChildCount() == 4, 2);
        tapRow(grid, 2);
        Intent play = started(main, SimplePlayer.class);
        assertEquals(store.get(2), play.getStringExtra("rawId"));
        // Row 2 is v2, so the player gets its path under "rawId" and "v2.mp4" as its title.
        assertEquals("v2.mp4", play.getStringExtra("title"));
    }
}
