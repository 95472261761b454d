/*
 * Shows a grid of frame icons. The no-argument constructor fills it from FrameModel.loadFrame,
 * while the other constructor takes a ready list.
 */
package com.quavoto.projection.player.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quavoto.projection.player.R;
import com.quavoto.projection.player.entity.FrameModel;

import java.util.List;

public class FrameAdapter2 extends BaseQuickAdapter<FrameModel, BaseViewHolder> {
    public FrameAdapter2() {
        this(FrameModel.loadFrame());
    }

    public FrameAdapter2(List<FrameModel> data) {
        super(R.layout.item_frame2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FrameModel item) {
        // Only the icon is bound; this list keeps no selection state.
        helper.setImageResource(tomato.projection.player.R.id.iv_item, item.getIcon());
    }
}
