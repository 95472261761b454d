/*
 * Lists audio items and lets the user pick one at a time. A tap selects a row and reports it to
 * the Listener, and tapping the selected row again clears the pick. The pick lives in choosePos,
 * and each row's icon is chosen from it on bind.
 */
package com.quavoto.projection.player.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;
import com.quavoto.projection.player.R;

import java.util.List;

public class MusicAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    private Listener mListener;
    /**
     * -1 means nothing is picked.
     */
    private int choosePos = -1;


    public MusicAdapter(List<MediaModel> data) {
        super(R.layout.item_music, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        helper.setText(tomato.projection.player.R.id.tv_item, item.getName());
        ImageView iv1 = helper.getView(R.id.iv_item1);
        // Looked up by value at bind time, then captured by the click handler below.
        int pos = getItemPosition(item);
        if (pos == choosePos) {
            iv1.setImageResource(R.mipmap.music_sel_iten_icon);
        } else {
            iv1.setImageResource(R.mipmap.music_nor_item_icon);
        }
        // The handler is reattached on every bind, so it refers to the item and position this view
        // currently shows.
        helper.itemView.setOnClickListener(view -> {
            // Deselecting rebinds all rows and skips the listener, so the callback only hears
            // about new picks.
            if (choosePos == pos) {
                choosePos = -1;
                notifyDataSetChanged();
            } else {
                // Moving the pick from row 2 to row 5 rebinds just rows 2 and 5.
                int i = choosePos;
                choosePos = pos;
                notifyItemChanged(i);
                notifyItemChanged(choosePos);
                if (mListener != null)
                    mListener.updateCheck(item);
            }
        });
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public MusicAdapter setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public interface Listener {
        void updateCheck(MediaModel item);
    }
}
