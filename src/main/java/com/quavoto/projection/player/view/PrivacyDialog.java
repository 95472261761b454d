/*
 * Reads an "agreed" flag from the "privacy" preferences and returns at once when it is set.
 * Otherwise it shows a QMUI dialog that cannot be cancelled, so only its two actions can close it.
 * Only the agree action stores the flag, so a refusal means the dialog shows again on the next
 * call.
 */
package com.quavoto.projection.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * Consent dialog shown on the first start. Once agreed, it is not shown again.
 */
public class PrivacyDialog {
    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    public interface OnClickBottomListener {
        void onYesClick();

        void onNoClick();
    }

    /**
     * Shows the dialog unless the user agreed before. Returns false when it was not shown, so the
     * caller goes on by itself.
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        // Back and outside taps are disabled below, so each showing ends in exactly one of the
        // listener's two methods.
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("欢迎使用！在使用前请阅读《用户协议》和《隐私政策》。我们需要读取存储来编辑和保存您的视频与照片。点击“同意”即表示您已阅读并同意上述条款。")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addAction("不同意", (dialog, index) -> {
                    dialog.dismiss();
                    // Nothing is stored here, so the next showPrivacy call asks again.
                    listener.onNoClick();
                })
                .addAction("同意", (dialog, index) -> {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so code run from onYesClick already reads true.
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    dialog.dismiss();
                    listener.onYesClick();
                })
                .show();
        return true;
    }
}
