/*
 * Binds VideoModel entries to item_type rows, reading the title text and the cover image from the
 * entries' public fields.
 */
package com.quavoto.projection.player.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quavoto.projection.player.R;
import com.quavoto.projection.player.entity.VideoModel;

import java.util.List;

public class TypeAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {
    public TypeAdapter(List<VideoModel> data) {
        // data may be null; the list is then filled through addData.
        super(R.layout.item_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoModel item) {
        // convert runs on every bind, recycled rows included, so both text and image are set each
        // time; Glide's into replaces the view's earlier request.
        helper.setText(tomato.projection.player.R.id.tv_item, item.title);
        // The cover is loaded by Glide from the entry's image address.
        Glide.with(getContext()).load(item.img).into((ImageView) helper.getView(tomato.projection.player.R.id.iv_item));
    }
}
