/*
 * Keeps one selected row index, baseCheckPosition, for list adapters that highlight a single row.
 * Subclasses compare that index with each row's position when binding. Callers move the selection
 * with updateCheckPosition, which rebinds only the old and new rows. They read the selected item
 * through checkData or getBaseCheckData, and replace it through updateCheckData.
 */
package com.quavoto.projection.player.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    /**
     * Starts at 0 unless a subclass constructor sets it; a negative value makes both read methods
     * return null and makes updateCheckData do nothing.
     */
    protected int baseCheckPosition;

    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public boolean updateCheckPosition(int position) {
        if (baseCheckPosition == position)
            return false;
        // Rejects positions past the last row: with 5 rows, position 5 returns false and the
        // selection stays put.
        if (position > getItemCount() - 1)
            return false;
        // The old index is saved before overwriting so that both the previous and the new row get
        // rebound.
        int i = baseCheckPosition;
        baseCheckPosition = position;
        notifyItemChanged(i);
        notifyItemChanged(baseCheckPosition);
        return true;
    }

    public void updateCheckData(T data) {
        if (baseCheckPosition >= 0)
            setData(baseCheckPosition, data);
    }

    public int getBaseCheckPosition() {
        return baseCheckPosition;
    }

    /**
     * Bounded by getDefItemCount, the data size only, as is getBaseCheckData below: getItemCount
     * also counts header, footer and empty-view rows.
     */
    public T checkData() {
        if (baseCheckPosition >= 0 && baseCheckPosition < getDefItemCount())
            return getItem(baseCheckPosition);
        return null;
    }

    public T getBaseCheckData() {
        if (baseCheckPosition >= 0 && baseCheckPosition < getDefItemCount())
            return getItem(baseCheckPosition);
        return null;
    }
}
