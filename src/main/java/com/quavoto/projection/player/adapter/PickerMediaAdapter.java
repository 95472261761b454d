/*
 * Shows media items in a grid and tracks a multi-selection in checkModels, capped at maxCheckSize.
 * The adapter registers itself as its own item-click listener, so a tap toggles the item. Binding
 * then reads checkModels to tick each checkbox, and uses the item's media flag to choose the
 * thumbnail and whether duration shows. With a cap of 1, a new tap replaces the old pick; with a
 * larger cap, a tap at the limit is refused and Listener.maxPickerPrompt is called.
 */
package com.quavoto.projection.player.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.quexin.pickmedialib.MediaModel;
import com.quavoto.projection.player.R;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder>
        implements OnItemClickListener {
    /**
     * Holds picked items in tap order; contains and remove rely on MediaModel equality to decide
     * which rows count as picked.
     */
    private final ArrayList<MediaModel> checkModels = new ArrayList<>();
    /**
     * 最大选择数量
     */
    private final int maxCheckSize;
    private Listener mListener;

    public PickerMediaAdapter(List<MediaModel> data, int maxCheckSize) {
        super(R.layout.item_picker_media, data);
        // Routes taps to onItemClick below; without it, rows would never toggle.
        setOnItemClickListener(this);
        this.maxCheckSize = maxCheckSize;
    }

    public PickerMediaAdapter(List<MediaModel> data, int maxCheckSize, ArrayList<MediaModel> checks) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);
        this.maxCheckSize = maxCheckSize;
        // The preselected items are copied in, so those rows show ticked on the first bind; checks
        // must not be null.
        checkModels.clear();
        checkModels.addAll(checks);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        QMUIRadiusImageView2 imgView = holder.getView(R.id.qiv2_item);
        // Audio gets a fixed icon, centered. Pictures and videos get a cropped thumbnail.
        if (item.getFlag() == MediaModel.FLAG_AUDIO) {
            imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imgView.setImageResource(R.drawable.icon_audio);
        } else {
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item.getPath()).into(imgView);
        }
        CheckBox checkBox = holder.getView(R.id.cb_item);
        checkBox.clearFocus(); // 先消除焦点
        // The checkbox only mirrors checkModels and is set on every bind, so a recycled view never
        // keeps another item's tick.
        checkBox.setChecked(checkModels.contains(item));

        TextView tvItem = holder.getView(tomato.projection.player.R.id.tv_item);
        // Only pictures hide the duration text.
        if (item.getFlag() == MediaModel.FLAG_PICTURE) {
            tvItem.setVisibility(View.GONE);
        } else {
            tvItem.setVisibility(View.VISIBLE);
            tvItem.setText(item.getDuration());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MediaModel item = getItem(position);
        // A tap on a picked item always unpicks it, whatever the cap.
        if (checkModels.contains(item)) {
            checkModels.remove(item);
            notifyItemChanged(position);
        } else {
            // In single-pick mode, the old pick is cleared and its row rebound before the new one
            // is added, so one item stays picked. For example, with row 3 picked, tapping row 7
            // rebinds row 3 unticked and then row 7 ticked.
            if (maxCheckSize == 1 && checkModels.size() == maxCheckSize) {
                int lastPosition = getItemPosition(checkModels.get(0));
                checkModels.clear();
                notifyItemChanged(lastPosition);

                checkModels.add(item);
                notifyItemChanged(position);
            } else if (checkModels.size() == maxCheckSize) {
                if (mListener != null) mListener.maxPickerPrompt();
            } else {
                checkModels.add(item);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Returns the list the adapter itself uses, so changes made by a caller show up on the next
     * bind.
     */
    public ArrayList<MediaModel> getCheckModels() {
        return checkModels;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * 回调接口
     */
    public interface Listener {
        void maxPickerPrompt();
    }
}
