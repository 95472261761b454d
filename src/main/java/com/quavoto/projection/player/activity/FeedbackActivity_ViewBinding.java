/*
 * Binds FeedbackActivity's top bar, three text fields and submit button to views in the inflated
 * layout, and releases them in unbind(). Each binding may be unbound once, and a second call
 * throws.
 */
package com.quavoto.projection.player.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.quavoto.projection.player.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    private View btnSubmitView;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Searches from the decor view, so the activity's content must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.topBar = Utils.findRequiredViewAsType(source, tomato.projection.player.R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.etContent1 = Utils.findRequiredViewAsType(source, R.id.etContent1, "field 'etContent1'", EditText.class);
        target.etContent2 = Utils.findRequiredViewAsType(source, R.id.etContent2, "field 'etContent2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'");
        btnSubmitView = view;
        // The debouncing listener drops a repeat click that arrives before its reset runs on the
        // main thread, so a quick double tap calls onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.etContent = null;
        target.etContent1 = null;
        target.etContent2 = null;

        // The listener is removed so the button no longer holds the anonymous class that
        // references the activity.
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
