/*
 * Shows media thumbnails by loading each item's path with Glide. The list starts empty and is
 * filled later through the base adapter's data methods.
 */
package com.quavoto.projection.player.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;
import com.quavoto.projection.player.R;

public class HomeAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public HomeAdapter() {
        super(R.layout.item_home);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        // Glide is tied to the adapter's context, so each load follows that context's lifecycle.
        Glide.with(getContext()).load(item.getPath()).into((ImageView) helper.getView(R.id.img));
    }
}
