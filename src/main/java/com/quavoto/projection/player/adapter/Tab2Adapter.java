/*
 * Lists electronic albums, each with a rounded cover image that Glide loads from the album's path,
 * and its name.
 */
package com.quavoto.projection.player.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.quavoto.projection.player.R;
import com.quavoto.projection.player.entity.ElectronicAlbumModel;

import java.util.List;

public class Tab2Adapter extends BaseQuickAdapter<ElectronicAlbumModel, BaseViewHolder> {
    public Tab2Adapter(List<ElectronicAlbumModel> data) {
        super(R.layout.item_tab2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElectronicAlbumModel item) {
        // Each bind starts a fresh Glide load into the recycled rounded image view, tied to the
        // adapter's context.
        Glide.with(getContext()).load(item.getPath()).into((QMUIRadiusImageView2) helper.getView(R.id.qiv2_item));
        helper.setText(tomato.projection.player.R.id.tv_item, item.getName());
    }
}
