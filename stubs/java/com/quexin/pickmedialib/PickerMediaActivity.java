package com.quexin.pickmedialib;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.projection.player.adapter.PickerMediaAdapter;
import com.quexin.pickmedialib.permissions.MyPermissionsUtils;

import java.util.ArrayList;

/**
 * Stand-in for the pickmedialib picker screen: lists the device's videos or pictures from the media
 * store (newest first) in a grid with the app's PickerMediaAdapter, shows the count picked, and
 * returns the choice once at least min items are picked (the adapter caps it at max).
 */
public class PickerMediaActivity extends AppCompatActivity {
    static final String PARAMETER = "pickmedia_parameter";
    static final String REQUEST_CODE = "pickmedia_request_code";
    static final String RESULT = "pickmedia_result";

    private PickerMediaParameter parameter;
    private PickerMediaAdapter adapter;
    private TextView titleView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pickmedia_activity_picker);
        parameter = (PickerMediaParameter) getIntent().getSerializableExtra(PARAMETER);
        if (parameter == null) parameter = new PickerMediaParameter();
        titleView = findViewById(R.id.pickmedia_title);
        emptyView = findViewById(R.id.pickmedia_empty);
        // Leaving without confirming hands back a cancel that still carries the request code.
        setResult(RESULT_CANCELED, new Intent().putExtra(REQUEST_CODE, parameter.requestCode));
        findViewById(R.id.pickmedia_confirm).setOnClickListener(v -> confirm());
        updateTitle();
        emptyView.setText("需要存储权限来读取" + kind());
        MyPermissionsUtils.requestPermissions(this, "选择" + kind() + "需要存储权限来读取手机中的" + kind(),
                this::load, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private String kind() {
        return parameter.flag == MediaModel.FLAG_VIDEO ? "视频" : "图片";
    }

    private void load() {
        emptyView.setText("加载中...");
        new Thread(() -> {
            ArrayList<MediaModel> list = MediaUtils.query(this, parameter.flag == MediaModel.FLAG_VIDEO);
            runOnUiThread(() -> show(list));
        }).start();
    }

    private void show(ArrayList<MediaModel> list) {
        if (isFinishing()) return;
        adapter = new PickerMediaAdapter(list, parameter.max);
        adapter.setListener(() -> Toast.makeText(this, "最多只能选择" + parameter.max + "个" + kind(), Toast.LENGTH_SHORT).show());
        // The adapter redraws a row on every pick or unpick; the count follows those redraws.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                updateTitle();
            }
        });
        RecyclerView recycler = findViewById(R.id.pickmedia_list);
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        recycler.setAdapter(adapter);
        emptyView.setText("没有找到" + kind());
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        updateTitle();
    }

    private int checkedCount() {
        return adapter == null ? 0 : adapter.getCheckModels().size();
    }

    private void updateTitle() {
        titleView.setText("选择" + kind() + " (" + checkedCount() + "/" + parameter.max + ")");
    }

    private void confirm() {
        if (checkedCount() < parameter.min) {
            Toast.makeText(this, "请至少选择" + parameter.min + "个" + kind(), Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(REQUEST_CODE, parameter.requestCode)
                .putParcelableArrayListExtra(RESULT, new ArrayList<>(adapter.getCheckModels())));
        finish();
    }
}
