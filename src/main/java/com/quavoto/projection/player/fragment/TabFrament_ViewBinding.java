/*
 * Finds the tab list, pager and top bar under a root view and stores them on a TabFrament, and
 * unbind nulls all three. No click listeners are set here, because tab taps go through the adapter
 * listener set in TabFrament.init. The top bar id comes from the tomato.projection.player R class
 * and the other two from com.quavoto.projection.player.
 */
package com.quavoto.projection.player.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.quavoto.projection.player.R;

public class TabFrament_ViewBinding implements Unbinder {
  private TabFrament target;

  @UiThread
  public TabFrament_ViewBinding(TabFrament target, View source) {
    this.target = target;

    target.btnList = Utils.findRequiredViewAsType(source, R.id.tabList, "field 'btnList'", RecyclerView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", QMUIViewPager.class);
    target.topBar = Utils.findRequiredViewAsType(source, tomato.projection.player.R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFrament target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnList = null;
    target.pager = null;
    target.topBar = null;
  }
}
