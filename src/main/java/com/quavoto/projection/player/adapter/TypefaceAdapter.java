/*
 * Lists typefaces, drawing each row's text in that row's typeface and highlighting the row at
 * baseCheckPosition. Only the typeface and the colours are set here; the row text comes from the
 * item_typeface layout.
 */
package com.quavoto.projection.player.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quavoto.projection.player.R;

public class TypefaceAdapter extends BaseCheckPositionAdapter<Typeface, BaseViewHolder> {
    public TypefaceAdapter() {
        // Created empty; TypefaceLoader supplies the list. The first typeface (the default one)
        // starts checked.
        super(R.layout.item_typeface);
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Typeface item) {
        TextView tv = helper.getView(tomato.projection.player.R.id.tv_item);
        tv.setTypeface(item);
        // The checked row is drawn inverted.
        boolean checked = baseCheckPosition == getItemPosition(item);
        // Both colours are set on every bind, so a recycled row loses an old highlight.
        tv.setTextColor(checked ? Color.WHITE : Color.parseColor("#333333"));
        tv.setBackgroundColor(checked ? Color.parseColor("#FF5722") : Color.parseColor("#EEEEEE"));
    }
}
