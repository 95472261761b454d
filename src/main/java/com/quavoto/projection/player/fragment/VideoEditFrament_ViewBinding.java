/*
 * Finds the top bar, banner and feed container under a root view and stores them on a
 * VideoEditFrament. unbind nulls all three and throws if the binding was already released. No
 * listeners are attached here, because banner taps are set up in VideoEditFrament.init.
 */
package com.quavoto.projection.player.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.youth.banner.Banner;

import tomato.projection.player.R;

public class VideoEditFrament_ViewBinding implements Unbinder {
  private VideoEditFrament target;

  @UiThread
  public VideoEditFrament_ViewBinding(VideoEditFrament target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    // banner uses the com.quavoto R class, while the other two ids use tomato.projection.player R.
    target.mBanner = Utils.findRequiredViewAsType(source, com.quavoto.projection.player.R.id.banner, "field 'mBanner'", Banner.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a repeat call fails at the check
    // above.
    this.target = null;

    target.topBar = null;
    target.mBanner = null;
    target.flFeed = null;
  }
}
