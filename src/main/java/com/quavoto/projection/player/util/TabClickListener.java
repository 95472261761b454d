/*
 * Callback interface that hands a single VideoModel to the code handling a click.
 */
package com.quavoto.projection.player.util;

import com.quavoto.projection.player.entity.VideoModel;

public interface TabClickListener {
    void click(VideoModel videoModel);
}
