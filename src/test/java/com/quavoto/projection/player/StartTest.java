/*
 * Robolectric tests for the first run and for simple screens: the consent dialog, MainActivity's
 * pager across a rotation, and the submit handling of two forms. Each test starts with Ui.fresh(),
 * because the event bus and ButterKnife's click gate are static and survive from earlier tests in
 * the same JVM. Screens are driven as a user would drive them, by tapping visible text or clicking
 * views. The tests then check the started Intents, whether the activity is finishing, and the
 * latest toast.
 */
package com.quavoto.projection.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quavoto.projection.player.activity.AdviceActivity;
import com.quavoto.projection.player.activity.FeedbackActivity;
import com.quavoto.projection.player.activity.LauncherActivity;
import com.quavoto.projection.player.activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Consent, main screen, advice and feedback forms. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Ui.fresh();
    }

    /**
     * setup() runs the activity through create, start and resume, which is when StartActivity
     * shows its dialog. The result is null if no dialog was shown.
     */
    private Dialog startAndGetConsent(ActivityController<StartActivity> c) {
        c.setup();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeOpensSplashAndIsRemembered() {
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class);
        Dialog consent = startAndGetConsent(c);
        assertTrue(consent.isShowing());
        Ui.tapText(consent.getWindow().getDecorView(), "同意");
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(c.get().isFinishing());

        // Clears the latest dialog, so the null check below sees only what the second
        // StartActivity shows. Storage is still shared within this test, so the earlier agreement
        // must make that StartActivity skip the dialog.
        ShadowDialog.reset();
        ActivityController<StartActivity> again = Robolectric.buildActivity(StartActivity.class).setup();
        assertNull("agreed before: no dialog", ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeCloses() {
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class);
        // The exact text match picks "不同意" and not "同意".
        Ui.tapText(startAndGetConsent(c).getWindow().getDecorView(), "不同意");
        assertTrue(c.get().isFinishing());
        // Disagreeing must close the screen without starting any other activity.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void mainScreenHoldsSevenPages() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The configuration is copied, so the activity's own configuration object is not changed.
        Configuration turned = new Configuration(c.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange re-creates the activity unless it handles orientation changes
        // itself. The "not re-created" check below depends on that.
        c.configurationChange(turned); // turned on 首页
        MainActivity main = c.get();
        ViewPager2 pager = main.findViewById(R.id.view_pager);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(7, pager.getAdapter().getItemCount());
        assertEquals(7, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText());
        // Selects the seventh and last tab, then runs the looper for about a second so the pager
        // can scroll to it.
        tabs.getTabAt(6).select();
        Ui.waitFor(() -> false, 1);
        turned.orientation = Configuration.ORIENTATION_PORTRAIT;
        c.configurationChange(turned); // turned back on 设置
        assertTrue("not re-created", main == c.get());
        // The page chosen before rotating back must survive the change.
        assertEquals(6, pager.getCurrentItem());
        tabs.getTabAt(0).select();
        Ui.waitFor(() -> false, 1);
        assertEquals(0, pager.getCurrentItem());
        // isShown() is true only when the view and all its ancestors are visible, so this checks
        // that the home page's content is really back.
        assertTrue("home page's buttons are back", main.findViewById(R.id.qib_fun1).isShown());
    }

    @Test
    public void adviceAndFeedbackRefuseEmptyInputElseThankAndClose() {
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        advice.findViewById(R.id.btnSubmit).performClick();
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        // An empty submit must show a toast and keep the form open.
        assertTrue(!advice.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through once idle
        ((EditText) advice.findViewById(R.id.etContent2)).setText("很好用");
        advice.findViewById(R.id.btnSubmit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(advice.isFinishing());

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.etContent1)).setText("   ");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) feedback.findViewById(R.id.etContent)).setText("导出慢");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertTrue(feedback.isFinishing());
    }
}
