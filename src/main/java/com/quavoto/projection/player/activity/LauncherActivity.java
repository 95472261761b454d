/*
 * A startup screen that fetches ad settings from a server, writes them into static AdConfig and
 * AdActivity fields, and then either shows a full-screen splash ad or goes straight to
 * MainActivity. init() picks one of two config requests, and both end in showMain(). After a short
 * delay, showMain() initializes analytics and the ad SDK. Every exit path ends in
 * goToMainActivity(), which starts the main screen and finishes this one: ads disabled, SDK
 * failure, splash load or render failure, and splash closed. The two request methods share
 * loadCount for their retries.
 */
package com.quavoto.projection.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.quavoto.projection.player.MainActivity;
import com.quavoto.projection.player.R;
import com.quavoto.projection.player.ad.AdActivity;
import com.quavoto.projection.player.ad.AdConfig;
import com.quavoto.projection.player.ad.TTAdManagerHolder;
import com.quavoto.projection.player.ad.UIUtils;
import com.quavoto.projection.player.base.BaseActivity;
import com.quavoto.projection.player.entity.AdConfigModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class LauncherActivity extends BaseActivity {
    /**
     * Timeout in milliseconds passed to the SDK's splash load, here 5 seconds.
     */
    private static final int AD_TIME_OUT = 5000;
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Counts config requests made so far. It starts at 1 and is shared by both request methods, so
     * at most three requests go out before showMain() runs anyway.
     */
    private int loadCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is added, so the no-title feature
        // and the full-screen flag are set ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void init() {
        // When the launch intent only brings an existing task to the front, this instance closes
        // at once. The startup and ad sequence then does not run again over the running app.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Resets the static state in AdActivity before new config is loaded.
        AdActivity.lastWatchVideo = 0;
        AdActivity.lastShowDialog = 0;
        AdActivity.onlyOneVideo = true;
        // If the stored app ID is "1" or the splash code ID is empty, queryAdMethod() fetches
        // config by the fixed package key and stores the app and code IDs it returns. Otherwise
        // initAdConfig() queries with the stored app ID.
        if ("1".equals(AdConfig.getAdAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            queryAdMethod();
        } else {
            Log.i("广告TAG", "开始InitAdConfig");
            initAdConfig();
        }
    }

    /**
     * Sets up analytics with the channel string resource. It is called only from showMain(), and
     * only when ads are enabled.
     */
    private void initUmeng() {
        UMConfigure.init(this, AdConfig.UmengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.onEvent(this, "start_app");
    }


    /**
     * Overridden so every finish of this screen runs with no exit animation, including the early
     * one in init().
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void showMain() {
        Log.i("广告TAG", "showMain--" + AdConfig.adDisable);
        // An empty splash code ID disables ads whatever the server said, so the ad SDK is never
        // initialized in that case.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adDisable = true;
        }
        // Work starts 500 ms later on a Handler for the calling thread. That is the main thread
        // here, because the request results are delivered there through RxLife.toMain.
        new Handler().postDelayed(() -> {
            // With ads disabled, neither analytics nor the ad SDK is initialized, and the main
            // screen opens directly.
            if (!AdConfig.adDisable) {
                initUmeng();
                Log.i("广告TAG", "开始初始化");
                //初始化穿山甲SDK
                TTAdManagerHolder.init(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        // Working mode, or the no-popup mode on vivo, suppresses the splash ad
                        // even if config enabled it.
                        if (AdConfig.vacation == AdConfig.VACATION_WORKING || (AdConfig.isVivo() && AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOPOPAD)) {
                            AdConfig.isShowSplashAd = false;
                        }
                        if (AdConfig.isShowSplashAd) {
                            loadSplashAd();
                        } else {
                            // Navigation is wrapped in runOnUiThread, which runs it at once if the
                            // callback is already on the UI thread and posts it otherwise.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goToMainActivity();
                                }
                            });
                        }
                    }

                    @Override
                    public void fail(int i, String s) {
                        Log.i("广告TAG", "初始化失败");
                        // Marks ads disabled in the shared AdConfig before leaving, so later
                        // readers of the flag see the failed initialization.
                        AdConfig.adDisable = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMainActivity();
                            }
                        });
                    }
                });
            } else {
                goToMainActivity();
            }
        }, 500);
    }

    /**
     * Queries the config endpoint with the fixed key and maps the entries of the response's obj
     * onto the ad code IDs. The observer is bound to this activity's lifecycle and delivers
     * results on the main thread.
     */
    private void queryAdMethod() {
        RxHttp.postForm("api/queryConfigByKey").add("key", "tomato.projection.player")
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        // The full config is applied only for a 200 code with a non-null obj map.
                        // Otherwise adDisable is set to exactly closeAd == 1, which can also clear
                        // it, while the full branch can only set it to true.
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> obj = adConfigModel.getObj();
                            if (obj != null) {
                                // Each code ID is read from the map key shown, and a missing key
                                // passes null to the setter.
                                AdConfig.setAdAppId(obj.get("appName"));
                                AdConfig.setSplashCodeId(obj.get("huawei"));
                                AdConfig.setVideoCodeId(obj.get("vivo"));
                                AdConfig.setDialogCodeId(obj.get("xiaomi"));
                                AdConfig.setBannerCodeId(obj.get("oppo"));
                                AdConfig.setFeedCodeId(obj.get("three"));
                                if (adConfigModel.getCloseAd() == 1) {
                                    AdConfig.adDisable = true;
                                }
                                // The server's vacation value is taken first and then overridden
                                // by an adMode of "1" to "5". Any other or missing adMode keeps
                                // the server value.
                                AdConfig.vacation = adConfigModel.getVacation();
                                //转换时间表
                                String adMode = obj.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.vacation = AdConfig.VACATION_OFF_WORK;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.vacation = AdConfig.VACATION_HOLIDAY;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.vacation = AdConfig.VACATION_OFF_WORK_NOSPLASHAD;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.vacation = AdConfig.VACATION_OFF_WORK_NOPOPAD;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.vacation = AdConfig.VACATION_OFF_WORK_NOBANNERAD;
                                }
                                //转换广告倒计时
                                String adDelay = obj.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        // adDelay arrives in minutes and is stored in
                                        // milliseconds: "5" gives 5 * 60 * 1000 = 300000. A
                                        // non-numeric value is logged and leaves the previous
                                        // AdDelay in place.
                                        AdActivity.AdDelay = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Uses vacation after the adMode override. The splash is turned
                                // off only on Huawei, and only when zol is non-empty or the mode
                                // is the no-splash one.
                                if (!TextUtils.isEmpty(obj.get("zol")) || AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOSPLASHAD) {
                                    // Example: adMode "3" sets VACATION_OFF_WORK_NOSPLASHAD, so
                                    // even with an empty zol the splash is disabled when
                                    // isHuawei() is true, and enabled otherwise.
                                    if (AdConfig.isHuawei()) {
                                        AdConfig.isShowSplashAd = false;
                                    } else {
                                        AdConfig.isShowSplashAd = true;
                                    }
                                } else {
                                    AdConfig.isShowSplashAd = true;
                                }
                            } else {
                                AdConfig.adDisable = (adConfigModel.getCloseAd() == 1);
                            }
                        } else {
                            AdConfig.adDisable = (adConfigModel.getCloseAd() == 1);
                        }
                        // showMain() runs after every response whatever its code, so a delivered
                        // response never triggers another request.
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Retries on any request error. With loadCount starting at 1, failures at
                        // counts 1 and 2 retry, and the third failure (count 3) proceeds with
                        // whatever AdConfig already holds.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            queryAdMethod();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Records the app ID used as the query key as an analytics event before requesting.
     */
    private void initAdConfig() {
        MobclickAgent.onEvent(this, "hou_tai", "Appid" + AdConfig.getAdAppId());
        // Handled like queryAdMethod(), except that the code IDs are not overwritten and the
        // status and channel check below can also disable ads.
        RxHttp.postForm("api/queryConfigByKey").add("key", AdConfig.getAdAppId())
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        Log.i("广告TAG", "http--" + adConfigModel.toString());
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> obj = adConfigModel.getObj();
                            if (obj != null) {
                                // The lookup key is the channel string resource, not a fixed name.
                                // Ads are disabled when status is "0" and that entry equals "3.4",
                                // ignoring case.
                                if ("0".equals(obj.get("status")) &&
                                        "3.4".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                                    AdConfig.adDisable = true;
                                }
                                if (adConfigModel.getCloseAd() == 1) {
                                    AdConfig.adDisable = true;
                                }
                                AdConfig.vacation = adConfigModel.getVacation();
                                //转换时间表
                                String adMode = obj.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.vacation = AdConfig.VACATION_OFF_WORK;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.vacation = AdConfig.VACATION_HOLIDAY;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.vacation = AdConfig.VACATION_OFF_WORK_NOSPLASHAD;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.vacation = AdConfig.VACATION_OFF_WORK_NOPOPAD;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.vacation = AdConfig.VACATION_OFF_WORK_NOBANNERAD;
                                }
                                //转换广告倒计时
                                String adDelay = obj.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        AdActivity.AdDelay = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (!TextUtils.isEmpty(obj.get("zol")) || AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOSPLASHAD) {
                                    if (AdConfig.isHuawei()) {
                                        AdConfig.isShowSplashAd = false;
                                    } else {
                                        AdConfig.isShowSplashAd = true;
                                    }
                                } else {
                                    AdConfig.isShowSplashAd = true;
                                }
                            } else {
                                AdConfig.adDisable = (adConfigModel.getCloseAd() == 1);
                            }
                        } else {
                            AdConfig.adDisable = (adConfigModel.getCloseAd() == 1);
                        }
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shares loadCount with queryAdMethod() and follows the same limit of
                        // three attempts.
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            initAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载开屏广告
     */
    final void loadSplashAd() {
        if (!TTAdManagerHolder.isInitAndReady()) {
            return;
        }
        Log.i("广告TAG", "开始加载广告" + AdConfig.getSplashCodeId());
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        // The SDK gets two sizes from the same screen measurements: the image size in pixels, and
        // the express view size from the dp helpers in UIUtils.
        int width = UIUtils.getScreenWidthInPx(this);
        int height = UIUtils.getScreenHeight(this);
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        float expressViewHeight = UIUtils.px2dip(this, height);

        Log.d("广告TAG", "loadSplashAd--" + expressViewWidth + "--" + expressViewHeight + "--" + width + "--" + height);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // Records the slot ID and both requested sizes as one analytics event before the load
        // starts.
        MobclickAgent.onEvent(LauncherActivity.this, "start_load_splash",
                "广告位:" + AdConfig.getSplashCodeId()
                        + "_"
                        + "模块渲染尺寸：" + expressViewWidth + "*" + expressViewHeight
                        + "-Image尺寸" + width + "*" + height);
        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(LauncherActivity.this);
        // Navigation happens only from this listener: load failure, render failure and ad close
        // each call goToMainActivity(). Load success only records an event and waits for
        // rendering.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                MobclickAgent.onEvent(LauncherActivity.this, "splash_load_success", "交互类型：" + csjSplashAd.getInteractionType());
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                MobclickAgent.onEvent(LauncherActivity.this, "splash_load_fail", AdConfig.getSplashCodeId() + "-" + csjAdError.getMsg());
                Log.d("广告TAG", "onSplashLoadFail--" + csjAdError.getCode() + "--" + csjAdError.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }
                // The container is made visible before the SDK draws the splash view into it.
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_success");
                        Log.d("广告TAG", "onAdShow");

                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_click");
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_close", "关闭类型:" + closeType);
                        // Every closeType reported here leads to the main screen, and the type is
                        // only recorded for analytics.
                        goToMainActivity();
                    }

                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                MobclickAgent.onEvent(LauncherActivity.this, "render_fail", csjAdError.getCode() + ":" + csjAdError.getMsg());
                Log.d("广告TAG", "csjAdError-:" + csjAdError.getCode() + "---" + csjAdError.getMsg());
                goToMainActivity();
            }
        }, AD_TIME_OUT);
    }

    /**
     * Starts MainActivity first, then clears the ad views from the container and finishes this
     * screen without animation.
     */
    final void goToMainActivity() {
        Log.d("广告TAG", "goToMainActivity-:");
        startActivity(new Intent(LauncherActivity.this, MainActivity.class));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    /**
     * Analytics page tracking is paired: onResume here and onPause below.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
