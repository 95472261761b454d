/*
 * Lists color swatches from ThisUtils.getColor for drawing, marking the selected one, with index 1
 * selected at start.
 */
package com.quavoto.projection.player.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.quavoto.projection.player.R;
import com.quavoto.projection.player.util.ThisUtils;

public class GraffitiColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {

    public GraffitiColorAdapter() {
        super(R.layout.item_graffiti_color, ThisUtils.getColor());
        baseCheckPosition = 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The marker view shows only on the selected row; the swatch itself is drawn by tinting
        // riv_item2 with the color through a color filter.
        helper.setVisible(R.id.riv_item1, getItemPosition(item) == baseCheckPosition);
        ((QMUIRadiusImageView) helper.getView(R.id.riv_item2)).setColorFilter(item);
    }
}
