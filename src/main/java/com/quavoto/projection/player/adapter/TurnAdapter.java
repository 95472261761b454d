/*
 * Shows the icon and title of each transition and marks the checked one with a second image. Which
 * row is checked comes from baseCheckPosition in the base adapter.
 */
package com.quavoto.projection.player.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quavoto.projection.player.R;
import com.quavoto.projection.player.entity.TurnModel;

import java.util.ArrayList;

public class TurnAdapter extends BaseCheckPositionAdapter<TurnModel, BaseViewHolder> {
    public TurnAdapter() {
        // A copy of the shared transition list. The first one (the album's default type) starts
        // checked.
        super(R.layout.item_turn, new ArrayList<>(TurnModel.getTurnModel()));
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, TurnModel item) {
        helper.setImageResource(R.id.iv_item1, item.getIcon());
        helper.setText(tomato.projection.player.R.id.tv_item, item.getTitle());
        // Every row sets the marker either way, so a recycled row never keeps a stale check.
        helper.setVisible(R.id.iv_item2, baseCheckPosition == getItemPosition(item));
    }
}
