/*
 * Every screen starts in the same order: it stores itself as mContext and mActivity, sets the
 * layout, binds the views with ButterKnife, then calls init. Subclasses can therefore use bound
 * views and both fields inside init. At most one loading dialog exists at a time, tracked in
 * mLoading. Tip dialogs are independent and close themselves after 1.5 s.
 */
package com.quavoto.projection.player.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: sets the layout, binds the views, then runs init(); shows loading and
 * tip dialogs; routes the back button to doOnBackPressed().
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected Activity mActivity;
    private Unbinder mUnbinder;
    private QMUITipDialog mLoading;

    protected abstract int getContentViewId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        setContentView(getContentViewId());
        // Binding must follow setContentView, or there are no views to bind.
        mUnbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // A loading dialog still open when the screen is destroyed is dismissed here, so it does
        // not outlive its window.
        hideLoading();
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the permission library's request code triggers the hook; other results go to super
        // alone.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    /**
     * Called on the return from the system permission page.
     */
    protected void turnSystemPermissionBack() {
    }

    protected void showLoading(String msg) {
        // Dismissing any earlier dialog first keeps mLoading pointing at the one on screen.
        hideLoading();
        mLoading = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create(false);
        mLoading.show();
    }

    /**
     * Public counterpart of the protected showLoading, for callers outside subclasses.
     */
    public void showLoadingC(String msg) {
        showLoading(msg);
    }

    public void hideLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    public void showToast(String msg) {
        showTip(QMUITipDialog.Builder.ICON_TYPE_NOTHING, getWindow().getDecorView(), msg);
    }

    public void showNormalTip(View view, String msg) {
        showTip(QMUITipDialog.Builder.ICON_TYPE_INFO, view, msg);
    }

    public void showErrorTip(View view, String msg) {
        showTip(QMUITipDialog.Builder.ICON_TYPE_FAIL, view, msg);
    }

    private void showTip(int type, View view, String msg) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this).setIconType(type).setTipWord(msg).create();
        tip.show();
        // Each tip dismisses itself through the given view's message queue 1500 ms later, so
        // several tips can be open at once.
        view.postDelayed(tip::dismiss, 1500);
    }
}
