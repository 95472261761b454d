/*
 * Lists video filter choices, each with an icon and a title, and shows a marker image on the
 * selected one; index 0 starts selected.
 */
package com.quavoto.projection.player.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quavoto.projection.player.R;
import com.quavoto.projection.player.entity.FilterModel;

import java.util.List;

public class FilterVideoAdapter extends BaseCheckPositionAdapter<FilterModel, BaseViewHolder> {
    public FilterVideoAdapter(List<FilterModel> data) {
        super(R.layout.item_filter_video, data);
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterModel item) {
        helper.setImageResource(R.id.iv_item1, item.getIcon());
        helper.setText(tomato.projection.player.R.id.tv_item, item.getTitle());
        // The row index is found by value, so two equal FilterModel entries would share the first
        // one's index.
        helper.setVisible(R.id.iv_item2, baseCheckPosition == getItemPosition(item));
    }
}
