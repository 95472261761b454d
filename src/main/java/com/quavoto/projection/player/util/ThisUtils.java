/*
 * Builds a fixed ten-color palette as parsed ARGB ints, in a fixed order that starts with black
 * and white.
 */
package com.quavoto.projection.player.util;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ThisUtils {

    /**
     * A new list of 10 distinct colors on every call, so adapters do not share one.
     */
    public static List<Integer> getColor() {
        List<Integer> list = new ArrayList<>();
        for (String c : new String[]{"#000000", "#FFFFFF", "#F44336", "#FF9800", "#FFEB3B",
                "#4CAF50", "#00BCD4", "#2196F3", "#9C27B0", "#E91E63"}) {
            // Color.parseColor turns each #RRGGBB string into a fully opaque int, and it throws
            // IllegalArgumentException on a malformed string.
            list.add(Color.parseColor(c));
        }
        return list;
    }
}
