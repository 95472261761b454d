/*
 * Shows a grid of pictures, loading each media item's path into its image with Glide; the list
 * starts empty.
 */
package com.quavoto.projection.player.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;
import com.quavoto.projection.player.R;

public class PictureAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    public PictureAdapter() {
        super(R.layout.item_picture);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        ImageView imageView = helper.getView(tomato.projection.player.R.id.iv_item);
        // The load is bound to the adapter's context and replaces any earlier load on the recycled
        // view.
        Glide.with(getContext()).load(item.getPath()).into(imageView);
    }
}
