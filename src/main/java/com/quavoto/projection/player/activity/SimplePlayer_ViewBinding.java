/*
 * Finds SimplePlayer's top bar, video player and banner container in a root view and assigns them
 * to its fields, nulling them again on unbind.
 */
package com.quavoto.projection.player.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import tomato.projection.player.R;

public class SimplePlayer_ViewBinding implements Unbinder {
    private SimplePlayer target;

    public SimplePlayer_ViewBinding(SimplePlayer target) {
        // Uses the window's decor view as the search root, which only works after the content view
        // has been set.
        this(target, target.getWindow().getDecorView());
    }

    public SimplePlayer_ViewBinding(SimplePlayer target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
        // The banner container's id comes from the pickmedialib resources, not from the app's own
        // R class.
        target.bannerView = Utils.findRequiredViewAsType(source, com.quexin.pickmedialib.R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        SimplePlayer target = this.target;
        // Unbinding twice throws, because the first call clears target before it nulls the views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topBar = null;
        target.videoPlayer = null;
        target.bannerView = null;
    }
}
