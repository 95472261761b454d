/*
 * Decides from the global AdConfig switches and vacation mode whether to request video, dialog,
 * banner or feed ads through the AdManager singleton, and turns EventBus close events into
 * subclass callbacks. Its static fields are shared by all activities and by AdFragment, so the
 * video requester and the dialog timestamp span screens.
 */
package com.quavoto.projection.player.ad;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quavoto.projection.player.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {
    // 允许观看一次视频
    public static boolean onlyOneVideo = true;
    /**
     * Class name of the last video requester; only a subscriber of that class acts on a close
     * event, and it clears the field so later subscribers skip.
     */
    public static String curVideoClass;
    public static long lastWatchVideo; //上一次观看视频的时间
    /**
     * One hour in milliseconds; as lastShowDialog starts at 0, the first second-page call passes
     * the check.
     */
    public static long AdDelay = 60 * 60 * 1000; //两次显示对话框的最小间隔
    public static long lastShowDialog; //上一次显示对话框 时间
    protected boolean isShowDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示视频激励广告，不显示时直接回调关闭
     */
    protected void showVideoAd() {
        // With ads disabled the callback runs at once, so callers get it either way.
        if (AdConfig.adDisable) {
            adCloseCallBack();
            return;
        }
        curVideoClass = getClass().getName();
        // Holiday mode shows the video on every channel; otherwise isHuawei() skips the ad and
        // calls back directly.
        if (AdConfig.vacation == AdConfig.VACATION_HOLIDAY) {// 节假日
            AdManager.getInstance().setActivity(this).showVideoAdOnce();
        } else if (AdConfig.isHuawei()) {
            adCloseCallBack();
        } else {
            AdManager.getInstance().setActivity(this).showVideoAdOnce();
        }
    }

    private void loadDialogAd() {
        if (AdConfig.vacation == AdConfig.VACATION_WORKING) return;
        if (AdConfig.isHuawei() && AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOPOPAD) return;
        // Set before loading; adDialogClose clears it.
        isShowDialog = true;
        AdManager.getInstance().setActivity(this).loadDialogAdNew();
    }


    private void showBannerAd(ViewGroup container) {
        if (AdConfig.isHuawei() && AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOBANNERAD) {
            return;
        }
        AdManager.getInstance().setActivity(this).showBannerBottom(container);
    }

    /**
     * 显示第二页广告（对话框和两个横幅）
     */
    protected void showSecondPageAd_TwoBanner(ViewGroup container1, ViewGroup container2) {
        if (AdConfig.adDisable) return;
        // The timestamp is stored before loadDialogAd's mode checks, so a suppressed dialog still
        // restarts the hour; a call 30 minutes later gives 1,800,000 < 3,600,000 and shows
        // nothing.
        if (System.currentTimeMillis() - lastShowDialog >= AdDelay) { // 超过间隔时间
            lastShowDialog = System.currentTimeMillis();
            loadDialogAd();
            // Only the second banner is kept out of working mode; container1 follows
            // showBannerAd's own rule.
            if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
                showBannerAd(container2);
            }
            showBannerAd(container1);
        }
    }

    /**
     * 显示第二页广告（对话框和一个横幅）
     */
    protected void showSecondPage_OneBanner(ViewGroup container) {
        if (AdConfig.adDisable) return;
        // These returns come before the timestamp, so suppressed calls do not use up the hour.
        if (AdConfig.vacation == AdConfig.VACATION_WORKING) return;
        if (AdConfig.isVivo() && AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOPOPAD) return;
        if (System.currentTimeMillis() - lastShowDialog >= AdDelay) { // 超过间隔时间
            lastShowDialog = System.currentTimeMillis();
            loadDialogAd();
            showBannerAd(container);
        }
    }

    /**
     * 显示feed广告
     */
    protected void showFeedAd(ViewGroup container) {
        if (AdConfig.adDisable) return;
        AdManager.getInstance().setActivity(this).loadExpressAd(container);
    }

    protected void adCloseCallBack() {

    }

    /**
     * 关闭广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        if (getClass().getName().equals(curVideoClass)) {
            curVideoClass = null;
            adCloseCallBack();
        }
    }

    /**
     * 关闭对话框广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event) {
        if (isShowDialog) {
            isShowDialog = false;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
