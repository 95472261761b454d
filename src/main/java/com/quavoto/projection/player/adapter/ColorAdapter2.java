/*
 * Lists caller-supplied colors as swatches, marking the selected one with a check view; index 1
 * starts selected.
 */
package com.quavoto.projection.player.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quavoto.projection.player.R;

import java.util.List;

public class ColorAdapter2 extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public ColorAdapter2(List<Integer> data) {
        super(R.layout.item_color2, data);
        baseCheckPosition = 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setBackgroundColor(R.id.v_item1, item);
        // The row index is looked up by value, so duplicate colors all match the first
        // occurrence's index.
        helper.setVisible(R.id.v_item2, getItemPosition(item) == baseCheckPosition);
    }
}
