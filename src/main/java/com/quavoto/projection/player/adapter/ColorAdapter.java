/*
 * Lists color swatches from the palette returned by ThisUtils.getColor, with index 1 selected at
 * start.
 */
package com.quavoto.projection.player.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quavoto.projection.player.R;
import com.quavoto.projection.player.util.ThisUtils;

public class ColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public ColorAdapter() {
        super(R.layout.item_color, ThisUtils.getColor());
        baseCheckPosition = 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setBackgroundColor(R.id.qiv2_item2, item);
        // getItemPosition finds the row by value, so if the palette holds the same color twice,
        // both rows resolve to the first one's index.
        helper.setVisible(R.id.qiv2_item1, getItemPosition(item) == baseCheckPosition);
    }
}
