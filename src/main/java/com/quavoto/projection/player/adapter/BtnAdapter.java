/*
 * Shows a row of text buttons in which the button at pos gets the checked background and larger
 * text. upDate moves that mark and rebinds every row, so the previously marked button is reset
 * too.
 */
package com.quavoto.projection.player.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quavoto.projection.player.R;

import java.util.List;

public class BtnAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int pos = 0;

    public BtnAdapter(List<String> data) {
        super(R.layout.item_btn, data);
    }

    public void upDate(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.btn, item);
        TextView btn = helper.getView(R.id.btn);
        // The mark is decided at bind time, so a change to pos shows only after a rebind such as
        // the one upDate triggers.
        if (helper.getAdapterPosition() == pos) {
            btn.setBackgroundResource(R.mipmap.d_icon_check);
            btn.setTextSize(18);
        } else {
            btn.setBackgroundResource(R.mipmap.d_icon_uncheck);
            btn.setTextSize(14);
        }
    }
}
