/*
 * Process-wide static ad settings: an app ID and per-placement code IDs with plain setters, global
 * switches, and the vacation mode that AdActivity and AdFragment compare against the VACATION_*
 * constants to decide which ads to suppress. Channel checks read the channel string resource from
 * the application context on each call.
 */
package com.quavoto.projection.player.ad;

import android.text.TextUtils;

import com.quavoto.projection.player.App;
import com.quavoto.projection.player.R;

public class AdConfig {
    public static final String AD_LOG_TAG = "广告TAG";

    private static String AD_APP_ID = "YOUR_AD_APP_ID";

    public static String UmengId = "YOUR_UMENG_APP_KEY";

    public static boolean isShowAd = true;
    public static boolean adDisable = false;
    public static boolean isShowSplashAd = true;

    /**
     * vacation holds exactly one of these values, so the NOPOPAD and NOBANNERAD modes differ only
     * where a caller checks them together with a channel.
     */
    public static final int VACATION_WORKING = 0; //工作日
    public static final int VACATION_OFF_WORK = 1; //休假模式
    public static final int VACATION_HOLIDAY = 2; //节假日
    public static final int VACATION_OFF_WORK_NOSPLASHAD = 3; //休假模式，没有开屏广告
    public static final int VACATION_OFF_WORK_NOPOPAD = 4; //休假模式，没有弹框广告
    public static final int VACATION_OFF_WORK_NOBANNERAD = 5; //休假模式，没有横幅广告

    /**
     * With the default VACATION_OFF_WORK, the shown callers allow dialog and banner ads on every
     * channel, and video ads except when isHuawei() is true.
     */
    public static int vacation = VACATION_OFF_WORK; //当前模式

    private static String SplashCodeId = "YOUR_SPLASH_CODE_ID";
    private static String SplashCodeId_other = "";
    private static String VideoCodeId = "YOUR_VIDEO_CODE_ID";
    private static String DialogCodeId = "YOUR_DIALOG_CODE_ID";
    private static String BannerCodeId = "YOUR_BANNER_CODE_ID";
    private static String BannerCodeId_600x150 = "";
    private static String FeedCodeId = "YOUR_FEED_CODE_ID";



    public static String getAdAppId() {
        return AD_APP_ID;
    }

    public static String getSplashCodeId() {
        // When isHuawei() is true the primary ID is returned; other channels get
        // SplashCodeId_other whenever TextUtils.isEmpty reports it non-null and non-empty, else
        // the primary.
        if (isHuawei()) {
            return SplashCodeId;
        }
        if (!TextUtils.isEmpty(SplashCodeId_other)) return SplashCodeId_other;
        return SplashCodeId;
    }

    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    public static String getDialogCodeId() {
        return DialogCodeId;
    }

    public static String getBannerCodeId() {
        return BannerCodeId;
    }
    /**
     * Setters store the value as given, with no null or empty check.
     */
    public static void setAdAppId(String adAppId) {
        AD_APP_ID = adAppId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        SplashCodeId = splashCodeId;
    }

    public static void setVideoCodeId(String videoCodeId) {
        VideoCodeId = videoCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {
        DialogCodeId = dialogCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        BannerCodeId = bannerCodeId;
    }

    public static String getBannerCodeId_600x150() {
        return BannerCodeId_600x150;
    }

    public static void setBannerCodeId_600x150(String bannerCodeId_600x150) {
        BannerCodeId_600x150 = bannerCodeId_600x150;
    }

    public static String getFeedCodeId() {
        return FeedCodeId;
    }

    public static void setFeedCodeId(String feedCodeId) {
        FeedCodeId = feedCodeId;
    }

    //华为渠道
    public static boolean isHuawei() {
        String channel = App.getContext().getString(R.string.channel);
        // Exact, case-sensitive match; calling equals on the literal means a null value yields
        // false rather than an exception.
        return "huawei".equals(channel);
    }

    //vivo渠道
    public static boolean isVivo() {
        String channel = App.getContext().getString(R.string.channel);
        return "vivo".equals(channel);
    }
}
