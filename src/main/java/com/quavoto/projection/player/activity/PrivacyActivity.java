/*
 * Shows either the privacy policy or the user agreement in a WebView, picked by an int extra that
 * showRule puts in the launching Intent. init sets up the WebView and the top bar, then starts one
 * of two near-identical requests. Each request loads a remote page when the server answers with
 * the success code. On any other code or on an error it loads a bundled asset page instead. Every
 * page that finishes loading then gets the company and app names pushed into it through
 * JavaScript.
 */
package com.quavoto.projection.player.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.quavoto.projection.player.base.BaseActivity;
import com.quavoto.projection.player.entity.ChannelIdConfig;
import com.quavoto.projection.player.entity.PolicyInfoModel;
import com.quavoto.projection.player.entity.PolicyModel;

import io.reactivex.rxjava3.observers.ResourceObserver;

import rxhttp.wrapper.param.RxHttp;

import tomato.projection.player.R;

public class PrivacyActivity extends BaseActivity {

    /**
     * Values for the "type" extra; init treats any value other than ShowPolicy as the user
     * agreement.
     */
    public static final int ShowPolicy = 0;
    public static final int ShowUserAgreement = 1;
    
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(com.quavoto.projection.player.R.id.webView)
    WebView webView;

    /**
     * Only entry point that sets the "type" extra read back in init.
     */
    public static void showRule(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // A missing extra falls back to ShowPolicy, so a plain Intent shows the privacy policy.
        int type = getIntent().getIntExtra("type", ShowPolicy);

        // JavaScript must be on, or the setCompany and textModify calls below have nothing to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // onPageFinished fires for the remote page and the asset fallback alike, so both get the
        // names filled in; the page itself has to define setCompany and textModify.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Fill the company and app names into the loaded page
                webView.evaluateJavascript("setCompany('" + getString(com.quavoto.projection.player.R.string.companyname) + "')", new ValueCallback<String>() {
                    // The script's return value is not used.
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("textModify('" + getString(com.quavoto.projection.player.R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
        // The title and the request are chosen together, so the title always matches the document
        // that is requested.
        if (type == ShowPolicy) {
            topBar.setTitle("隐私政策");
            getPolicyInfo();
        } else {
            topBar.setTitle("用户协议");
            getUserRule();
        }
        // The back button only closes this screen.
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    /**
     * Posts to the same endpoint as getPolicyInfo, differing only in the umengid value and the
     * fallback asset; RxLife.toMain delivers results on the main thread, bound to this activity's
     * lifecycle.
     */
    private void getUserRule() {
        showLoading("加载中...");
        RxHttp.postForm("api/getPolicyInfo")
                .add("umengid", "tomato.projection.player.UserRule")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel model) {
                        System.out.println("onNext: " + model);
                        hideLoading();
                        // Only the exact success code loads the remote page, which is built from
                        // the returned page path; any other code shows the bundled agreement.
                        if (model.getCode() == PolicyModel.SUCCESSCODE) {
                            // On success the model's getObj() is expected to be non-null, since
                            // getPageUrl is called on it directly.
                            webView.loadUrl("https://advert.example/m/" + model.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }

                    // Network or parse failures end here, and the bundled agreement is shown
                    // instead.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }

                    // onNext has already hidden the loading view, so this call only matters if the
                    // stream completes without emitting.
                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });
    }

    /**
     * Same flow as getUserRule, but asks for the policy umengid and falls back to
     * privacy_policy.html.
     */
    private void getPolicyInfo() {
        showLoading("加载中...");
        RxHttp.postForm("api/getPolicyInfo")
                .add("umengid", "tomato.projection.player")
                .add("channelId", ChannelIdConfig.getValue())
                .asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel model) {
                        System.out.println("onNext: " + model);
                        hideLoading();
                        if (model.getCode() == PolicyModel.SUCCESSCODE) {
                            webView.loadUrl("https://advert.example/m/" + model.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }
                });
    }

    @Override
    protected int getContentViewId() {
        return com.quavoto.projection.player.R.layout.privacy_ui;
    }
}
