// Stand-in for com.marvhong.videoeffect.stickers.TxtInputDialog (video-effect library): a dialog with a
// text field and a confirm button.
package com.marvhong.videoeffect.stickers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.marvhong.videoeffect.R;

public class TxtInputDialog extends Dialog {

    public abstract static class ClickListener {
        public abstract void onSureClick(TxtInputDialog dialog);
    }

    private EditText editText;
    private ClickListener clickListener;

    public TxtInputDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        editText = new EditText(context);
        editText.setHint(R.string.videoeffect_input_hint);
        editText.setSingleLine(true);
        Button sure = new Button(context);
        sure.setText(R.string.videoeffect_sure);
        sure.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onSureClick(this);
        });
        root.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(sure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public TxtInputDialog setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /** The typed text, or null before the dialog is shown. */
    public String getContent() {
        return editText == null ? null : editText.getText().toString();
    }
}
