/*
 * The adapter starts with six fixed presets, free first. A tap stores the new index and redraws
 * both the old and the new row, so convert gives only the checked chip checkColor. It then passes
 * the tapped preset to the listener, if one is set.
 */
package com.edmodo.cropper.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.edmodo.cropper.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the crop-ratio list that came with the cropper: text chips for the ratio presets
 * (free first, checked at start); a tap checks the chip and hands its ratio to the listener.
 */
public class CropAdapter extends BaseQuickAdapter<CropAdapter.CropModel, BaseViewHolder> {

    /** One preset: free (no fixed ratio) or aspectRatioX:aspectRatioY. */
    public static class CropModel {
        private final String name;
        private final boolean fixAspectRatio;
        private final int aspectRatioX, aspectRatioY;

        CropModel(String name, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY) {
            this.name = name;
            this.fixAspectRatio = fixAspectRatio;
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
        }

        public boolean isFixAspectRatio() {
            return fixAspectRatio;
        }

        public int getAspectRatioX() {
            return aspectRatioX;
        }

        public int getAspectRatioY() {
            return aspectRatioY;
        }
    }

    public interface Listener {
        void onCheck(CropModel model);
    }

    private int defaultColor = Color.GRAY;
    private int checkColor = Color.BLACK;
    private int checkPosition;
    private Listener listener;

    public CropAdapter() {
        super(R.layout.crop_adapter_item, new ArrayList<>(Arrays.asList(
                new CropModel("自由", false, 1, 1), new CropModel("1:1", true, 1, 1),
                new CropModel("3:4", true, 3, 4), new CropModel("4:3", true, 4, 3),
                new CropModel("9:16", true, 9, 16), new CropModel("16:9", true, 16, 9))));
        setOnItemClickListener((adapter, view, position) -> {
            int old = checkPosition;
            checkPosition = position;
            notifyItemChanged(old);
            notifyItemChanged(position);
            if (listener != null) listener.onCheck(getItem(position));
        });
    }

    public CropAdapter setDefaultColor(int color) {
        defaultColor = color;
        return this;
    }

    public CropAdapter setCheckColor(int color) {
        checkColor = color;
        return this;
    }

    public CropAdapter setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder holder, CropModel item) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(item.name);
        textView.setTextColor(getItemPosition(item) == checkPosition ? checkColor : defaultColor);
    }
}
