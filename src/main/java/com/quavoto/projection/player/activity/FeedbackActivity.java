/*
 * A problem-report screen that follows the same flow as the two-field feedback screen, but with
 * three inputs. The top bar gets a default back button, and AdActivity supplies the layout and
 * init hooks.
 */
package com.quavoto.projection.player.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quavoto.projection.player.R;
import com.quavoto.projection.player.ad.AdActivity;

public class FeedbackActivity extends AdActivity {

    @BindView(tomato.projection.player.R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.etContent1)
    EditText etContent1;

    @BindView(R.id.etContent)
    EditText etContent;

    @BindView(R.id.etContent2)
    EditText etContent2;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        topBar.setTitle("问题反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

    }

    @OnClick({R.id.btnSubmit})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSubmit) {
            String trim1 = etContent1.getText().toString();
            String trim = etContent.getText().toString();
            String trim2 = etContent2.getText().toString();
            // Submission is refused only when all three inputs are blank after trimming. A single
            // non-blank field, such as "x" in etContent1 with the others empty, is enough to show
            // the success toast and close the screen.
            if (trim1.trim().isEmpty() && trim.trim().isEmpty() && trim2.trim().isEmpty()) {
                Toast.makeText(mActivity, "未输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(mActivity, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
