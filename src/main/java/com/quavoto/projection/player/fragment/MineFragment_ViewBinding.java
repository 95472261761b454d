/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required view in
 * source, assigns the ones the fragment keeps as fields, and routes clicks on five views to
 * target.viewClick through debouncing listeners. The binder keeps its own reference to each
 * clickable view so that unbind can detach every listener and clear every field later. The
 * constructor needs a view tree that holds all these ids, and unbind may run only once after it.
 */
package com.quavoto.projection.player.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.quavoto.projection.player.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can remove the listener. qib_advice, qib_private and qib_user have no
   * fragment field, so these view fields are their only references.
   */
  private View qibUserNoticeView;

  private View tvProviderView;

  private View qibAdviceView;

  private View qibPrivateView;

  private View qibUserView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    // The description text goes into the error raised when the id is absent from source, so a
    // missing required view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
    target.qib_user_notice = Utils.castView(view, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
    qibUserNoticeView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not trigger
    // viewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_provider, "field 'tvProvider' and method 'viewClick'");
    target.tvProvider = Utils.castView(view, R.id.tv_provider, "field 'tvProvider'", TextView.class);
    tvProviderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // These three views only take clicks and are never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.qib_advice, "method 'viewClick'");
    qibAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_private, "method 'viewClick'");
    qibPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_user, "method 'viewClick'");
    qibUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the fragment's fields can still be
    // nulled below.
    MineFragment target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.qib_user_notice = null;
    target.flFeed = null;
    target.tvProvider = null;

    qibUserNoticeView.setOnClickListener(null);
    qibUserNoticeView = null;
    tvProviderView.setOnClickListener(null);
    tvProviderView = null;
    qibAdviceView.setOnClickListener(null);
    qibAdviceView = null;
    qibPrivateView.setOnClickListener(null);
    qibPrivateView = null;
    qibUserView.setOnClickListener(null);
    qibUserView = null;
  }
}
