/*
 * Wires a PlayFrament's view fields to views found under a root view, and sends taps on qib_next
 * and qib_up to the fragment's onClick. The constructor looks up each required view by id and
 * fails if one is missing. It keeps its own references to the two clickable views so unbind can
 * detach their listeners. unbind nulls every field it set on the fragment, clears both listeners
 * and may run only once per binding.
 */
package com.quavoto.projection.player.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quavoto.projection.player.R;

public class PlayFrament_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value marks the binding as already
   * released.
   */
  private PlayFrament target;

  /**
   * Held apart from target.qibNext so unbind can still reach the view after it nulls the
   * fragment's field.
   */
  private View qibNextView;

  private View qibUpView;

  @UiThread
  public PlayFrament_ViewBinding(final PlayFrament target, View source) {
    this.target = target;

    View view;
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", QMUIEmptyView.class);
    // The view is both a field and a click source, so it is fetched once as a plain View, then
    // cast into the field and given a listener.
    view = Utils.findRequiredView(source, R.id.qib_next, "field 'qibNext' and method 'onClick'");
    target.qibNext = Utils.castView(view, R.id.qib_next, "field 'qibNext'", QMUIAlphaImageButton.class);
    qibNextView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNpc = Utils.findRequiredViewAsType(source, R.id.iv_npc, "field 'ivNpc'", ImageView.class);
    target.ivNpc2 = Utils.findRequiredViewAsType(source, R.id.iv_npc2, "field 'ivNpc2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.qib_up, "field 'qibUp' and method 'onClick'");
    target.qibUp = Utils.castView(view, R.id.qib_up, "field 'qibUp'", QMUIAlphaImageButton.class);
    qibUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // topBar and flFeed are looked up through the tomato.projection.player R class, not the
    // com.quavoto one imported above.
    target.topBar = Utils.findRequiredViewAsType(source, tomato.projection.player.R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.flFeed = Utils.findRequiredViewAsType(source, tomato.projection.player.R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayFrament target = this.target;
    // A second unbind call hits this check and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv1 = null;
    target.emptyView = null;
    target.qibNext = null;
    target.ivNpc = null;
    target.ivNpc2 = null;
    target.qibUp = null;
    target.topBar = null;
    target.flFeed = null;

    // Clearing the listeners stops the detached views from holding the anonymous listeners, which
    // capture the fragment.
    qibNextView.setOnClickListener(null);
    qibNextView = null;
    qibUpView.setOnClickListener(null);
    qibUpView = null;
  }
}
