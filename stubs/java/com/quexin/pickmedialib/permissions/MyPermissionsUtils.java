package com.quexin.pickmedialib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the pickmedialib permission helper: runs onGranted at once when every permission is
 * held; otherwise explains why in a dialog, asks the system, and runs onGranted once all are granted.
 */
public class MyPermissionsUtils {
    private static final AtomicInteger KEY = new AtomicInteger();

    public interface OnGrantedListener {
        void onGranted();
    }

    public static void requestPermissions(Activity activity, String rationale, OnGrantedListener onGranted, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) granted = false;
        }
        if (granted) {
            onGranted.onGranted();
            return;
        }
        new QMUIDialog.MessageDialogBuilder(activity).setTitle("权限申请")
                .setMessage(rationale)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    request(activity, onGranted, permissions);
                })
                .show();
    }

    @SuppressWarnings("unchecked")
    private static void request(Activity activity, OnGrantedListener onGranted, String[] permissions) {
        if (!(activity instanceof ComponentActivity)) {
            // no result hook on a plain Activity: ask only
            ActivityCompat.requestPermissions(activity, permissions, 0);
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "MyPermissionsUtils#" + KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        onGranted.onGranted();
                    } else {
                        Toast.makeText(activity, "未获得所需权限", Toast.LENGTH_SHORT).show();
                    }
                });
        launcher[0].launch(permissions);
    }
}
