/*
 * Lists local media items with a rounded thumbnail loaded from the item's path, plus its name and
 * duration text.
 */
package com.quavoto.projection.player.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.quexin.pickmedialib.MediaModel;
import com.quavoto.projection.player.R;

import java.util.List;

public class LocalAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    public LocalAdapter(List<MediaModel> data) {
        super(R.layout.item_local, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        // Each bind starts a Glide load into the recycled view, which replaces any earlier load
        // for that view.
        Glide.with(getContext()).load(item.getPath()).into((QMUIRadiusImageView2) helper.getView(R.id.qiv2_item));
        helper.setText(R.id.tv_item1, item.getName());
        helper.setText(R.id.tv_item2, item.getDuration());
    }
}
