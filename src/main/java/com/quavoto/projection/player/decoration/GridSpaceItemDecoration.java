/*
 * Offsets depend only on each item's adapter position. They assume every item fills one column of
 * a vertical grid with mSpanCount columns.
 */
package com.quavoto.projection.player.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid: rowSpacing between rows, columnSpacing between columns, none on the outer
 * edges. Each column gives up the same width, so all items stay equally wide.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mRowSpacing;
    private final int mColumnSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        mSpanCount = spanCount;
        mRowSpacing = rowSpacing;
        mColumnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item without a position, such as one being removed, gets no offsets.
        if (position < 0) return;
        int column = position % mSpanCount;
        // Column c gets c/n of the spacing on its left and the rest of it on its right.
        outRect.left = column * mColumnSpacing / mSpanCount;
        // E.g. with 3 columns and 30 px: column 0 gets 0 left and 20 right, column 1 gets 10 and
        // 10, column 2 gets 20 and 0. Each gap adds up to 30, and each item gives up 20.
        outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
        // Only items past the first row get spacing above.
        if (position >= mSpanCount) {
            outRect.top = mRowSpacing;
        }
    }
}
