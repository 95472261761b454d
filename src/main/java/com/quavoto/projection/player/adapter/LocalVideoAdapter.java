/*
 * Lists local videos, showing each one's name and a thumbnail that Glide loads from its path.
 */
package com.quavoto.projection.player.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;
import com.quavoto.projection.player.R;

public class LocalVideoAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    public LocalVideoAdapter() {
        super(R.layout.item_local_video);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        holder.setText(R.id.title,item.getName());
        // The thumbnail load is tied to the adapter's context through Glide.with.
        Glide.with(getContext()).load(item.getPath()).into((ImageView) holder.getView(R.id.iv));
    }
}
