/*
 * Robolectric tests for the splash screen, remote config, ad display rules, the mine and settings
 * pages and the policy pages. Static ad state is put back to a baseline before each test. serve
 * writes a JSON reply file and starts ConfigServer on a free port, and serverDown points the app
 * at a port with no listener. Both hand the address over through the "config.url" system property,
 * which stop clears. The next helper turns each started intent into a class name, with "#type"
 * appended when the intent has a type extra, so tests compare screens as plain strings.
 */
package com.quavoto.projection.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quavoto.projection.player.activity.AdviceActivity;
import com.quavoto.projection.player.activity.FeedbackActivity;
import com.quavoto.projection.player.activity.LauncherActivity;
import com.quavoto.projection.player.activity.LocalActivity;
import com.quavoto.projection.player.activity.PrivacyActivity;
import com.quavoto.projection.player.ad.ADDialogCloseEvent;
import com.quavoto.projection.player.ad.AdActivity;
import com.quavoto.projection.player.ad.AdConfig;
import com.quavoto.projection.player.ad.TTAdManagerHolder;
import com.quavoto.projection.player.fragment.MineFragment;
import com.quavoto.projection.player.fragment.SettingFragment;
import com.sun.net.httpserver.HttpServer;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import configserver.ConfigServer;

/** Splash and remote config, ads, mine/settings, policy pages. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Started by serve and stopped in stop, so each test gets its own server.
     */
    private HttpServer server;
    /**
     * Counts ADDialogCloseEvent posts, but only while this test object is registered with
     * EventBus.
     */
    private int dialogCloses;

    @Before
    public void reset() throws Exception {
        Ui.fresh();
        // AdConfig and AdActivity keep static fields that outlive a single test in the same
        // process, so every field the tests change is reset here.
        AdConfig.adDisable = false;
        AdConfig.isShowSplashAd = true;
        AdConfig.vacation = AdConfig.VACATION_OFF_WORK;
        AdActivity.onlyOneVideo = true;
        AdActivity.lastWatchVideo = AdActivity.lastShowDialog = 0;
        // 60 * 60 * 1000 = 3,600,000 ms, so a video watched during a test stays inside this
        // one-hour delay.
        AdActivity.AdDelay = 60 * 60 * 1000;
        AdActivity.curVideoClass = null;
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
        // Clearing the property keeps one test's server address from reaching the next test.
        System.clearProperty("config.url");
    }

    private void serve(int failFirst) throws Exception {
        File f = File.createTempFile("config", ".json");
        f.deleteOnExit();
        // The JSON is written with single quotes for readability, and they are swapped for double
        // quotes below. The retry test passes failFirst values of 2 and 3 and expects the app's
        // three tries to end in success and in giving up.
        Files.write(f.toPath(), ("{'failFirst':" + failFirst + ",'queryConfigByKey':{'code':200,'closeAd':0,'vacation':1,"
                + "'obj':{'appName':'5001121','huawei':'887421301','vivo':'946520301','xiaomi':'946520302','oppo':'946520303',"
                + "'three':'946520304','adMode':'2','adDelay':'2'}},'getPolicyInfo':{'code':200,'obj':{'pageUrl':'policy/p.html'}}}")
                .replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system choose a free port, and the real port is read back for the URL.
        server = ConfigServer.start(0, f);
        System.setProperty("config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private static void serverDown() throws Exception {
        // The socket takes a free port and is closed at the end of the try block, so the URL
        // points at a port nobody listens on.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("config.url", "http://127.0.0.1:" + s.getLocalPort() + "/");
        }
    }

    private static void initAdSdk() {
        TTAdManagerHolder.init(new TTAdSdk.Callback() {
            public void success() {}
            public void fail(int code, String msg) {}
        });
        // Runs the tasks that init posted on the main looper, so the SDK callback has finished
        // before the test goes on.
        shadowOf(getMainLooper()).idle();
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // screen. For example, PrivacyActivity started with type 1 reads "…PrivacyActivity#1", and
        // null means nothing was started.
        return i == null ? null : i.getComponent().getClassName() + (i.hasExtra("type") ? "#" + i.getIntExtra("type", -1) : "");
    }

    @Test
    public void splashShowsConfiguredAdThenMain() throws Exception {
        serve(0);
        LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ViewGroup box = splash.findViewById(R.id.splash_container);
        assertTrue(Ui.waitFor(() -> box.findViewWithTag("ad_splash") != null, 10));
        // The assertions show the reply's adMode "2" becoming the holiday vacation mode.
        assertEquals(AdConfig.VACATION_HOLIDAY, AdConfig.vacation); // adMode 2
        // The reply's adDelay "2" becomes 2 * 60 * 1000 = 120,000 ms, so the value counts minutes.
        assertEquals(2 * 60 * 1000, AdActivity.AdDelay);
        // Main must not open while the splash ad is still on screen.
        assertNull(next(splash));
        assertTrue(Ui.waitFor(splash::isFinishing, 6));
        assertEquals(MainActivity.class.getName(), next(splash));
        // A first reply that succeeds means exactly one config request.
        assertEquals(1, ConfigServer.hits("queryConfigByKey"));
    }

    @Test
    public void configTriedThreeTimesAtMost() throws Exception {
        AdConfig.setAdAppId("1"); // fixed package key: the reply also gives the ids
        serve(2);
        LauncherActivity splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(Ui.waitFor(splash::isFinishing, 15));
        // With failFirst 2, the third request succeeds, and the ids asserted below come from that
        // reply.
        assertEquals(3, ConfigServer.hits("queryConfigByKey"));
        assertEquals("5001121", AdConfig.getAdAppId());
        assertEquals("887421301", AdConfig.getSplashCodeId());
        assertEquals("946520301", AdConfig.getVideoCodeId());
        server.stop(0);

        // With failFirst 3, all three tries fail, and the splash still moves on to main after
        // exactly three requests.
        serve(3);
        splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(Ui.waitFor(splash::isFinishing, 15));
        assertEquals(MainActivity.class.getName(), next(splash));
        assertEquals(3, ConfigServer.hits("queryConfigByKey"));

        // With nothing listening on the port, the splash still finishes and opens main.
        serverDown();
        splash = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(Ui.waitFor(splash::isFinishing, 15));
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void homeToolOpensAfterVideoAdUnlessSkipped() {
        initAdSdk();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A wait whose condition is always false serves as a pause that lets posted work run.
        Ui.waitFor(() -> false, 1);
        ViewGroup content = main.findViewById(android.R.id.content);
        main.findViewById(R.id.qib_fun2).performClick();
        assertTrue(Ui.waitFor(() -> content.findViewWithTag("ad_video") != null, 2));
        assertNull(next(main));
        // Closing the video ad with × is what lets LocalActivity start, as the null check above
        // shows.
        Ui.tapText(content.findViewWithTag("ad_video"), "×");
        Ui.waitFor(() -> false, 1);
        assertNull(content.findViewWithTag("ad_video"));
        assertEquals(LocalActivity.class.getName(), next(main));
        assertTrue(AdActivity.lastWatchVideo > 0);

        // old is 1 ms past the delay; with AdDelay at 3,600,000 it equals now - 3,600,001.
        long now = System.currentTimeMillis(), old = now - AdActivity.AdDelay - 1;
        // Row by row: a disabled ad shows nothing; onlyOneVideo with an earlier watch shows
        // nothing even after the delay; a watch 1 s ago is still inside the delay; only the last
        // row, with neither block and the delay passed, shows the ad.
        Object[][] cases = { // adDisable, onlyOneVideo, lastWatchVideo, ad shown
                {true, true, 0L, false}, {false, true, old, false}, {false, false, now - 1000, false}, {false, false, old, true}};
        for (Object[] c : cases) {
            AdConfig.adDisable = (Boolean) c[0];
            AdActivity.onlyOneVideo = (Boolean) c[1];
            AdActivity.lastWatchVideo = (Long) c[2];
            main.findViewById(R.id.qib_fun2).performClick();
            // Waits until either the ad or a started screen appears, whichever the case produces.
            Ui.waitFor(() -> content.findViewWithTag("ad_video") != null || shadowOf(main).peekNextStartedActivity() != null, 2);
            assertEquals(Arrays.toString(c), c[3], content.findViewWithTag("ad_video") != null);
            // When the ad shows, the test waits for it to close by itself without any tap.
            if ((Boolean) c[3]) Ui.waitFor(() -> content.findViewWithTag("ad_video") == null, 4);
            // With or without an ad, every case ends by opening LocalActivity.
            assertEquals(Arrays.toString(c), LocalActivity.class.getName(), next(main));
        }
    }

    @Subscribe
    public void onDialogClose(ADDialogCloseEvent e) {
        dialogCloses++;
    }

    @Test
    public void secondPageShowsBannersAndDialogOncePerInterval() {
        initAdSdk();
        // Registration makes onDialogClose count the close event from the dialog's × button.
        EventBus.getDefault().register(this);
        LocalActivity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // Both banner containers must hold a banner on the first visit.
        assertNotNull(((ViewGroup) local.findViewById(R.id.bannerView)).findViewWithTag("ad_banner"));
        assertNotNull(((ViewGroup) local.findViewById(R.id.bannerView2)).findViewWithTag("ad_banner"));
        ViewGroup content = local.findViewById(android.R.id.content);
        Ui.tapText(content.findViewWithTag("ad_dialog"), "×");
        assertNull(content.findViewWithTag("ad_dialog"));
        assertEquals(1, dialogCloses);

        // A second screen opened right away, inside the one-hour AdDelay set in reset, gets
        // neither banners nor the dialog.
        LocalActivity again = Robolectric.buildActivity(LocalActivity.class).setup().get();
        Ui.waitFor(() -> false, 1);
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.bannerView)).getChildCount());
        assertNull(((ViewGroup) again.findViewById(android.R.id.content)).findViewWithTag("ad_dialog"));
    }

    /**
     * Switches the pager without animation, pauses, then returns the view of the first fragment of
     * the wanted type, or fails if none has been created.
     */
    private static View page(MainActivity main, int index, Class<?> type) {
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(index, false);
        Ui.waitFor(() -> false, 1);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.requireView();
        throw new AssertionError("no page " + type);
    }

    private static int icon(View page) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so the icon can
        // be compared with mipmap ids.
        return shadowOf(((ImageView) page.findViewById(R.id.qib_user_notice)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Combined with "#0" or "#1", this matches the strings that next builds from the type extra.
     */
    private static final String POLICY = PrivacyActivity.class.getName();

    private static void opens(Activity host, View page, int id, String screen) {
        shadowOf(getMainLooper()).idle(); // ButterKnife lets the next click through once idle
        page.findViewById(id).performClick();
        // Idling again lets the started activity be recorded before next reads it.
        shadowOf(getMainLooper()).idle();
        assertEquals(screen, next(host));
    }

    @Test
    public void mineAndSettingsKeepAdsSwitchAndOpenPages() {
        initAdSdk();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View mine = page(c.get(), 5, MineFragment.class);
        assertNotNull(((ViewGroup) mine.findViewById(R.id.fl_feed)).findViewWithTag("ad_feed"));
        assertEquals(R.mipmap.icon_set_notice_open, icon(mine));
        // The notice toggle starts no screen; it flips the icon and shows a toast.
        opens(c.get(), mine, R.id.qib_user_notice, null);
        assertEquals(R.mipmap.icon_set_notice_close, icon(mine));
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        opens(c.get(), mine, R.id.qib_advice, AdviceActivity.class.getName());
        opens(c.get(), mine, R.id.qib_private, POLICY + "#0");
        opens(c.get(), mine, R.id.qib_user, POLICY + "#1");
        // The first main is destroyed, and a fresh main then shows the notice still closed, so the
        // switch persists across activities. Toggling it there turns the SDK state back on.
        c.pause().stop().destroy();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View setting = page(main, 6, SettingFragment.class);
        assertEquals(R.mipmap.icon_set_notice_close, icon(setting));
        opens(main, setting, R.id.qib_user_notice, null);
        assertEquals(R.mipmap.icon_set_notice_open, icon(setting));
        assertTrue(TTAdManagerHolder.getNoticeState());
        opens(main, setting, R.id.feedback, FeedbackActivity.class.getName());
        opens(main, setting, R.id.layoutPrivacy, POLICY + "#0");
        opens(main, setting, R.id.policy, POLICY + "#1");
    }

    /** Keeps every script a WebView evaluates. */
    @Implements(WebView.class)
    public static class JsLog extends ShadowWebView {
        /**
         * Static and shared by every WebView shadow, so a test clears it before the part it
         * checks.
         */
        static final java.util.List<String> SCRIPTS = new java.util.ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            SCRIPTS.add(script);
            // Calls super so the normal shadow behavior still runs after the script is recorded.
            super.evaluateJavascript(script, callback);
        }
    }

    private static WebView policy(int type) {
        // The type extra chooses which document the page shows.
        PrivacyActivity a = Robolectric.buildActivity(PrivacyActivity.class, new Intent().putExtra("type", type)).setup().get();
        WebView web = a.findViewById(R.id.webView);
        assertTrue(Ui.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 15));
        return web;
    }

    @Test
    @Config(shadows = JsLog.class)
    public void policyPageFromServerElseBundledWithNamesFilledIn() throws Exception {
        serve(0);
        WebView web = policy(PrivacyActivity.ShowPolicy);
        // The server's pageUrl "policy/p.html" is appended to a fixed base URL, and both document
        // types load the same URL.
        assertEquals("https://advert.example/m/policy/p.html", shadowOf(web).getLastLoadedUrl());
        // One getPolicyInfo request has been made by the time the first page has loaded.
        assertEquals(1, ConfigServer.hits("getPolicyInfo"));
        assertEquals("https://advert.example/m/policy/p.html", shadowOf(policy(PrivacyActivity.ShowUserAgreement)).getLastLoadedUrl());
        JsLog.SCRIPTS.clear();
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl()); // the page is loaded
        // After load, the page receives exactly these two calls, in this order.
        assertEquals(Arrays.asList("setCompany('视频剪辑工作室')", "textModify('视频剪辑相册')"), JsLog.SCRIPTS);

        serverDown();
        // With no server, each type falls back to its own bundled asset page.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(policy(PrivacyActivity.ShowPolicy)).getLastLoadedUrl());
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(policy(PrivacyActivity.ShowUserAgreement)).getLastLoadedUrl());
    }
}
