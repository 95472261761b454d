/*
 * A feedback screen with two text fields and a submit button, built on AdActivity, which supplies
 * the layout hook, the init() call and the mActivity context. The matching binding class fills the
 * view fields and routes button clicks to onViewClick.
 */
package com.quavoto.projection.player.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quavoto.projection.player.R;
import com.quavoto.projection.player.ad.AdActivity;

public class AdviceActivity extends AdActivity {

    @BindView(tomato.projection.player.R.id.topBar)
    QMUITopBarLayout topBar;


    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etContent2)
    EditText etContent2;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_advice;
    }


    @Override
    protected void init() {
        topBar.setTitle("意见反馈").setTextColor(Color.BLACK);
        topBar.addLeftImageButton(R.mipmap.icon_black_back, R.id.top_bar_left_image).setOnClickListener(v -> finish());
    }

    @OnClick({R.id.btnSubmit})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSubmit) {
            // Blankness is judged after trimming, so text made only of spaces counts as empty. One
            // non-blank field is enough to submit: "" and " a" passes. A successful submit shows a
            // toast and closes the screen.
            String trim = etContent.getText().toString();
            String trim2 = etContent2.getText().toString();
            if (trim.trim().isEmpty() && trim2.trim().isEmpty()) {
                Toast.makeText(mActivity, "未输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(mActivity, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

}
