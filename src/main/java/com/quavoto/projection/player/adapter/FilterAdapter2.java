/*
 * Lists the filters from FilterModel2.loadFilter, showing each icon and title. The selected filter
 * is shown by its title color instead of a mark, and index 0 starts selected.
 */
package com.quavoto.projection.player.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quavoto.projection.player.R;
import com.quavoto.projection.player.entity.FilterModel2;

public class FilterAdapter2 extends BaseCheckPositionAdapter<FilterModel2, BaseViewHolder> {
    /**
     * Title color for the selected row, given by the caller; every other title is white.
     */
    private final int mCheckColor;

    public FilterAdapter2(int checkColor) {
        super(R.layout.item_filter2, FilterModel2.loadFilter());
        baseCheckPosition = 0;
        mCheckColor = checkColor;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterModel2 item) {
        helper.setImageResource(R.id.qiv2_item, item.getIcon());
        TextView tvItem = helper.getView(tomato.projection.player.R.id.tv_item);
        tvItem.setText(item.getTitle());
        // Both branches set a color because a recycled row keeps whatever color it last had.
        if (baseCheckPosition == getItemPosition(item)) {
            tvItem.setTextColor(mCheckColor);
        } else {
            tvItem.setTextColor(Color.WHITE);
        }
    }
}
