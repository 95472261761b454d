/*
 * Decides on start whether the privacy dialog must be answered before LauncherActivity opens.
 * Accepting continues to the launcher, declining just closes the app screen.
 */
package com.quavoto.projection.player.activity;

import android.content.Intent;

import com.quavoto.projection.player.R;
import com.quavoto.projection.player.base.BaseActivity;
import com.quavoto.projection.player.view.PrivacyDialog;

public class StartActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_start;
    }

    @Override
    protected void init() {
        // showPrivacy returning false means no dialog was shown, so the launcher opens at once.
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onYesClick() {
                startActivity(new Intent(StartActivity.this, LauncherActivity.class));
                finish();
            }

            @Override
            public void onNoClick() {
                // Declining finishes without opening the launcher.
                finish();
            }
        })) {
            startActivity(new Intent(StartActivity.this, LauncherActivity.class));
            finish();
        }
    }
}
