/*
 * Shows a grid of photos from a PhotoData list, loading each item's URI into its image with Glide.
 */
package com.quavoto.projection.player.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hw.photomovie.model.PhotoData;
import com.quavoto.projection.player.R;

import java.util.ArrayList;

public class PicAdapter extends BaseQuickAdapter<PhotoData, BaseViewHolder> {
    public PicAdapter(ArrayList<PhotoData> photoList) {
        super(R.layout.item_pic, photoList);
    }

    @Override
    protected void convert(BaseViewHolder holder, PhotoData item) {
        // Each bind starts a new Glide load, which replaces any load still pending on the recycled
        // view.
        Glide.with(getContext()).load(item.getUri()).into((ImageView)  holder.getView(R.id.img));
    }
}
